/*
 * Root of a device's configuration: the camera settings block and the wireless block.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class DeviceConfigurationAdto {
    public PssxSettingsAdto pssxSettings;
    public WirelessConfigurationAdto wireless;
}
