/*
 * Radio filter enum whose default is ANY for every radio type, null included.
 */
package com.albenex.pss.manager.model;

public enum DeviceBluetoothRadioFilter {
    ANY;

    public static DeviceBluetoothRadioFilter defaultFor(DeviceBluetoothRadioType type) {
        return ANY;
    }
}
