/*
 * Describes one Wi-Fi network: its SSID, passphrase and a static IP block that may be null.
 */
package com.albenex.pss.manager.config;

public class WifiNetworkWithStaticIpCdto {
    public String ssid;
    public String passphrase;
    public StaticIpAddressConfigCdto staticIp;
}
