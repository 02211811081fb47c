/*
 * USB camera switch read from the usb.camera setting, false when absent; getDefaults gives the
 * same false with no profile.
 */
package com.albenex.pss.uifsm;

public class DeviceUiUsbCameraSettings {
    public boolean enable;

    private DeviceUiUsbCameraSettings() {
    }

    public DeviceUiUsbCameraSettings(Profile profile) {
        enable = profile.getBoolean("usb.camera", false);
    }

    public static DeviceUiUsbCameraSettings getDefaults() {
        return new DeviceUiUsbCameraSettings();
    }
}
