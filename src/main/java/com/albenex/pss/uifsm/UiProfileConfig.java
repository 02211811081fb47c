/*
 * Exposes a profile's settings object and its overrides as raw JSON.
 */
package com.albenex.pss.uifsm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface UiProfileConfig {

    JsonObject settings();

    JsonElement overrides();
}
