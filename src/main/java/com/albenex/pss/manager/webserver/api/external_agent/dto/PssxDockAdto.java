/*
 * Dock block holding a recording suppression time in milliseconds, which may be null.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class PssxDockAdto {
    public Integer suppressRecordingMs;

    public PssxDockAdto(Integer suppressRecordingMs) {
        this.suppressRecordingMs = suppressRecordingMs;
    }
}
