/*
 * Event policy: an on flag, whether to trigger while docked, the delay after undocking and a
 * minimum RSSI.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class ParEventPolicy {
    public boolean enable;
    public boolean trigger_when_docked;
    public int trigger_after_undocked_delay_ms;
    public int min_rssi;
}
