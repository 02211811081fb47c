/*
 * Wraps the event policy; the tests expect its enable taken from the profile's broadcast flag.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class YardarmHolsterAwareBroadcastSettingsAdto {
    public YardarmHolsterAwareBroadcastEventPolicy eventPolicy;
}
