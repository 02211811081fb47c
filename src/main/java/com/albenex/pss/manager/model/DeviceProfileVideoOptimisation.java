/*
 * Video optimisation choices for a profile; BALANCED is the only one defined.
 */
package com.albenex.pss.manager.model;

public enum DeviceProfileVideoOptimisation {
    BALANCED
}
