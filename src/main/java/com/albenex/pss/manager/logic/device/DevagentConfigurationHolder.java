/*
 * Holds a single URL, which the wireless writer copies into devagentUrl.
 */
package com.albenex.pss.manager.logic.device;

public class DevagentConfigurationHolder {
    public String url;
}
