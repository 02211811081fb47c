/*
 * Video tuning profile choices; STANDARD is the only one defined.
 */
package com.albenex.pss.manager.model;

public enum DeviceProfileVideoTuningProfile {
    STANDARD
}
