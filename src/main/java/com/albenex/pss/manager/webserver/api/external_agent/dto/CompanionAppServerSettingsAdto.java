/*
 * Companion app block of the settings, holding an on flag and a device id.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class CompanionAppServerSettingsAdto {
    public boolean enable;
    public String deviceId;

    /**
     * Returns a block whose fields keep their defaults.
     */
    public static CompanionAppServerSettingsAdto disabled() {
        return new CompanionAppServerSettingsAdto();
    }
}
