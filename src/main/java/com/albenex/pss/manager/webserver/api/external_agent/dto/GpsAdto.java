/*
 * GPS block holding an on flag, the mode as text, and a nested pair of recording and pre-record
 * flags.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class GpsAdto {
    public boolean enable;
    public String gpsMode;
    public RecordingModeAdto recordingMode;

    public static class RecordingModeAdto {
        public boolean recording;
        public boolean prerecord;

        public RecordingModeAdto(boolean recording, boolean prerecord) {
            this.recording = recording;
            this.prerecord = prerecord;
        }
    }
}
