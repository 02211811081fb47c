/*
 * Holds one flat JSON object of settings built in three layers, each replacing keys from the one
 * before, and reads typed values from it by name.
 */
package com.albenex.pss.uifsm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A UI profile's settings: the schema's defaults, then the profile config's settings, then the overrides.
 */
public class Profile {

    public final String softwareVersion;
    public final JsonObject settings;
    public final transient JsonObject schema;

    public Profile(JsonObject schema, UiProfileConfig config, Overrides overrides, String softwareVersion) {
        this.schema = schema;
        this.softwareVersion = softwareVersion;
        // Deep copy, so the adds below never change the schema object itself.
        this.settings = schema.has("defaults") ? schema.getAsJsonObject("defaults").deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : config.settings().entrySet()) {
            settings.add(entry.getKey(), entry.getValue());
        }
        // Overrides come last, so an override of wifi.enabled true wins over a false value from
        // the config.
        overrides.applyTo(settings);
    }

    public int getInt(String name, int fallback) {
        // Falls back only when the key is absent; a present value of the wrong type makes Gson
        // throw instead.
        return settings.has(name) ? settings.get(name).getAsInt() : fallback;
    }

    public boolean getBoolean(String name, boolean fallback) {
        return settings.has(name) ? settings.get(name).getAsBoolean() : fallback;
    }
}
