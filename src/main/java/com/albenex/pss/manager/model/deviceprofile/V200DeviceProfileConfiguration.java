/*
 * Extends the base camera profile with a no-record-zone switch and a list of beacon group ids.
 */
package com.albenex.pss.manager.model.deviceprofile;

import java.util.List;

public class V200DeviceProfileConfiguration extends PssxDeviceProfileConfiguration {
    public boolean enableNoRecordZone;
    public List<Integer> beaconGroupIds;
}
