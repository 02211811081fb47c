/*
 * BLE block holding the parsed pairings, the peripheral requirements, the holster-aware broadcast,
 * both PAR versions, a companion app value and the beacons.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import com.google.gson.JsonObject;

import java.util.List;

public class BleSettingsAdto {
    public JsonObject pairings;
    public BlePeripheralRequirements peripheralRequirements;
    public YardarmHolsterAwareBroadcastSettingsAdto yardarmHolsterAwareBroadcast;
    public ParSettingsAdto par;
    public ParV2SettingsAdto parv2;
    public String companionApp;
    public List<BeaconAdto> beacons;
}
