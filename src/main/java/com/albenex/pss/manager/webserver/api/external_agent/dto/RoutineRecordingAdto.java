/*
 * Plain fields for the routine recording section: the enable switch, the triggers allowed, an
 * idle-suppression flag and a suppress string.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class RoutineRecordingAdto {
    public boolean enable;
    public boolean allow_automatic;
    public boolean allow_manual;
    public boolean allow_on_charger;
    public boolean suppress_pwr_undock_idle;
    public String suppress;
}
