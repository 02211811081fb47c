/*
 * Lists the inputs a gesture can use: A, C and POWER.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public enum GestureInput {
    A, C, POWER
}
