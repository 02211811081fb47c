/*
 * Groups the media-low percentage with the overwrite and reservation sub-objects of the storage
 * section.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class StorageSettingsAdto {
    public int mediaLowPercentUsed;
    public StorageOverwriteSettingsAdto overwrite;
    public StorageReservationsAdto reservations;
}
