/*
 * The three device UI layouts that the settings writer and its tests switch on.
 */
package com.albenex.pss.uifsm.definitions;

public enum DeviceUiLayout {
    V200, V500, XX00
}
