/*
 * Volume settings filled in all at once by the constructor: reset on docking, the default level,
 * and whether volume control is disabled.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class VolumeSettingsAdto {
    public boolean resetOnDocking;
    public int defaultVolume;
    public boolean controlDisabled;

    public VolumeSettingsAdto(boolean resetOnDocking, int defaultVolume, boolean controlDisabled) {
        this.resetOnDocking = resetOnDocking;
        this.defaultVolume = defaultVolume;
        this.controlDisabled = controlDisabled;
    }
}
