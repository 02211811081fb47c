/*
 * PAR v2 block: extended policies, group and estate ids as text, and a time window in seconds.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class ParV2SettingsAdto {
    public ParV2AdvertismentPolicy advertismentPolicy;
    public ParV2EventPolicy eventPolicy;
    public String groupId;
    public String estateId;
    public int timeWindowS;
}
