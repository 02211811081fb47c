/*
 * PAR data for a device: an identity token that may be null.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class DeviceParAdto {
    public Integer identityToken;
}
