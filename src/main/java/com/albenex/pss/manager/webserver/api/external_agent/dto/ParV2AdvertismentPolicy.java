/*
 * Extends the advertising policy with an identity token and a rebroadcasting switch.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class ParV2AdvertismentPolicy extends ParAdvertismentPolicy {
    public String identity_token;
    public boolean allow_rebroadcasting;
}
