/*
 * Answers per intent whether the camera can handle it, from an optional set in the UI
 * capabilities. Missing capabilities or a missing set both mean no restriction, so every intent
 * passes.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.gestures;

import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureIntent;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssUiCapabilities;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;

import java.util.Set;

/**
 * Tells which gesture intents a camera supports; with no list from its capabilities, all of them.
 */
public class GestureIntentSupportChecker {

    /**
     * Null stands for no list given, not for nothing supported; an empty set would reject every
     * intent.
     */
    private final Set<GestureIntent> supported;

    private GestureIntentSupportChecker(Set<GestureIntent> supported) {
        this.supported = supported;
    }

    public static GestureIntentSupportChecker forCapabilities(PssUiCapabilities caps, DeviceUiLayout layout) {
        return new GestureIntentSupportChecker(caps == null ? null : caps.supportedGestureIntents);
    }

    public boolean isSupported(GestureIntent intent) {
        return supported == null || supported.contains(intent);
    }
}
