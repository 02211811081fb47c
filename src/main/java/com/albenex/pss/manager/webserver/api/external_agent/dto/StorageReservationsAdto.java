/*
 * Wraps a single StorageReservationAdto under gps, the only reservation this section can carry.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class StorageReservationsAdto {
    public StorageReservationAdto gps;
}
