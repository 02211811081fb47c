/*
 * Image capture switch plus a burst count and a burst delay.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class PssxImageSettingsAdto {
    public boolean imageCaptureEnabled;
    public int imageBurstCount;
    public int imageBurstDelay;
}
