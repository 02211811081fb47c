/*
 * Describes what a camera UI supports: a std or fsm scheme for each of two UI parts, the gesture
 * intents it handles, and an LCD size that may be null.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import java.util.Set;

public class PssUiCapabilities {
    public UiCfgScheme mainCfgScheme;
    public UiCfgScheme xx00CfgScheme;
    public Set<GestureIntent> supportedGestureIntents;
    public Integer lcdWidth;
    public Integer lcdHeight;

    public enum UiCfgScheme {
        std, fsm
    }
}
