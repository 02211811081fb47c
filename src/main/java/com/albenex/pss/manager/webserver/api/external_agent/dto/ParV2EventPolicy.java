package com.albenex.pss.manager.webserver.api.external_agent.dto;

/**
 * Extends the event policy with a peer idle delay in milliseconds.
 */
public class ParV2EventPolicy extends ParEventPolicy {
    public int peer_idle_delay_ms;
}
