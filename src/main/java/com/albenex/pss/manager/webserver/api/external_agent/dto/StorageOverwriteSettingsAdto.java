/*
 * Two flags, video and gps, that make up the storage overwrite settings.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class StorageOverwriteSettingsAdto {
    public boolean video;
    public boolean gps;
}
