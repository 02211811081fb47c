/*
 * Advertising policy: an on flag, whether to advertise while docked, the delay after undocking and
 * a maximum duration.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class ParAdvertismentPolicy {
    public boolean enable;
    public boolean advertise_when_docked;
    public int advertise_after_undocked_delay_ms;
    public int advertise_max_ms;
}
