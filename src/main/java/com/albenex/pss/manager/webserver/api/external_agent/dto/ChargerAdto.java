/*
 * Charger block: a target charge percentage and whether to shut down once charging is done.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class ChargerAdto {
    public int chargeToPct;
    public boolean shutdownOnDone;
}
