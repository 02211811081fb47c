/*
 * Classic Bluetooth block holding the JSON pairings, the radio type as text, the radio filter enum
 * and the emergency-button recording value.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import com.albenex.pss.manager.model.DeviceBluetoothRadioFilter;
import com.google.gson.JsonObject;

public class BluetoothSettingsAdto {
    public JsonObject pairings;
    public String radio_type;
    public DeviceBluetoothRadioFilter radio_filter;
    public String activate_emergency_button_recording;
}
