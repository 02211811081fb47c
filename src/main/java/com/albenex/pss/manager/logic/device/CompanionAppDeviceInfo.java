/*
 * Carries a device's companion app data and turns it into the companion app block of the server
 * settings.
 */
package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.webserver.api.external_agent.dto.CompanionAppServerSettingsAdto;

public class CompanionAppDeviceInfo {
    public boolean enabled;
    public String id;
    public String ble;
    public CompanionAppWifiConfigHolder caWifiConfig;

    /**
     * Returns an enabled block that carries the id. The off form comes from
     * CompanionAppServerSettingsAdto.disabled(), which leaves enable false and deviceId null.
     */
    public CompanionAppServerSettingsAdto toServerSettingsAdto() {
        CompanionAppServerSettingsAdto settings = new CompanionAppServerSettingsAdto();
        settings.enable = true;
        settings.deviceId = id;
        return settings;
    }
}
