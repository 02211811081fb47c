/*
 * Builds a sample camera profile, Wi-Fi, pairing, operator and companion app data in memory, loads
 * the UI schema from the classpath, and passes everything to PssxSettingsWriter.writePssxSettings
 * together with an empty DeviceConfigurationAdto, which it then prints as pretty JSON.
 * SampleConfiguration answers the server callbacks with fixed values. The schema must be loaded
 * before the writer call, and printing must come after it, because the output is whatever the
 * writer left in ddto.
 */
package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.config.AssignDevicePairingInfoCdto;
import com.albenex.pss.manager.config.StaticIpAddressConfigCdto;
import com.albenex.pss.manager.config.WifiNetworkWithStaticIpCdto;
import com.albenex.pss.manager.config.WifiProfileCdto;
import com.albenex.pss.manager.metadata.ConfigGsonBuilder;
import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration;
import com.albenex.pss.manager.model.deviceprofile.V200DeviceProfileConfiguration;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BeaconAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceConfigurationAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceOperatorAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAction;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureInput;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureIntent;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GesturesAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssUiCapabilities;
import com.albenex.pss.uifsm.UiModel;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;
import com.albenex.pss.util.CollectionUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.List;
import java.util.UUID;

/**
 * Writes the settings of a sample camera for the UI layout given (V200 when none) and prints them as JSON.
 */
public class PssxSettingsExample {

    public static void main(String[] args) throws Exception {
        // With no argument V200 is used. Otherwise the argument must match a DeviceUiLayout
        // constant name exactly, case included, or valueOf throws IllegalArgumentException before
        // anything is built.
        DeviceUiLayout layout = args.length > 0 ? DeviceUiLayout.valueOf(args[0]) : DeviceUiLayout.V200;

        // The concrete V200 type is needed because the no-record-zone and beacon-group fields set
        // below exist only on that subclass; every other field set here belongs to the base
        // profile.
        V200DeviceProfileConfiguration profile = new V200DeviceProfileConfiguration();
        profile.gpsEnabled = true;
        profile.gpsMode = PssxDeviceProfileConfiguration.GpsMode.ALWAYS;
        profile.frameRate = 30;
        profile.videoResolution = PssxDeviceProfileConfiguration.VideoResolution.FULL_HD;
        profile.maxRecordingFileDurationSeconds = 900;
        profile.recordAudio = true;
        profile.gestures = new GesturesAdto();
        // Three bindings are set first: click A captures an image, hold C toggles pre-record and
        // click C toggles wireless. The two C bindings differ only by action, which
        // GesturesAdto.getAction also matches on.
        profile.gestures.gestures = CollectionUtil.list(
                new GestureAdto(GestureAction.CLICK, new GestureInput[]{GestureInput.A}, GestureIntent.CAPTURE_IMAGE),
                new GestureAdto(GestureAction.HOLD, new GestureInput[]{GestureInput.C}, GestureIntent.TOGGLE_PRE_RECORD),
                new GestureAdto(GestureAction.CLICK, new GestureInput[]{GestureInput.C}, GestureIntent.TOGGLE_WIRELESS));
        // The helper receives the same GesturesAdto that is later passed to the writer as its own
        // argument, so anything it adds is seen both through profile.gestures and through that
        // argument.
        PssxSettingsWriter.addVB300UIGestures(profile.gestures);
        profile.prerecordSeconds = 30;
        profile.postrecordSeconds = 10;
        profile.prerecordAudio = true;
        profile.prerecordVideo = true;
        profile.parEnabled = true;
        profile.parDelaySeconds = 5;
        // The field names give the units: the timeout is in milliseconds, so 60_000 is one minute,
        // while the delay above is in seconds.
        profile.parBeaconTimeoutMs = 60_000;
        profile.parSensitivityRangeRssi = -70;
        profile.enableNoRecordZone = true;
        // List.of gives an immutable list. If these ids reach SampleConfiguration.getBeacons, 1
        // and 2 become beacons named beacon-group-1 and beacon-group-2.
        profile.beaconGroupIds = List.of(1, 2);

        // Only two global settings are set; the two remaining flags keep their default of false.
        GlobalDeviceProfile globalProfile = new GlobalDeviceProfile();
        globalProfile.partialCharge = true;
        globalProfile.connectionLossRestartTimeSecs = 30;

        // The single network has no static IP block, so its staticIp stays null; the network list
        // built below with List.of cannot be added to.
        WifiNetworkWithStaticIpCdto network = new WifiNetworkWithStaticIpCdto();
        network.ssid = "station-wifi";
        network.passphrase = "change-me";
        WifiProfileCdto wifiProfile = new WifiProfileCdto();
        wifiProfile.enabled = true;
        wifiProfile.networks = List.of(network);

        // Each pairing is passed as JSON text keyed by peripheral name, and
        // hasOperatorPairingMutex stays false.
        AssignDevicePairingInfoCdto pairing = new AssignDevicePairingInfoCdto();
        pairing.blePairings = "{\"holster\":\"AA:BB:CC:DD:EE:01\"}";
        pairing.bluetoothPairings = "{\"radio\":\"AA:BB:CC:DD:EE:02\"}";

        DeviceOperatorAdto operator = new DeviceOperatorAdto();
        operator.name = "J. Smith";

        // The companion app Wi-Fi config gets an SSID but no passphrase, which stays null.
        CompanionAppDeviceInfo companionApp = new CompanionAppDeviceInfo();
        companionApp.enabled = true;
        companionApp.id = "phone-1";
        companionApp.ble = "companion-ble";
        companionApp.caWifiConfig = new CompanionAppWifiConfigHolder();
        companionApp.caWifiConfig.ssid = "phone-hotspot";

        // Only the LCD size is given; both UI config schemes and the supported gesture intent set
        // stay null.
        PssUiCapabilities capabilities = new PssUiCapabilities();
        capabilities.lcdWidth = 64;
        capabilities.lcdHeight = 16;

        // getResourceAsStream with a relative name resolves against UiModel's package, so the
        // schema file must sit beside that class on the classpath. The try block closes the reader
        // once parsing ends.
        UiModel.DeviceUiSchemaInfo schema = new UiModel.DeviceUiSchemaInfo();
        try (Reader reader = new InputStreamReader(UiModel.class.getResourceAsStream("pssx-ui-schema.json"), StandardCharsets.UTF_8)) {
            schema.schema = ConfigGsonBuilder.createSimpleGson().fromJson(reader, JsonObject.class);
        }

        // The target object starts empty. The writer receives it among its arguments, and the
        // print below shows its state after the call.
        DeviceConfigurationAdto ddto = new DeviceConfigurationAdto();
        // The arguments are positional and many share a type, so swapping two booleans or two
        // nulls would still compile. The timecode writer uses the machine's default zone, so any
        // offset it writes depends on where this runs.
        PssxSettingsWriter.writePssxSettings(new SampleConfiguration(), profile, profile.gestures, wifiProfile, globalProfile,
                null, pairing, capabilities, schema, layout, null, ddto,
                new TimecodeTrackConfigWriter(ZoneId.systemDefault()), companionApp, true, operator, null, false, null, true, null);
        // Gson leaves out null fields by default, so any setting that is still unset after the
        // writer call does not appear in the printed JSON.
        System.out.println(new GsonBuilder().setPrettyPrinting().create().toJson(ddto));
    }

    /**
     * Implements both callback interfaces so that deviceCaps can return this same object.
     */
    private static class SampleConfiguration implements ConfigApi.ConfigurationProvider, ConfigApi.DeviceCaps {
        /**
         * Both this method and staticIpConfig return null.
         * WirelessSettingsWriter.populateSettings, for example, treats a null user network list as
         * nothing to add.
         */
        public List<WifiNetworkWithStaticIpCdto> userNetworks() {
            return null;
        }

        public StaticIpAddressConfigCdto staticIpConfig() {
            return null;
        }

        public String getApplicationVersionLabel() {
            return "1.0";
        }

        public boolean showOperatorNameOnLcd() {
            return true;
        }

        public boolean enableTwoWayAudioAutoGainControl() {
            return false;
        }

        /**
         * Each group id becomes one beacon, in input order, whose id is the fixed prefix followed
         * by the number. Stream.toList returns an unmodifiable list.
         */
        public List<BeaconAdto> getBeacons(List<Integer> beaconGroupIds) {
            return beaconGroupIds.stream().map(id -> {
                BeaconAdto beacon = new BeaconAdto();
                beacon.id = "beacon-group-" + id;
                return beacon;
            }).toList();
        }

        public ConfigApi.DeviceCaps deviceCaps() {
            return this;
        }

        /**
         * nameUUIDFromBytes derives a name-based UUID from an MD5 hash of these bytes, so the key
         * is identical on every run.
         */
        public UUID getParGroupKey() {
            return UUID.nameUUIDFromBytes("sample-par-group".getBytes(StandardCharsets.UTF_8));
        }

        public String localBasestationUuid() {
            return "0f8fad5b-d9cb-469f-a165-70867728951a";
        }

        public boolean hasRoutineRecording() {
            return true;
        }

        /**
         * Because it answers true, the object returned by deviceCaps reports PAR v2 support.
         */
        public boolean supportsParv2() {
            return true;
        }
    }
}
