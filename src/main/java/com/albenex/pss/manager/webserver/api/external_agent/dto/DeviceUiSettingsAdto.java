/*
 * Groups the camera UI settings: timeouts, USB, hush-mode, shutdown and reset flags, volume, input
 * and output mappings, alarms, playback gain control, the UI state machine and its per-layout
 * peripheral models, battery thresholds and logging switches. All fields are public and hold no
 * behaviour, so they start as null or false until a writer fills them.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.PssxInputAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.PssxOutputAdto;
import com.albenex.pss.uifsm.DeviceUiBatterySocThresholds;
import com.albenex.pss.uifsm.DeviceUiTimeouts;
import com.albenex.pss.uifsm.DeviceUiUsbCameraSettings;
import com.albenex.pss.uifsm.PeripheralUiModel;
import com.albenex.pss.uifsm.Profile;
import com.albenex.pss.uifsm.UiModel;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;

import java.util.Map;

public class DeviceUiSettingsAdto {
    public DeviceUiTimeouts timeouts;
    public DeviceUiUsbCameraSettings usb;
    public boolean disableHushModeOnRecordingStart;
    public boolean stopRecordingOnEnteringHushMode;
    public boolean disableIdleShutdown;
    public boolean safetyModeOnUndockIdle;
    public boolean disableHardReset;
    public VolumeSettingsAdto volume;
    public PssxInputAdto input;
    public DiscreetEscalationSettingsAdto discreetEscalation;
    public PssxOutputAdto output;
    public DeviceUiAlarmsSettingsAdto alarms;
    public AgcSettingsAdto agcPlaybackSettings;
    /**
     * Holds one peripheral model per layout; Gson writes enum map keys as their constant names.
     */
    public Map<DeviceUiLayout, PeripheralUiModel> peripheralsFsm;
    public Profile profile;
    public UiModel fsm;
    public DeviceUiBatterySocThresholds batterySocThresholds;
    public boolean logGestureIntents;
    public boolean logButtonChanges;
}
