/*
 * Output half of the std UI settings: the caller's intents list as given, and LCD settings from
 * the writer. create calls write once, so lcd is null whenever the writer declines, for example
 * when the capabilities give no LCD height. The profile and layout arguments play no part in the
 * result.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std;

import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureIntent;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd.LcdSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd.LcdSettingsWriter;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;

import java.util.List;

public class PssxOutputAdto {
    public List<GestureIntent> intents;
    public LcdSettingsAdto lcd;

    public static PssxOutputAdto create(PssxDeviceProfileConfiguration profile, LcdSettingsWriter lcdSettingsWriter,
                                        DeviceUiLayout layout, List<GestureIntent> intents) {
        PssxOutputAdto output = new PssxOutputAdto();
        output.intents = intents;
        output.lcd = lcdSettingsWriter.write();
        return output;
    }
}
