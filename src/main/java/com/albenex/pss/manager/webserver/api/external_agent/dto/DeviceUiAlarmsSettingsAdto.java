/*
 * Alarm switches for the device UI: low battery, storage full and recording reminder settings.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;

public class DeviceUiAlarmsSettingsAdto {
    public boolean lowBattery;
    public boolean storageFull;
    public PssxDeviceProfileConfiguration.RecordingAlarmSettings recording;

    /**
     * The recording settings are stored as given, so the block shares that object with the caller
     * and may hold null.
     */
    public static DeviceUiAlarmsSettingsAdto create(boolean lowBattery, boolean storageFull,
                                                    PssxDeviceProfileConfiguration.RecordingAlarmSettings recording, DeviceUiLayout layout) {
        DeviceUiAlarmsSettingsAdto alarms = new DeviceUiAlarmsSettingsAdto();
        alarms.lowBattery = lowBattery;
        alarms.storageFull = storageFull;
        alarms.recording = recording;
        return alarms;
    }
}
