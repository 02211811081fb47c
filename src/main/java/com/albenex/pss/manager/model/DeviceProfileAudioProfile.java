/*
 * Audio profile choices for a profile; INDOOR is the only one defined.
 */
package com.albenex.pss.manager.model;

public enum DeviceProfileAudioProfile {
    INDOOR
}
