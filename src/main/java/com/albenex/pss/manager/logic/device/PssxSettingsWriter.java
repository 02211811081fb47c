/*
 * Builds the camera's settings block and its wireless block inside a device configuration DTO from
 * the device profile, global profile, pairing data and server configuration. writePssxSettings is
 * the entry point: it replaces ddto.pssxSettings, then calls one builder per section in a fixed
 * order, and each builder returns a newly created DTO or null. The wireless section is stored on
 * the ddto before the UI section is built, because the UI builder reads whether Wi-Fi is enabled
 * from it. Beacons taken from a V200 profile feed the BLE section. The UI builder chooses between
 * a std and an fsm configuration scheme. Many fields fall back to fixed defaults when the profile
 * leaves them null.
 */
package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.config.AssignDevicePairingInfoCdto;
import com.albenex.pss.manager.config.StaticIpAddressConfigCdto;
import com.albenex.pss.manager.config.WifiNetworkWithStaticIpCdto;
import com.albenex.pss.manager.config.WifiProfileCdto;
import com.albenex.pss.manager.config.WirelessDockingLastActiveConnectionCdto;
import com.albenex.pss.manager.metadata.ConfigGsonBuilder;
import com.albenex.pss.manager.model.DeviceBluetoothRadioFilter;
import com.albenex.pss.manager.model.DeviceBluetoothRadioType;
import com.albenex.pss.manager.model.DeviceProfileAudioCodec;
import com.albenex.pss.manager.model.DeviceProfileAudioProfile;
import com.albenex.pss.manager.model.DeviceProfileIdleBehaviour;
import com.albenex.pss.manager.model.DeviceProfileVideoEncoder;
import com.albenex.pss.manager.model.DeviceProfileVideoOptimisation;
import com.albenex.pss.manager.model.DeviceProfileVideoTuningProfile;
import com.albenex.pss.manager.model.deviceprofile.GsmPowerBehaviour;
import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration;
import com.albenex.pss.manager.model.deviceprofile.V200DeviceProfileConfiguration;
import com.albenex.pss.manager.webserver.api.external_agent.dto.AgcSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.AutoRecordAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BeaconAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BlePeripheralRequirement;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BlePeripheralRequirements;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BleSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BluetoothSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ChargerAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.CompanionAppServerSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceConfigurationAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceOperatorAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceParAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceUiAlarmsSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceUiSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DiscreetEscalationSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAction;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureInput;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureIntent;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GesturesAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GpsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ParAdvertismentPolicy;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ParEventPolicy;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ParSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ParV2AdvertismentPolicy;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ParV2EventPolicy;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ParV2SettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PostRecordAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PreRecordAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssUiCapabilities;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxAvSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxDockAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxImageSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxUsbAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.RoutineRecordingAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.StorageOverwriteSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.StorageReservationAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.StorageReservationsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.StorageSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.VolumeSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.WifiDownloadPolicyMetadata;
import com.albenex.pss.manager.webserver.api.external_agent.dto.WirelessConfigurationAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.YardarmHolsterAwareBroadcastEventPolicy;
import com.albenex.pss.manager.webserver.api.external_agent.dto.YardarmHolsterAwareBroadcastSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.PssxInputAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.PssxOutputAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.gestures.GestureIntentSupportChecker;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.gestures.GesturesProvider;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd.LcdBitmapRendererProvider;
import com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd.LcdSettingsWriter;
import com.albenex.pss.uifsm.DeviceUiBatterySocThresholds;
import com.albenex.pss.uifsm.DeviceUiTimeouts;
import com.albenex.pss.uifsm.DeviceUiUsbCameraSettings;
import com.albenex.pss.uifsm.Overrides;
import com.albenex.pss.uifsm.PeripheralUiModel;
import com.albenex.pss.uifsm.Profile;
import com.albenex.pss.uifsm.UiModel;
import com.albenex.pss.uifsm.UiProfileConfig;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;
import com.albenex.pss.util.CollectionUtil;
import com.albenex.pss.util.StringUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Class to write the server's model of the cameras configuration to the DDTO
 */
public class PssxSettingsWriter {

    /**
     * Order matters here: ddto.wireless must be filled before the UI call, which dereferences
     * ddto.wireless.wifi, and beacons must be resolved before the BLE call that consumes them; the
     * other sections are independent of each other.
     */
    static void writePssxSettings(ConfigApi.ConfigurationProvider config, PssxDeviceProfileConfiguration deviceProfile,
                                  GesturesAdto gestures, WifiProfileCdto wifiProfile,
                                  GlobalDeviceProfile globalProfile,
                                  DevagentConfigurationHolder devAgentConfig, AssignDevicePairingInfoCdto pairing,
                                  PssUiCapabilities uiCapabilities, UiModel.DeviceUiSchemaInfo deviceUiSchema,
                                  DeviceUiLayout deviceUiLayout,
                                  JsonElement overrides, DeviceConfigurationAdto ddto, TimecodeTrackConfigWriter timecodeWriter,
                                  CompanionAppDeviceInfo newCaDevice, boolean canUseLte, DeviceOperatorAdto operatorAssignment,
                                  DeviceParAdto deviceParAdto, boolean deviceSupportsPerNetworkWss,
                                  WirelessDockingLastActiveConnectionCdto lastActiveWirelessDockingConnection,
                                  boolean gpsModeEnabled, WifiDownloadPolicyMetadata downloadPolicy) throws Error {

        // Any earlier pssxSettings on this ddto is discarded, so every section below starts from a
        // fresh object.
        ddto.pssxSettings = new PssxSettingsAdto();

        ddto.pssxSettings.av = getAvSettings(deviceProfile, timecodeWriter);
        ddto.pssxSettings.prerecord = getPreRecordSettings(deviceProfile);
        ddto.pssxSettings.gps = getGpsSettings(deviceProfile.gpsEnabled, gpsModeEnabled, deviceProfile.gpsMode);
        // A missing companion-app device passes a null Wi-Fi config rather than failing, so
        // companion-app Wi-Fi is simply absent from the wireless block.
        ddto.wireless = getPssxWirelessSettings(config, config.userNetworks(), config.staticIpConfig(), deviceProfile,
                                                wifiProfile, devAgentConfig, newCaDevice == null ? null : newCaDevice.caWifiConfig,
                                                canUseLte, deviceSupportsPerNetworkWss, lastActiveWirelessDockingConnection, downloadPolicy);
        // Relies on the wireless block written just above; a null wireless or wifi object would
        // throw here.
        ddto.pssxSettings.ui = getPssxUiSettings(config.getApplicationVersionLabel(), uiCapabilities, deviceProfile, gestures, deviceUiSchema, deviceUiLayout, overrides, ddto.wireless.wifi.isEnabled(), operatorAssignment, config.showOperatorNameOnLcd(), config.enableTwoWayAudioAutoGainControl(), globalProfile.includeAllButtonPressesInAuditLog);
        ddto.pssxSettings.storage = getStorageSettings(deviceProfile);
        // Stays null for every profile that is not a V200 profile, which leaves the BLE section
        // without beacons.
        List<BeaconAdto> beacons = null;
        if (deviceProfile instanceof V200DeviceProfileConfiguration v200Profile) {
            // Beacons are fetched only when the no-record zone is on and at least one beacon group
            // id is set; an empty or null id list gives null instead of an empty lookup.
            beacons = v200Profile.enableNoRecordZone && !CollectionUtil.isEmpty(v200Profile.beaconGroupIds) ? config.getBeacons(v200Profile.beaconGroupIds) : null;
        }
        // A null radio type is normalised to NONE, so the Bluetooth builder never has to handle a
        // null type.
        ddto.pssxSettings.bluetooth = getPssxBluetoothSettings(pairing, deviceProfile.bluetoothRadioType == null ? DeviceBluetoothRadioType.NONE : deviceProfile.bluetoothRadioType, deviceProfile.bluetoothRadioFilter, deviceProfile.radioEmergencyActivatesRecordings);
        ddto.pssxSettings.ble = getPssxBleSettings(config, deviceProfile, pairing, newCaDevice, deviceParAdto, beacons);
        ddto.pssxSettings.companion_app = getPssxCompanionAppServerSettings(newCaDevice);
        ddto.pssxSettings.charger = getChargerSettings(globalProfile);
        ddto.pssxSettings.usb = getPssxUsbSettings(globalProfile);
        ddto.pssxSettings.dock = getPssxDockSettings(deviceProfile);
        ddto.pssxSettings.auto_record = getPssxAutoRecordSettings(deviceProfile);
        // The config is passed as well because routine recording needs both the profile flag and
        // server-side support.
        ddto.pssxSettings.routine_record = getRoutineRecordingSettings(deviceProfile, config);
    }

    /**
     * Appends, without checking for duplicates, a click on inputs A and C together mapped to
     * SHUTDOWN; the list on gestures.gestures must already exist and is changed in place.
     */
    static void addVB300UIGestures(GesturesAdto gestures) {
        gestures.gestures.add(new GestureAdto(GestureAction.CLICK, new GestureInput[]{GestureInput.A, GestureInput.C}, GestureIntent.SHUTDOWN));
    }

    /**
     * Maps recording and streaming options from the profile into an AV DTO, falling back to a
     * named default whenever an enum field is null.
     */
    static PssxAvSettingsAdto getAvSettings(PssxDeviceProfileConfiguration profile, TimecodeTrackConfigWriter timecodeWriter) {
        PssxAvSettingsAdto av = new PssxAvSettingsAdto();
        av.framesPerSecond = profile.frameRate;
        av.storedMaxHeight = profile.videoResolution.maxHeight;
        // The timecode writer is optional; because it runs before most assignments below, any
        // field it shares with them ends up holding the later value.
        if (timecodeWriter != null) {
            timecodeWriter.writeTimecodeTrackSettings(av);
        }
        av.storedMaxSeconds = profile.maxRecordingFileDurationSeconds;
        // Both stored and streamed outputs get the "a" marker when recordAudio is false and an
        // empty string when it is true, so audio is either recorded and streamed or neither.
        av.storedDisable = profile.recordAudio ? "" : "a";
        av.streamedDisable = profile.recordAudio ? "" : "a";
        // A null codec falls back to AAC; either way the result is a single-element list holding
        // the enum constant's name.
        String audioCodec = profile.audioCodec == null ? DeviceProfileAudioCodec.AAC.name() : profile.audioCodec.name();
        av.storedPreferredAudioCodecs = CollectionUtil.list(audioCodec);
        // Same pattern as the audio codec: a null encoder becomes H264 and a one-element list is
        // sent.
        String videoCodec = profile.videoEncoder == null ? DeviceProfileVideoEncoder.H264.name() : profile.videoEncoder.name();
        av.storedPreferredVideoCodecs = CollectionUtil.list(videoCodec);
        
        DeviceProfileVideoOptimisation videoOptimisation = profile.videoOptimisation;
        videoOptimisation = (videoOptimisation == null) ? DeviceProfileVideoOptimisation.BALANCED : videoOptimisation;
        // The enum name is sent lower-cased, so the BALANCED default is written as "balanced".
        av.videoOptimisationHint = videoOptimisation.name().toLowerCase();
        
        // Only the INDOOR audio profile raises the gain, by 6 dB; every other profile, including
        // null, gives 0.
        if (profile.audioProfile == DeviceProfileAudioProfile.INDOOR) {
                av.audioGainAdjDb = 6;
        } else {
                av.audioGainAdjDb = 0;
        }
        // Uses the same "a" marker as the disable fields, here set when audio should start muted.
        av.startMuted = profile.audioInitiallyMuted ? "a" : "";
        av.imageStabilisation = profile.imageStabilisation;
        av.exposureSetting = profile.exposureSetting;
        av.streamedMaxHeight = profile.livestreamingVideoResolution;
        DeviceProfileVideoTuningProfile videoTuningProfile = profile.videoTuningProfile;
        videoTuningProfile = (videoTuningProfile == null) ? DeviceProfileVideoTuningProfile.STANDARD : videoTuningProfile;
        // A null tuning profile becomes STANDARD and is sent as "standard".
        av.videoTuningProfile = videoTuningProfile.name().toLowerCase();
        // Image settings are created only when some gesture maps to CAPTURE_IMAGE; otherwise
        // imageSettings stays unset and capture is not enabled. When set, a burst is 3 images with
        // a delay value of 1000.
        if (profile.hasGestureIntent(GestureIntent.CAPTURE_IMAGE)) {
            av.imageSettings = new PssxImageSettingsAdto();
            av.imageSettings.imageCaptureEnabled = true;
            av.imageSettings.imageBurstCount = 3;
            av.imageSettings.imageBurstDelay = 1000;
        }
        return av;
    }

    /**
     * The enable flag always follows gpsEnabled, while mode details are filled only when
     * gpsModeEnabled is true and a mode is given.
     */
    static GpsAdto getGpsSettings(boolean gpsEnabled, boolean gpsModeEnabled,
                                  PssxDeviceProfileConfiguration.GpsMode gpsMode) {
        GpsAdto gps = new GpsAdto();
        gps.enable = gpsEnabled;
        // Both mode fields are cleared explicitly so a disabled or missing mode sends nothing for
        // them.
        gps.gpsMode = null;
        gps.recordingMode = null;
        if (gpsModeEnabled && gpsMode != null) {
            gps.gpsMode = gpsMode.getMode();
            // The first recording-mode argument is always true; only the pre-record part comes
            // from the chosen mode.
            gps.recordingMode = new GpsAdto.RecordingModeAdto(true, gpsMode.isPreRecordEnabled());
        }
        return gps;
    }

    static ChargerAdto getChargerSettings(GlobalDeviceProfile globalProfile) {
        ChargerAdto charger = new ChargerAdto();
        // Partial charging caps the charge at 80 percent; otherwise the camera charges to 100.
        charger.chargeToPct = globalProfile.partialCharge ? 80 : 100;
        charger.shutdownOnDone = globalProfile.shutdownWhenCharged;
        return charger;
    }

    /**
     * Pre-recording is enabled only for a positive duration; with 0 or a negative value every
     * other field stays at its default.
     */
    private static PreRecordAdto getPreRecordSettings(PssxDeviceProfileConfiguration profile) {
        PreRecordAdto prerecord = new PreRecordAdto();
        prerecord.enable = profile.prerecordSeconds > 0;
        if (prerecord.enable) {
            prerecord.seconds = profile.prerecordSeconds;
            // Post-record is attached only when its own duration is positive, so with pre-record
            // 30 and post-record 0 no post object is sent.
            if (profile.postrecordSeconds > 0) {
                prerecord.post = new PostRecordAdto();
                prerecord.post.enable = true;
                prerecord.post.seconds = profile.postrecordSeconds;
            }
            if (!profile.prerecordAudio) {
                prerecord.suppress = "a";
            }
            if (!profile.prerecordVideo) {
                prerecord.suppress = prerecord.suppress == null ? "v" : "av";
            }
            // Any start, stop or toggle pre-record gesture switches pre-recording to manual mode.
            boolean hasManualPrerecordAction = profile.hasGestureIntent(GestureIntent.START_PRE_RECORD, GestureIntent.STOP_PRE_RECORD, GestureIntent.TOGGLE_PRE_RECORD);
            // Manual and automatic are mutually exclusive: a manual gesture allows manual and
            // on-charger pre-recording but not automatic, and no such gesture gives the reverse.
            if (hasManualPrerecordAction) {
                prerecord.allow_automatic = false;
                prerecord.allow_manual = true;
                prerecord.allow_on_charger = true;
            } else {
                prerecord.allow_automatic = true;
                prerecord.allow_manual = false;
                prerecord.allow_on_charger = false;
            }
        }
        return prerecord;
    }

    /**
     * Builds UI settings in one of two shapes depending on the configuration scheme; capabilities
     * may be null, in which case the scheme comes from the layout alone.
     */
    static DeviceUiSettingsAdto getPssxUiSettings(String softwareVersion, PssUiCapabilities uiCapabilities, PssxDeviceProfileConfiguration profile, GesturesAdto gestures, UiModel.DeviceUiSchemaInfo deviceUiSchema, DeviceUiLayout deviceUiLayout, JsonElement jsonOverrides,
    	boolean wifiEnabled, DeviceOperatorAdto operatorAssignment, boolean showOperatorIdOnLcd, boolean enableTwoWayAudioAutoGainControl, boolean includeAllButtonPressesInAuditLog) {
        DeviceUiSettingsAdto ui = new DeviceUiSettingsAdto();

        // Null capabilities leave both schemes null; the xx00 scheme is then treated below as fsm.
        PssUiCapabilities.UiCfgScheme mainCfgScheme = uiCapabilities == null ? null : uiCapabilities.mainCfgScheme;
        PssUiCapabilities.UiCfgScheme xx00CfgScheme = uiCapabilities == null ? null : uiCapabilities.xx00CfgScheme;

        if (mainCfgScheme == null) {
            // Default scheme for the given layout.
            if (DeviceUiLayout.V500.equals(deviceUiLayout) || DeviceUiLayout.V200.equals(deviceUiLayout)) {
                // V500 and V200 layouts use the std scheme; every other layout, including a null
                // layout, uses fsm.
                mainCfgScheme = PssUiCapabilities.UiCfgScheme.std;
            } else {
                mainCfgScheme = PssUiCapabilities.UiCfgScheme.fsm;
            }
        }

        // Defaults are set first so that each branch below only overrides what it needs; the fsm
        // branch later replaces timeouts and USB settings wholesale.
        ui.timeouts = DeviceUiTimeouts.getDefaults();
        ui.usb = DeviceUiUsbCameraSettings.getDefaults();
        // Both fields get the same value: when recording in hush mode is not allowed, starting a
        // recording leaves hush mode and entering hush mode stops recording.
        ui.disableHushModeOnRecordingStart = ui.stopRecordingOnEnteringHushMode = !profile.allowRecordingInHushMode;
        // Any idle behaviour other than SHUTDOWN, including null, disables idle shutdown.
        ui.disableIdleShutdown = profile.idleBehaviour != DeviceProfileIdleBehaviour.SHUTDOWN;
        ui.safetyModeOnUndockIdle = profile.safetyModeOnUndockIdle;
        // Hard reset is disabled only when a power-button hold is explicitly mapped to NO_OP; null
        // gestures keep it enabled.
        ui.disableHardReset = isPowerButtonNoAction(gestures);
        // The third argument is inverted, so a profile with volume control enabled sends false.
        ui.volume = new VolumeSettingsAdto(profile.volumeResetOnDocking, profile.cameraDefaultVolume, !profile.volumeControlEnabled);

        // In the std scheme the UI is described by input gestures and outputs instead of a full
        // state machine; ui.profile and ui.fsm stay unset here.
        if (mainCfgScheme == PssUiCapabilities.UiCfgScheme.std) {
            // The support checker limits gestures to those the capabilities and layout allow; the
            // volume and menu flags are passed along so the provider can account for them.
            GesturesProvider gesturesProvider = new GesturesProvider(deviceUiLayout, GestureIntentSupportChecker.forCapabilities(uiCapabilities, deviceUiLayout), gestures, profile.volumeControlEnabled, profile.menuEnabled);
            PssxInputAdto pssxInputAdto = PssxInputAdto.create(gesturesProvider, profile.doubleClickTiming, profile.holdTiming);
            ui.input = pssxInputAdto;
            LcdSettingsWriter lcdSettingsWriter = new LcdSettingsWriter(new LcdBitmapRendererProvider(), operatorAssignment,
                    uiCapabilities, showOperatorIdOnLcd);
            // Starts empty so outputs get no intents when the input has no gestures, avoiding a
            // null list.
            List<GestureIntent> gestureIntents = Collections.emptyList();
            if (pssxInputAdto.gestures != null) {
                // The intents actually present in the built input are passed to the output
                // builder, so outputs match what the buttons can trigger.
                gestureIntents = pssxInputAdto.gestures.stream().map(g -> g.intent).toList();
            }
            if (profile.discreetEscalationEnabled) {
                // Created only when enabled, so a disabled profile leaves discreetEscalation unset
                // instead of sending a disabled object.
                ui.discreetEscalation = DiscreetEscalationSettingsAdto.create(profile.discreetEscalationEnabled);
            }
            ui.output = PssxOutputAdto.create(profile, lcdSettingsWriter, deviceUiLayout, gestureIntents);
            ui.alarms = DeviceUiAlarmsSettingsAdto.create(profile.alarmOnLowBattery, profile.alarmOnStorageFull, profile.recordingAlarmSettings, deviceUiLayout);
            // Overrides two of the default timeouts set earlier with 5000 each, only in the std
            // scheme.
            ui.timeouts.gpsFix = 5_000;
            ui.timeouts.backlight = 5_000;
            // Playback AGC settings are sent only to switch it off; when AGC is allowed the field
            // stays unset.
            if (!enableTwoWayAudioAutoGainControl) {
                ui.agcPlaybackSettings = new AgcSettingsAdto();
                ui.agcPlaybackSettings.enable = false;
            }
            // Even in the std scheme a schema, when present, is used to build an fsm Profile, but
            // only for the peripheral state machine and USB settings.
            if (deviceUiSchema != null) {
                UiProfileConfig uiProfile = new PssxUiFsmProfileConfig(uiCapabilities, profile, wifiEnabled, deviceUiLayout, gestures, jsonOverrides);
                Overrides overrides = new Overrides(uiProfile.overrides());
                Profile fsmProfile = new Profile(deviceUiSchema.schema, uiProfile, overrides, softwareVersion);
                addPeripheralFsmToUiCfg(ui, fsmProfile);
                // Replaces the default USB settings with values taken from the profile.
                ui.usb = new DeviceUiUsbCameraSettings(fsmProfile);
            }
        } else if (deviceUiSchema != null && mainCfgScheme == PssUiCapabilities.UiCfgScheme.fsm) {
            UiProfileConfig uiProfile = new PssxUiFsmProfileConfig(uiCapabilities, profile, wifiEnabled, deviceUiLayout, gestures, jsonOverrides);
            Overrides overrides = new Overrides(uiProfile.overrides());
            ui.profile = new Profile(deviceUiSchema.schema, uiProfile, overrides, softwareVersion);
            ui.fsm = new UiModel(ui.profile);
            // The peripheral state machine is added unless the xx00 scheme is set to something
            // other than fsm; a null xx00 scheme counts as fsm.
            if (xx00CfgScheme == null || xx00CfgScheme == PssUiCapabilities.UiCfgScheme.fsm) {
                addPeripheralFsmToUiCfg(ui, ui.profile);
            }
            // Timeouts and USB settings come from the fsm profile, replacing the defaults
            // entirely.
            ui.timeouts = new DeviceUiTimeouts(ui.profile);
            ui.usb = new DeviceUiUsbCameraSettings(ui.profile);
            // Battery state-of-charge thresholds are fixed at 5, 1, 0 and 0 for the fsm scheme and
            // are not sent in the std scheme.
            ui.batterySocThresholds = new DeviceUiBatterySocThresholds(5, 1, 0, 0);
        }
        
        // Applies in every branch, including when no scheme branch ran; one global flag drives
        // both gesture and raw button logging.
        ui.logGestureIntents = includeAllButtonPressesInAuditLog;
        ui.logButtonChanges = includeAllButtonPressesInAuditLog;
        
        return ui;
    }

    private static boolean isPowerButtonNoAction(GesturesAdto gestures) {
        // Looks up the action for holding POWER alone; any other mapping, or no mapping, gives
        // false.
        return gestures != null && GestureIntent.NO_OP == gestures.getAction(new GestureInput[]{GestureInput.POWER}, GestureAction.HOLD);
    }

    private static void addPeripheralFsmToUiCfg(DeviceUiSettingsAdto ui, Profile profile) {
        // Replaces any existing map, so the result always holds exactly one entry keyed by the
        // XX00 layout.
        ui.peripheralsFsm = new HashMap<>();
        ui.peripheralsFsm.put(DeviceUiLayout.XX00, new PeripheralUiModel(profile));
    }

    private static StorageSettingsAdto getStorageSettings(PssxDeviceProfileConfiguration profile) {
        StorageSettingsAdto storage = new StorageSettingsAdto();
        // The media-low threshold is fixed at 95 percent used, regardless of profile.
        storage.mediaLowPercentUsed = 95;
        storage.overwrite = new StorageOverwriteSettingsAdto();
        // Video overwrite follows the profile, while GPS data is always allowed to overwrite.
        storage.overwrite.video = profile.overwriteFootageWhenFull;
        storage.overwrite.gps = true;
        storage.reservations = new StorageReservationsAdto();
        storage.reservations.gps = new StorageReservationAdto();
        // 100 * 1024 * 1024 evaluates to 104,857,600 bytes reserved for GPS data; the product fits
        // in an int.
        storage.reservations.gps.size = 100 * 1024 * 1024; // 100MB
        return storage;
    }

    /**
     * Returns null when there is no pairing, no holster-aware broadcast and no beacons, so the BLE
     * section is omitted; otherwise most content requires a pairing, and only the broadcast and
     * beacons do not.
     */
    static BleSettingsAdto getPssxBleSettings(ConfigApi.ConfigurationProvider config, PssxDeviceProfileConfiguration deviceProfile,
                                              AssignDevicePairingInfoCdto pairing, CompanionAppDeviceInfo companionAppDeviceInfo, DeviceParAdto deviceParAdto, List<BeaconAdto> beacons) {

        boolean hasNoBleContent = pairing == null && !deviceProfile.yaHolsterAwareBroadcastEnable && CollectionUtil.isEmpty(beacons);
        if (hasNoBleContent) {
            return null;
        }

        BleSettingsAdto ble = new BleSettingsAdto();
        if (pairing != null) {

            String peripheralConfig = pairing.blePairings;
            // Pairings are parsed as a JSON object only when the string is non-empty; malformed
            // JSON would make Gson throw.
            if (StringUtil.isNotEmpty(peripheralConfig)) {
                ble.pairings = ConfigGsonBuilder.createSimpleGson().fromJson(peripheralConfig, JsonObject.class);
            }
            int yardarmHolsterAware = deviceProfile.yaHolsterAwareCount;

            // The requirements object is always created once a pairing exists, even when it ends
            // up with no entries.
            ble.peripheralRequirements = new BlePeripheralRequirements();
            // A holster-aware requirement is added only for a positive count when the operator
            // pairing mutex is held; with a count of 2, pooled gives min 0 and max 2, and unpooled
            // gives min 2 and max 2.
            if (yardarmHolsterAware > 0 && pairing.hasOperatorPairingMutex) {
                ble.peripheralRequirements.yardarmHolsterAware = new BlePeripheralRequirement();
                ble.peripheralRequirements.yardarmHolsterAware.min = deviceProfile.yaHolsterAwarePool ? 0 : yardarmHolsterAware;
                ble.peripheralRequirements.yardarmHolsterAware.max = yardarmHolsterAware;
            }

            if (deviceProfile.yaHolsterAwareBroadcastEnable) {
                YardarmHolsterAwareBroadcastEventPolicy eventPolicy = new YardarmHolsterAwareBroadcastEventPolicy();
                eventPolicy.enable = true;
                ble.yardarmHolsterAwareBroadcast = new YardarmHolsterAwareBroadcastSettingsAdto();
                ble.yardarmHolsterAwareBroadcast.eventPolicy = eventPolicy;
            }

            if (deviceProfile.parEnabled) {
                // Devices that support PAR v2 get only the v2 block; all others get only the
                // original PAR block.
                if (config.deviceCaps().supportsParv2()) {
                    ble.parv2 = new ParV2SettingsAdto();
                    ble.parv2.advertismentPolicy = new ParV2AdvertismentPolicy();
                    ble.parv2.advertismentPolicy.enable = true;
                    ble.parv2.advertismentPolicy.advertise_when_docked = false;
                    // Seconds are converted to milliseconds, so a delay of 5 gives 5000.
                    ble.parv2.advertismentPolicy.advertise_after_undocked_delay_ms = deviceProfile.parDelaySeconds * 1000;
                    ble.parv2.advertismentPolicy.advertise_max_ms = deviceProfile.parBeaconTimeoutMs;
                    // Falls back to "FFFFFFFF" when the PAR DTO or its token is missing.
                    ble.parv2.advertismentPolicy.identity_token = getIdentityToken(deviceParAdto);
                    ble.parv2.advertismentPolicy.allow_rebroadcasting = false;
                    ble.parv2.eventPolicy = new ParV2EventPolicy();
                    ble.parv2.eventPolicy.enable = true;
                    ble.parv2.eventPolicy.trigger_when_docked = false;
                    // Event triggering waits a fixed 500 after undocking, separate from the
                    // advertising delay taken from the profile.
                    ble.parv2.eventPolicy.trigger_after_undocked_delay_ms = 500;
                    ble.parv2.eventPolicy.min_rssi = deviceProfile.parSensitivityRangeRssi;
                    ble.parv2.eventPolicy.peer_idle_delay_ms = 15000;
                    // The v2 group id is the string form of the configured PAR group key, unlike
                    // the numeric id derived from the basestation uuid in the older block.
                    ble.parv2.groupId = config.getParGroupKey().toString();
                    ble.parv2.estateId = config.localBasestationUuid();
                    // A fixed time window of 240 seconds, as the field name indicates.
                    ble.parv2.timeWindowS = 240;

                } else {
                    ble.par = new ParSettingsAdto();
                    ble.par.advertismentPolicy = new ParAdvertismentPolicy();
                    ble.par.advertismentPolicy.enable = true;
                    ble.par.advertismentPolicy.advertise_when_docked = false;
                    ble.par.advertismentPolicy.advertise_after_undocked_delay_ms = deviceProfile.parDelaySeconds * 1000;
                    ble.par.advertismentPolicy.advertise_max_ms = deviceProfile.parBeaconTimeoutMs;
                    ble.par.eventPolicy = new ParEventPolicy();
                    ble.par.eventPolicy.enable = true;
                    ble.par.eventPolicy.trigger_when_docked = false;
                    ble.par.eventPolicy.trigger_after_undocked_delay_ms = 500;
                    ble.par.eventPolicy.min_rssi = deviceProfile.parSensitivityRangeRssi;
                    String uuid = config.localBasestationUuid();
                    // Parses the last two characters of the basestation uuid as hex and reduces it
                    // modulo 0xFF: a uuid ending in "1a" gives 26, and one ending in "ff" gives
                    // 255 % 255 = 0. A uuid shorter than two characters, or one whose ending is
                    // not hex, throws.
                    ble.par.groupId = (short) (Short.valueOf(uuid.substring(uuid.length() - 2), 16) % 0xFF);
                    ble.par.guid = uuid;
                }
            }

            // Companion-app BLE data is sent only with a pairing and an enabled companion-app
            // device.
            if (companionAppDeviceInfo != null && companionAppDeviceInfo.enabled) {
                ble.companionApp = companionAppDeviceInfo.ble;
            }
        }

        // Not dependent on pairings
        if (deviceProfile.yaHolsterAwareBroadcastEnable) {
            YardarmHolsterAwareBroadcastEventPolicy eventPolicy = new YardarmHolsterAwareBroadcastEventPolicy();
            eventPolicy.enable = true;
            ble.yardarmHolsterAwareBroadcast = new YardarmHolsterAwareBroadcastSettingsAdto();
            ble.yardarmHolsterAwareBroadcast.eventPolicy = eventPolicy;
        }

        // An empty or null beacon list leaves the field unset rather than sending an empty list.
        if (!CollectionUtil.isEmpty(beacons)) {
            ble.beacons = beacons;
        }
        return ble;
    }

    private static String getIdentityToken(DeviceParAdto deviceParAdto) {
        // Formats the token as eight upper-case hex digits with zero padding, so 255 becomes
        // "000000FF".
        return (deviceParAdto == null || deviceParAdto.identityToken == null) ? "FFFFFFFF" : String.format("%08X", deviceParAdto.identityToken);
    }

    private static BluetoothSettingsAdto getPssxBluetoothSettings(AssignDevicePairingInfoCdto pairing, DeviceBluetoothRadioType radioType, DeviceBluetoothRadioFilter radioFilter, boolean radioEmergencyActivation) {
        BluetoothSettingsAdto result = null;
        // Bluetooth settings exist only when the pairing carries a Bluetooth pairings string;
        // otherwise the method returns null and the section is omitted.
        boolean hasAcquiredPairingMutex = pairing != null && pairing.bluetoothPairings != null;
        if (hasAcquiredPairingMutex) {
            result = new BluetoothSettingsAdto();
            result.pairings = ConfigGsonBuilder.createSimpleGson().fromJson(pairing.bluetoothPairings, JsonObject.class);

            boolean isRadioTypeDefined = radioType != DeviceBluetoothRadioType.NONE;
            // Radio fields are written only for a real radio type; with NONE, only the pairings
            // are sent.
            if (isRadioTypeDefined) {
                result.radio_type = radioType.toConfigString();
                // A missing filter is replaced by the default for the given radio type.
                result.radio_filter = radioFilter != null ? radioFilter : DeviceBluetoothRadioFilter.defaultFor(radioType);
                // The emergency-button flag is sent as the strings "yes" or "no", not as a
                // boolean.
                result.activate_emergency_button_recording = radioEmergencyActivation ? "yes" : "no";
            }
        }
        return result;
    }

    private static CompanionAppServerSettingsAdto getPssxCompanionAppServerSettings(CompanionAppDeviceInfo companionAppDeviceInfo) {
        // A null or disabled companion-app device always yields the disabled settings object,
        // never null.
        if (companionAppDeviceInfo != null && companionAppDeviceInfo.enabled) {
            return companionAppDeviceInfo.toServerSettingsAdto();
        }
        return CompanionAppServerSettingsAdto.disabled();
    }

    private static WirelessConfigurationAdto getPssxWirelessSettings(ConfigApi.ConfigurationProvider config, List<WifiNetworkWithStaticIpCdto> userSsids, StaticIpAddressConfigCdto staticIpConfig, PssxDeviceProfileConfiguration deviceProfile, WifiProfileCdto wifiProfile, DevagentConfigurationHolder devAgentConfig, CompanionAppWifiConfigHolder caWifiConfig, boolean canUseLte, boolean deviceSupportsPerNetworkWss, WirelessDockingLastActiveConnectionCdto lastActiveWirelessDockingConnection, WifiDownloadPolicyMetadata downloadPolicy) {
        // WebSocket streaming and true muxed streams are always on for these cameras; only the
        // remaining flags come from the profile.
        boolean canWsStream = true;
        boolean autoDeleteFootage = deviceProfile.streamingOnly;
        // Manual wireless control is on when any start, stop or toggle wireless gesture is
        // configured.
        boolean manualWirelessControl = deviceProfile.hasGestureIntent(GestureIntent.START_WIRELESS, GestureIntent.STOP_WIRELESS, GestureIntent.TOGGLE_WIRELESS);
        // An explicit mobile-network setting wins; otherwise any mobile-network gesture gives
        // MANUAL, and with none the connection is ALWAYS_ON.
        GsmPowerBehaviour gsmPowerBehaviour = deviceProfile.mobileNetworkConnection != null ? deviceProfile.mobileNetworkConnection : deviceProfile.hasGestureIntent(GestureIntent.TOGGLE_MOBILE_NETWORK, GestureIntent.STOP_MOBILE_NETWORK, GestureIntent.START_MOBILE_NETWORK) ? GsmPowerBehaviour.MANUAL : GsmPowerBehaviour.ALWAYS_ON;
        boolean twoWayAudioEnabled = deviceProfile.twoWayAudioEnable;
        boolean trueMuxedStreams = true;
        return WirelessSettingsWriter.populateSettings(config, wifiProfile, userSsids, staticIpConfig, downloadPolicy, devAgentConfig, manualWirelessControl, gsmPowerBehaviour, canWsStream, autoDeleteFootage, caWifiConfig, canUseLte, twoWayAudioEnabled, deviceSupportsPerNetworkWss, trueMuxedStreams, lastActiveWirelessDockingConnection);
    }

    private static PssxUsbAdto getPssxUsbSettings(GlobalDeviceProfile globalProfile) {
        PssxUsbAdto usb = new PssxUsbAdto();
        // With no restart time configured, timeouts stay unset; a value of 30 seconds is sent as
        // 30000.
        if (globalProfile.connectionLossRestartTimeSecs != null) {
            usb.timeouts = new PssxUsbAdto.Timeouts();
            usb.timeouts.vbus_without_usb_restart = globalProfile.connectionLossRestartTimeSecs * 1000; // secs -> ms.
        }
        return usb;
    }

    private static PssxDockAdto getPssxDockSettings(PssxDeviceProfileConfiguration deviceProfile) {
        // The suppression value is passed through unchanged, including null if the profile leaves
        // it unset.
        return new PssxDockAdto(deviceProfile.suppressRecordingMs);
    }

    protected static AutoRecordAdto getPssxAutoRecordSettings(PssxDeviceProfileConfiguration deviceProfile) {
        AutoRecordAdto autoRecord = new AutoRecordAdto();
        // A null setting disables auto-recording completely.
        if (deviceProfile.recordAutomatically == null) {
            autoRecord.enable = false;
            autoRecord.once_on_undock = false;
        } else {
            // OFF disables auto-recording and ONCE enables it for a single recording on undock;
            // any other value enables it without the once-on-undock limit.
            autoRecord.enable = deviceProfile.recordAutomatically != PssxDeviceProfileConfiguration.DeviceProfileRecordAutomatically.OFF;
            autoRecord.once_on_undock = deviceProfile.recordAutomatically == PssxDeviceProfileConfiguration.DeviceProfileRecordAutomatically.ONCE;
        }
        return autoRecord;
    }

    static RoutineRecordingAdto getRoutineRecordingSettings(PssxDeviceProfileConfiguration deviceProfile, ConfigApi.ConfigurationProvider config) {
        RoutineRecordingAdto routineRecording = new RoutineRecordingAdto();
        // Routine recording needs both the profile flag and server support; if either is missing,
        // the enable and allow fields keep their defaults.
        if (deviceProfile.routineRecordingEnabled && config.hasRoutineRecording()) {
            // When enabled, routine recording is automatic only, not manual, not on the charger,
            // and not suppressed by power, undock or idle.
            routineRecording.enable = true;
            routineRecording.allow_automatic = true;
            routineRecording.allow_manual = false;
            routineRecording.allow_on_charger = false;
            routineRecording.suppress_pwr_undock_idle = false;
        }
        // The suppress field is always sent as an empty string, whether routine recording is
        // enabled or not.
        routineRecording.suppress = "";
        return routineRecording;
    }
}
