/*
 * Holds one discreet escalation switch, with a factory that builds the block from a boolean.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class DiscreetEscalationSettingsAdto {
    public boolean enable;

    public static DiscreetEscalationSettingsAdto create(boolean enable) {
        DiscreetEscalationSettingsAdto settings = new DiscreetEscalationSettingsAdto();
        settings.enable = enable;
        return settings;
    }
}
