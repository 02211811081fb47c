/*
 * Two UI timeouts whose field initialisers act as defaults: getDefaults keeps them, and the
 * profile constructor replaces each only when its setting exists.
 */
package com.albenex.pss.uifsm;

public class DeviceUiTimeouts {
    public int gpsFix = 60_000;
    public int backlight = 10_000;

    private DeviceUiTimeouts() {
    }

    public DeviceUiTimeouts(Profile profile) {
        gpsFix = profile.getInt("timeouts.gpsFix", gpsFix);
        backlight = profile.getInt("timeouts.backlight", backlight);
    }

    public static DeviceUiTimeouts getDefaults() {
        return new DeviceUiTimeouts();
    }
}
