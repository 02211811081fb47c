/*
 * One integer size; the writer tests expect the GPS reservation as 100 * 1024 * 1024.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class StorageReservationAdto {
    public int size;
}
