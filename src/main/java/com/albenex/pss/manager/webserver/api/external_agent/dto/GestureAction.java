/*
 * The two gesture actions: a click or a hold.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public enum GestureAction {
    CLICK, HOLD
}
