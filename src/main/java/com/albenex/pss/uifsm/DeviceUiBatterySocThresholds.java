/*
 * Four battery charge levels, passed in the order low, critical, shutdown, restart and stored as
 * given.
 */
package com.albenex.pss.uifsm;

public class DeviceUiBatterySocThresholds {
    public int low;
    public int critical;
    public int shutdown;
    public int restart;

    public DeviceUiBatterySocThresholds(int low, int critical, int shutdown, int restart) {
        this.low = low;
        this.critical = critical;
        this.shutdown = shutdown;
        this.restart = restart;
    }
}
