/*
 * Copies the Wi-Fi, docking, streaming and mobile network inputs into a new
 * WirelessConfigurationAdto in one pass, with only null checks and the LTE gate. Networks from the
 * profile and from the user are merged into one fresh list. The other objects are attached by
 * reference, so they stay shared with the caller.
 */
package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.config.StaticIpAddressConfigCdto;
import com.albenex.pss.manager.config.WifiNetworkWithStaticIpCdto;
import com.albenex.pss.manager.config.WifiProfileCdto;
import com.albenex.pss.manager.config.WirelessDockingLastActiveConnectionCdto;
import com.albenex.pss.manager.model.deviceprofile.GsmPowerBehaviour;
import com.albenex.pss.manager.webserver.api.external_agent.dto.WifiDownloadPolicyMetadata;
import com.albenex.pss.manager.webserver.api.external_agent.dto.WifiSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.WirelessConfigurationAdto;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the wireless block: always with a Wi-Fi part, and a mobile-network behaviour only when LTE may be used.
 */
public class WirelessSettingsWriter {

    /**
     * Each call returns a new object. Because the method is package-private, only code in this
     * package can call it.
     */
    static WirelessConfigurationAdto populateSettings(ConfigApi.ConfigurationProvider config, WifiProfileCdto wifiProfile,
                                                      List<WifiNetworkWithStaticIpCdto> userSsids, StaticIpAddressConfigCdto staticIpConfig,
                                                      WifiDownloadPolicyMetadata downloadPolicy, DevagentConfigurationHolder devAgentConfig,
                                                      boolean manualWirelessControl, GsmPowerBehaviour gsmPowerBehaviour, boolean canWsStream,
                                                      boolean autoDeleteFootage, CompanionAppWifiConfigHolder caWifiConfig, boolean canUseLte,
                                                      boolean twoWayAudioEnabled, boolean deviceSupportsPerNetworkWss, boolean trueMuxedStreams,
                                                      WirelessDockingLastActiveConnectionCdto lastActiveWirelessDockingConnection) {
        WirelessConfigurationAdto wireless = new WirelessConfigurationAdto();
        wireless.wifi = new WifiSettingsAdto();
        wireless.wifi.enabled = wifiProfile != null && wifiProfile.enabled;
        // A new list is built so that adding the user networks never changes wifiProfile.networks,
        // which may be immutable, as List.of makes it in the sample. Profile networks come first,
        // then user ones, and duplicates are kept: profile [a] plus user [a, b] gives [a, a, b].
        wireless.wifi.networks = new ArrayList<>();
        if (wifiProfile != null && wifiProfile.networks != null) {
            wireless.wifi.networks.addAll(wifiProfile.networks);
        }
        if (userSsids != null) {
            wireless.wifi.networks.addAll(userSsids);
        }
        wireless.wifi.staticIp = staticIpConfig;
        wireless.wifi.downloadPolicy = downloadPolicy;
        wireless.wifi.companionApp = caWifiConfig;
        wireless.wifi.lastActiveDockingConnection = lastActiveWirelessDockingConnection;
        // Without LTE the behaviour becomes null even when one is given; ALWAYS_ON with canUseLte
        // false yields null.
        wireless.gsmPowerBehaviour = canUseLte ? gsmPowerBehaviour : null;
        // A missing holder gives a null URL instead of an exception.
        wireless.devagentUrl = devAgentConfig == null ? null : devAgentConfig.url;
        wireless.manualWirelessControl = manualWirelessControl;
        wireless.wsStreaming = canWsStream;
        wireless.perNetworkWss = deviceSupportsPerNetworkWss;
        wireless.trueMuxedStreams = trueMuxedStreams;
        wireless.twoWayAudio = twoWayAudioEnabled;
        wireless.autoDeleteFootage = autoDeleteFootage;
        return wireless;
    }
}
