/*
 * Binds an action on inputs to an intent; the constructor stores the given array itself, not a
 * copy.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class GestureAdto {
    public GestureAction action;
    public GestureInput[] inputs;
    public GestureIntent intent;

    public GestureAdto(GestureAction action, GestureInput[] inputs, GestureIntent intent) {
        this.action = action;
        this.inputs = inputs;
        this.intent = intent;
    }
}
