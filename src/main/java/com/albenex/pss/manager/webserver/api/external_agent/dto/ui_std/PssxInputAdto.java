/*
 * Input half of the std UI settings: gestures left after the provider's filtering, plus
 * double-click and hold timings. Boxed timings let a missing value stay null, and gestures is null
 * when none are configured.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std;

import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.gestures.GesturesProvider;

import java.util.List;

public class PssxInputAdto {
    public List<GestureAdto> gestures;
    public Integer doubleClickMs;
    public Integer holdMs;

    public static PssxInputAdto create(GesturesProvider gesturesProvider, Integer doubleClickTiming, Integer holdTiming) {
        PssxInputAdto input = new PssxInputAdto();
        input.gestures = gesturesProvider.getGestures();
        input.doubleClickMs = doubleClickTiming;
        input.holdMs = holdTiming;
        return input;
    }
}
