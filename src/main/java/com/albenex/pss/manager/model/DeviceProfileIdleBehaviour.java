/*
 * Idle behaviour choices for a profile; SHUTDOWN is the only one defined.
 */
package com.albenex.pss.manager.model;

public enum DeviceProfileIdleBehaviour {
    SHUTDOWN
}
