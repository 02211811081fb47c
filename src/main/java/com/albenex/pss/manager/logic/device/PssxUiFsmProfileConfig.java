/*
 * Adapts a device profile to the UI state machine's UiProfileConfig. On every call, settings()
 * builds a fresh flat JSON object from the stored Wi-Fi flag, two profile switches and the
 * gestures. overrides() returns the element given at construction unchanged. Nothing is cached, so
 * changes made to the profile or gestures after construction appear in the next settings() call.
 */
package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GesturesAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssUiCapabilities;
import com.albenex.pss.uifsm.UiProfileConfig;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The fsm UI settings taken from a device profile: Wi-Fi, volume, menu and one flag per configured gesture.
 */
public class PssxUiFsmProfileConfig implements UiProfileConfig {

    private final PssxDeviceProfileConfiguration profile;
    private final boolean wifiEnabled;
    private final GesturesAdto gestures;
    private final JsonElement overrides;

    /**
     * profile must not be null because settings() reads two of its fields; gestures and overrides
     * may be null.
     */
    public PssxUiFsmProfileConfig(PssUiCapabilities capabilities, PssxDeviceProfileConfiguration profile, boolean wifiEnabled,
                                  DeviceUiLayout layout, GesturesAdto gestures, JsonElement overrides) {
        this.profile = profile;
        this.wifiEnabled = wifiEnabled;
        this.gestures = gestures;
        this.overrides = overrides;
    }

    @Override
    public JsonObject settings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("wifi.enabled", wifiEnabled);
        settings.addProperty("volume.control", profile.volumeControlEnabled);
        settings.addProperty("menu.enabled", profile.menuEnabled);
        // The keys are flat strings containing dots, not nested objects. An intent named
        // CAPTURE_IMAGE becomes the key gesture.CAPTURE_IMAGE set to true, and a repeated intent
        // overwrites the same key. Intents with no gesture are left out rather than written as
        // false.
        if (gestures != null && gestures.gestures != null) {
            for (GestureAdto gesture : gestures.gestures) {
                settings.addProperty("gesture." + gesture.intent.name(), true);
            }
        }
        return settings;
    }

    @Override
    public JsonElement overrides() {
        return overrides;
    }
}
