/*
 * Holds each per-profile camera setting as a public field, with nested enums for GPS mode,
 * automatic recording and video resolution, and a small alarm settings class. Unset primitive
 * fields read as false or zero, while unset boxed Integer and enum fields read as null, so readers
 * can tell an unset value from zero. The only behaviour is hasGestureIntent, which scans the
 * configured gestures for the given intents.
 */
package com.albenex.pss.manager.model.deviceprofile;

import com.albenex.pss.manager.model.DeviceBluetoothRadioFilter;
import com.albenex.pss.manager.model.DeviceBluetoothRadioType;
import com.albenex.pss.manager.model.DeviceProfileAudioCodec;
import com.albenex.pss.manager.model.DeviceProfileAudioProfile;
import com.albenex.pss.manager.model.DeviceProfileIdleBehaviour;
import com.albenex.pss.manager.model.DeviceProfileVideoEncoder;
import com.albenex.pss.manager.model.DeviceProfileVideoOptimisation;
import com.albenex.pss.manager.model.DeviceProfileVideoTuningProfile;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureIntent;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GesturesAdto;

import java.util.Arrays;

public class PssxDeviceProfileConfiguration {
    public boolean gpsEnabled;
    public GpsMode gpsMode;
    public int frameRate;
    public VideoResolution videoResolution;
    public int maxRecordingFileDurationSeconds;
    public boolean recordAudio;
    public DeviceProfileAudioCodec audioCodec;
    public DeviceProfileVideoEncoder videoEncoder;
    public DeviceProfileVideoOptimisation videoOptimisation;
    public DeviceProfileAudioProfile audioProfile;
    public boolean audioInitiallyMuted;
    public boolean imageStabilisation;
    /**
     * This boxed Integer field and the later ones may be null, and unboxing one without a check
     * throws NullPointerException.
     */
    public Integer exposureSetting;
    public Integer livestreamingVideoResolution;
    public DeviceProfileVideoTuningProfile videoTuningProfile;
    public GesturesAdto gestures;
    public int prerecordSeconds;
    public int postrecordSeconds;
    public boolean prerecordAudio;
    public boolean prerecordVideo;
    public boolean allowRecordingInHushMode;
    public DeviceProfileIdleBehaviour idleBehaviour;
    public boolean safetyModeOnUndockIdle;
    public boolean volumeResetOnDocking;
    public int cameraDefaultVolume;
    public boolean volumeControlEnabled;
    public boolean menuEnabled;
    public Integer doubleClickTiming;
    public Integer holdTiming;
    public boolean discreetEscalationEnabled;
    public boolean alarmOnLowBattery;
    public boolean alarmOnStorageFull;
    public RecordingAlarmSettings recordingAlarmSettings;
    public boolean overwriteFootageWhenFull;
    public boolean yaHolsterAwareBroadcastEnable;
    public int yaHolsterAwareCount;
    public boolean yaHolsterAwarePool;
    public boolean parEnabled;
    public int parDelaySeconds;
    public int parBeaconTimeoutMs;
    public int parSensitivityRangeRssi;
    public DeviceBluetoothRadioType bluetoothRadioType;
    public DeviceBluetoothRadioFilter bluetoothRadioFilter;
    public boolean radioEmergencyActivatesRecordings;
    public boolean streamingOnly;
    public GsmPowerBehaviour mobileNetworkConnection;
    public boolean twoWayAudioEnable;
    public Integer suppressRecordingMs;
    public DeviceProfileRecordAutomatically recordAutomatically;
    public boolean routineRecordingEnabled;

    /**
     * True when some configured gesture maps to one of the given intents.
     */
    public boolean hasGestureIntent(GestureIntent... intents) {
        // A missing holder and a missing list both mean there are no gestures, so the answer is
        // false rather than an exception.
        if (gestures == null || gestures.gestures == null) {
            return false;
        }
        for (GestureAdto gesture : gestures.gestures) {
            // Matches on intent only and ignores action and inputs. With no intents passed,
            // nothing matches. If a gesture maps CAPTURE_IMAGE, hasGestureIntent(TOGGLE_WIRELESS,
            // CAPTURE_IMAGE) returns true as soon as that gesture is reached.
            if (Arrays.asList(intents).contains(gesture.intent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each mode carries its text form and a pre-record flag: ALWAYS gives always and true,
     * RECORDING gives recording and false.
     */
    public enum GpsMode {
        ALWAYS("always", true),
        RECORDING("recording", false);

        private final String mode;
        private final boolean preRecordEnabled;

        GpsMode(String mode, boolean preRecordEnabled) {
            this.mode = mode;
            this.preRecordEnabled = preRecordEnabled;
        }

        public String getMode() {
            return mode;
        }

        public boolean isPreRecordEnabled() {
            return preRecordEnabled;
        }
    }

    public enum DeviceProfileRecordAutomatically {
        OFF, ONCE, ALWAYS
    }

    /**
     * Each resolution carries its frame height: HD 720 and FULL_HD 1080.
     */
    public enum VideoResolution {
        HD(720),
        FULL_HD(1080);

        public final int maxHeight;

        VideoResolution(int maxHeight) {
            this.maxHeight = maxHeight;
        }
    }

    /**
     * DeviceUiAlarmsSettingsAdto.create stores this object by reference, so changes made to it
     * later show up there too.
     */
    public static class RecordingAlarmSettings {
        public boolean enable;
        public int intervalSeconds;
    }
}
