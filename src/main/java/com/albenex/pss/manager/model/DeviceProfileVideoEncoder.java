/*
 * Video encoder choices for a profile; H264 is the only one defined.
 */
package com.albenex.pss.manager.model;

public enum DeviceProfileVideoEncoder {
    H264
}
