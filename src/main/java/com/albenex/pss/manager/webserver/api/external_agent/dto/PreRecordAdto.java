/*
 * Pre-record block: an on flag, a length, a nested post-record part, a suppress value and the
 * modes in which it is allowed.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class PreRecordAdto {
    public boolean enable;
    public int seconds;
    public PostRecordAdto post;
    public String suppress;
    public boolean allow_automatic;
    public boolean allow_manual;
    public boolean allow_on_charger;
}
