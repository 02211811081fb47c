package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxAvSettingsAdto;
import com.albenex.pss.util.DateUtil;

import java.time.ZoneId;

/**
 * Writes the zone's UTC offset at the current (or fake) time into the AV settings.
 */
public class TimecodeTrackConfigWriter {

    private final ZoneId zone;

    public TimecodeTrackConfigWriter(ZoneId zone) {
        this.zone = zone;
    }

    public void writeTimecodeTrackSettings(PssxAvSettingsAdto av) {
        av.timecodeUtcOffsetSecs = zone.getRules().getOffset(DateUtil.getInstant()).getTotalSeconds();
    }
}
