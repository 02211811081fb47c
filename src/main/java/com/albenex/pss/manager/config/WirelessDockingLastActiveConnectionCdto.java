/*
 * Holds the SSID of the last active wireless docking connection.
 */
package com.albenex.pss.manager.config;

public class WirelessDockingLastActiveConnectionCdto {
    public String ssid;
}
