/*
 * Holds a device's BLE and Bluetooth pairings as raw strings, plus an operator pairing flag.
 */
package com.albenex.pss.manager.config;

public class AssignDevicePairingInfoCdto {
    public String blePairings;
    public String bluetoothPairings;
    public boolean hasOperatorPairingMutex;
}
