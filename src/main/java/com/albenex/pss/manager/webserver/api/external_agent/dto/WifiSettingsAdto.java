/*
 * Wifi part of the wireless configuration: the switch, networks, static IP, download policy,
 * companion-app wifi config and last docking connection. The writer tests expect the profile's
 * networks before the user's, and the caller's own companion config instance.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import com.albenex.pss.manager.config.StaticIpAddressConfigCdto;
import com.albenex.pss.manager.config.WifiNetworkWithStaticIpCdto;
import com.albenex.pss.manager.config.WirelessDockingLastActiveConnectionCdto;
import com.albenex.pss.manager.logic.device.CompanionAppWifiConfigHolder;

import java.util.List;

public class WifiSettingsAdto {
    public boolean enabled;
    public List<WifiNetworkWithStaticIpCdto> networks;
    public StaticIpAddressConfigCdto staticIp;
    public WifiDownloadPolicyMetadata downloadPolicy;
    public CompanionAppWifiConfigHolder companionApp;
    public WirelessDockingLastActiveConnectionCdto lastActiveDockingConnection;

    public boolean isEnabled() {
        return enabled;
    }
}
