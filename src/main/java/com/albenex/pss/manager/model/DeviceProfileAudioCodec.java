/*
 * Audio codec choices for a profile; AAC is the only one defined.
 */
package com.albenex.pss.manager.model;

public enum DeviceProfileAudioCodec {
    AAC
}
