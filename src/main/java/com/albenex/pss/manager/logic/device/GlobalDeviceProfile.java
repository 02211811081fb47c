/*
 * Holds charging and audit-log switches, plus a restart timeout that may stay null because it is
 * boxed.
 */
package com.albenex.pss.manager.logic.device;

public class GlobalDeviceProfile {
    public boolean includeAllButtonPressesInAuditLog;
    public boolean partialCharge;
    public boolean shutdownWhenCharged;
    public Integer connectionLossRestartTimeSecs;
}
