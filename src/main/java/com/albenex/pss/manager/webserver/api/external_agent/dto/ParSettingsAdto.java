/*
 * First PAR block: advertising and event policies, a short group id and a GUID.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class ParSettingsAdto {
    public ParAdvertismentPolicy advertismentPolicy;
    public ParEventPolicy eventPolicy;
    public short groupId;
    public String guid;
}
