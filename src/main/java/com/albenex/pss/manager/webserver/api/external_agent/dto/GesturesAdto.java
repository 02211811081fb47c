/*
 * Wraps a gesture list and finds the intent bound to a given input set and action.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import java.util.Arrays;
import java.util.List;

public class GesturesAdto {
    public List<GestureAdto> gestures;

    /**
     * Returns the first match, or null. Inputs are compared in order, so {A, C} does not match {C,
     * A}.
     */
    public GestureIntent getAction(GestureInput[] inputs, GestureAction action) {
        if (gestures == null) {
            return null;
        }
        for (GestureAdto gesture : gestures) {
            if (gesture.action == action && Arrays.equals(gesture.inputs, inputs)) {
                return gesture.intent;
            }
        }
        return null;
    }
}
