/*
 * Holds the companion app's Wi-Fi credentials; the sample sets only the SSID.
 */
package com.albenex.pss.manager.logic.device;

public class CompanionAppWifiConfigHolder {
    public String ssid;
    public String passphrase;
}
