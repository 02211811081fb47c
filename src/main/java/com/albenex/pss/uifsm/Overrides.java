package com.albenex.pss.uifsm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Settings that replace a profile's own, given as a JSON object; anything else changes nothing.
 */
public class Overrides {

    private final JsonElement overrides;

    public Overrides(JsonElement overrides) {
        this.overrides = overrides;
    }

    public void applyTo(JsonObject settings) {
        if (overrides != null && overrides.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : overrides.getAsJsonObject().entrySet()) {
                settings.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }
}
