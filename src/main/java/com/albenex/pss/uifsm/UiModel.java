/*
 * Reads a state machine section from the profile's schema: states are taken as they are,
 * transitions are filtered by the profile's boolean settings. A missing section or member leaves
 * the matching field null, not empty.
 */
package com.albenex.pss.uifsm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A state machine from the schema, keeping only the transitions whose "if" setting is true in the profile.
 */
public class UiModel {

    public final JsonArray states;
    public final JsonArray transitions;

    public UiModel(Profile profile) {
        this(profile, "fsm");
    }

    protected UiModel(Profile profile, String section) {
        JsonObject fsm = profile.schema.has(section) ? profile.schema.getAsJsonObject(section) : null;
        states = fsm == null || !fsm.has("states") ? null : fsm.getAsJsonArray("states");
        if (fsm == null || !fsm.has("transitions")) {
            // Both fields are final, so each path must assign them before returning.
            transitions = null;
            return;
        }
        transitions = new JsonArray();
        for (JsonElement transition : fsm.getAsJsonArray("transitions")) {
            JsonObject object = transition.getAsJsonObject();
            // A transition guarded by wifi.enabled stays only when that setting is true; an
            // unknown setting counts as false, and a transition with no if always stays.
            if (!object.has("if") || profile.getBoolean(object.get("if").getAsString(), false)) {
                transitions.add(object);
            }
        }
    }

    public static class DeviceUiSchemaInfo {
        public JsonObject schema;
    }
}
