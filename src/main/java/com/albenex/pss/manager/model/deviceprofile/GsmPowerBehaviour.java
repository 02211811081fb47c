/*
 * Mobile network power modes; WirelessSettingsWriter writes null instead when LTE may not be used.
 */
package com.albenex.pss.manager.model.deviceprofile;

public enum GsmPowerBehaviour {
    MANUAL, ALWAYS_ON
}
