/*
 * Top wireless block: the wifi section, mobile network power behaviour, agent URL and streaming
 * and audio flags. The writer tests expect gsmPowerBehaviour null when LTE may not be used.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import com.albenex.pss.manager.model.deviceprofile.GsmPowerBehaviour;

public class WirelessConfigurationAdto {
    public WifiSettingsAdto wifi;
    public GsmPowerBehaviour gsmPowerBehaviour;
    public String devagentUrl;
    public boolean manualWirelessControl;
    public boolean wsStreaming;
    public boolean perNetworkWss;
    public boolean trueMuxedStreams;
    public boolean twoWayAudio;
    public boolean autoDeleteFootage;
}
