/*
 * Filters a profile's configured gestures down to those the camera may use, keeping their order.
 * Each intent goes through the support checker first and only then through the volume and menu
 * switches, so a switch can never bring back an intent the camera lacks. The checker is
 * dereferenced on every gesture, so it must not be null.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.gestures;

import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureIntent;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GesturesAdto;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;

import java.util.List;

/**
 * The configured gestures that the camera supports; volume gestures only with volume control, menu only with the menu.
 */
public class GesturesProvider {

    private final GestureIntentSupportChecker supportChecker;
    private final GesturesAdto gestures;
    private final boolean volumeControlEnabled;
    private final boolean menuEnabled;

    public GesturesProvider(DeviceUiLayout layout, GestureIntentSupportChecker supportChecker, GesturesAdto gestures,
                            boolean volumeControlEnabled, boolean menuEnabled) {
        this.supportChecker = supportChecker;
        this.gestures = gestures;
        this.volumeControlEnabled = volumeControlEnabled;
        this.menuEnabled = menuEnabled;
    }

    public List<GestureAdto> getGestures() {
        if (gestures == null || gestures.gestures == null) {
            // No configuration gives null rather than an empty list, and PssxInputAdto passes that
            // null on.
            return null;
        }
        // Example: support for VOLUME_UP, MENU, SHUTDOWN and NO_OP, volume off and menu on, turns
        // CAPTURE_IMAGE, VOLUME_UP, MENU, SHUTDOWN, NO_OP into MENU, SHUTDOWN, NO_OP.
        return gestures.gestures.stream().filter(g -> isProvided(g.intent)).toList();
    }

    private boolean isProvided(GestureIntent intent) {
        if (!supportChecker.isSupported(intent)) {
            return false;
        }
        if (intent == GestureIntent.VOLUME_UP || intent == GestureIntent.VOLUME_DOWN) {
            return volumeControlEnabled;
        }
        return intent != GestureIntent.MENU || menuEnabled;
    }
}
