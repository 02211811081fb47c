/*
 * Radio types written to config as lower-case names, so GENERIC becomes generic.
 */
package com.albenex.pss.manager.model;

public enum DeviceBluetoothRadioType {
    NONE, GENERIC;

    public String toConfigString() {
        return name().toLowerCase();
    }
}
