/*
 * Audio and video settings: frame rate, stored and streamed limits, codec preferences, tuning,
 * image capture and a timecode offset.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import java.util.List;

public class PssxAvSettingsAdto {
    public int framesPerSecond;
    public int storedMaxHeight;
    public int storedMaxSeconds;
    public String storedDisable;
    public String streamedDisable;
    public List<String> storedPreferredAudioCodecs;
    public List<String> storedPreferredVideoCodecs;
    public String videoOptimisationHint;
    public int audioGainAdjDb;
    public String startMuted;
    public boolean imageStabilisation;
    public Integer exposureSetting;
    public Integer streamedMaxHeight;
    public String videoTuningProfile;
    public PssxImageSettingsAdto imageSettings;
    /**
     * TimecodeTrackConfigWriter fills this with the zone's current offset in seconds, for example
     * 3600 for a zone one hour ahead of UTC.
     */
    public Integer timecodeUtcOffsetSecs;
}
