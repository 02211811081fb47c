package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.config.AssignDevicePairingInfoCdto;
import com.albenex.pss.manager.config.StaticIpAddressConfigCdto;
import com.albenex.pss.manager.config.WifiNetworkWithStaticIpCdto;
import com.albenex.pss.manager.config.WifiProfileCdto;
import com.albenex.pss.manager.metadata.ConfigGsonBuilder;
import com.albenex.pss.manager.model.DeviceBluetoothRadioFilter;
import com.albenex.pss.manager.model.DeviceBluetoothRadioType;
import com.albenex.pss.manager.model.DeviceProfileAudioProfile;
import com.albenex.pss.manager.model.DeviceProfileVideoOptimisation;
import com.albenex.pss.manager.model.deviceprofile.GsmPowerBehaviour;
import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration;
import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration.DeviceProfileRecordAutomatically;
import com.albenex.pss.manager.model.deviceprofile.PssxDeviceProfileConfiguration.GpsMode;
import com.albenex.pss.manager.model.deviceprofile.V200DeviceProfileConfiguration;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BeaconAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BleSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceConfigurationAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceOperatorAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceParAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceUiSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAction;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureInput;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GestureIntent;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GesturesAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.GpsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssUiCapabilities;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssUiCapabilities.UiCfgScheme;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxAvSettingsAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssxSettingsAdto;
import com.albenex.pss.uifsm.UiModel;
import com.albenex.pss.uifsm.definitions.DeviceUiLayout;
import com.albenex.pss.util.DateUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests PssxSettingsWriter through its static section builders and through writePssxSettings,
 * using a fake Config for the server side. Most tests build V200 profiles with CLICK gestures on
 * input A, set only the fields under test and check the values written. The std UI tests also
 * exercise the gesture and LCD classes, and the fsm tests load the real UI schema resource to
 * check which transitions its if guards keep.
 */
class PssxSettingsWriterTest {

    /**
     * Fake for both interfaces: deviceCaps returns this, so the flags below act as device
     * capabilities too. JUnit makes a new test instance for each method, so changes to these
     * fields never carry into another test.
     */
    static class Config implements ConfigApi.ConfigurationProvider, ConfigApi.DeviceCaps {
        List<WifiNetworkWithStaticIpCdto> userNetworks;
        boolean showOperator, agc, parv2, routine;
        /**
         * Basestation UUID string; the PAR group id and estate id expected below follow from it.
         */
        String basestation = "0f8fad5b-d9cb-469f-a165-70867728951a";
        /**
         * Records each beacon lookup, so a test can check whether the writer asked for beacons at
         * all.
         */
        List<List<Integer>> beaconLookups = new ArrayList<>();

        public List<WifiNetworkWithStaticIpCdto> userNetworks() { return userNetworks; }
        public StaticIpAddressConfigCdto staticIpConfig() { return null; }
        public String getApplicationVersionLabel() { return "9.1"; }
        public boolean showOperatorNameOnLcd() { return showOperator; }
        public boolean enableTwoWayAudioAutoGainControl() { return agc; }
        public ConfigApi.DeviceCaps deviceCaps() { return this; }
        public UUID getParGroupKey() { return new UUID(1, 2); }
        public String localBasestationUuid() { return basestation; }
        public boolean hasRoutineRecording() { return routine; }
        public boolean supportsParv2() { return parv2; }

        /**
         * Returns one beacon per id, named b plus the id, so ids 4 and 7 come back as b4 and b7.
         */
        public List<BeaconAdto> getBeacons(List<Integer> ids) {
            beaconLookups.add(ids);
            return ids.stream().map(id -> {
                BeaconAdto beacon = new BeaconAdto();
                beacon.id = "b" + id;
                return beacon;
            }).toList();
        }
    }

    final Config config = new Config();

    /**
     * The av test sets a fake clock; resetting it after each test keeps it out of later ones.
     */
    @AfterEach
    void resetTime() {
        DateUtil.resetFakeTime();
    }

    /**
     * Each intent becomes a CLICK on input A, so one input is bound to several intents; the tests
     * check intents, not inputs.
     */
    static GesturesAdto gestures(GestureIntent... intents) {
        GesturesAdto gestures = new GesturesAdto();
        gestures.gestures = new ArrayList<>();
        for (GestureIntent intent : intents) {
            gestures.gestures.add(new GestureAdto(GestureAction.CLICK, new GestureInput[]{GestureInput.A}, intent));
        }
        return gestures;
    }

    /**
     * HD resolution is set because the av test expects a stored height of 720 from it.
     */
    static V200DeviceProfileConfiguration profile(GestureIntent... intents) {
        V200DeviceProfileConfiguration profile = new V200DeviceProfileConfiguration();
        profile.videoResolution = PssxDeviceProfileConfiguration.VideoResolution.HD;
        profile.gestures = gestures(intents);
        return profile;
    }

    static WifiNetworkWithStaticIpCdto network(String ssid) {
        WifiNetworkWithStaticIpCdto network = new WifiNetworkWithStaticIpCdto();
        network.ssid = ssid;
        return network;
    }

    /**
     * The BLE pairing JSON maps holster to h1 and the Bluetooth pairing JSON maps radio to r1;
     * mutex is the operator pairing flag that the holster-aware limits depend on.
     */
    static AssignDevicePairingInfoCdto pairing(boolean mutex) {
        AssignDevicePairingInfoCdto pairing = new AssignDevicePairingInfoCdto();
        pairing.blePairings = "{\"holster\":\"h1\"}";
        pairing.bluetoothPairings = "{\"radio\":\"r1\"}";
        pairing.hasOperatorPairingMutex = mutex;
        return pairing;
    }

    /**
     * Resolves pssx-ui-schema.json relative to UiModel's package, giving the defaults and state
     * machines the std and fsm tests need.
     */
    static UiModel.DeviceUiSchemaInfo schema() throws Exception {
        UiModel.DeviceUiSchemaInfo info = new UiModel.DeviceUiSchemaInfo();
        try (var reader = new InputStreamReader(UiModel.class.getResourceAsStream("pssx-ui-schema.json"), StandardCharsets.UTF_8)) {
            info.schema = JsonParser.parseReader(reader).getAsJsonObject();
        }
        return info;
    }

    /**
     * Runs the whole writer on layout V200 with a global profile whose 30-second connection-loss
     * restart the USB section should show as 30000, filling and returning a new
     * DeviceConfigurationAdto.
     */
    DeviceConfigurationAdto write(PssxDeviceProfileConfiguration profile, WifiProfileCdto wifi, AssignDevicePairingInfoCdto pairing,
                                  CompanionAppDeviceInfo companionApp, boolean canUseLte) {
        GlobalDeviceProfile global = new GlobalDeviceProfile();
        global.connectionLossRestartTimeSecs = 30;
        DeviceConfigurationAdto ddto = new DeviceConfigurationAdto();
        PssxSettingsWriter.writePssxSettings(config, profile, profile.gestures, wifi, global, null, pairing, null, null,
                DeviceUiLayout.V200, null, ddto, null, companionApp, canUseLte, null, null, false, null, true, null);
        return ddto;
    }

    @Test
    void writesEverySectionAndTheWirelessBlock() {
        V200DeviceProfileConfiguration profile = profile(GestureIntent.TOGGLE_MOBILE_NETWORK);
        profile.enableNoRecordZone = true;
        profile.beaconGroupIds = List.of(4, 7);
        WifiProfileCdto wifi = new WifiProfileCdto();
        wifi.enabled = true;
        wifi.networks = List.of(network("station"));
        config.userNetworks = List.of(network("home"));
        CompanionAppDeviceInfo companionApp = new CompanionAppDeviceInfo();
        companionApp.enabled = true;
        companionApp.id = "phone";
        companionApp.ble = "ca-ble";
        companionApp.caWifiConfig = new CompanionAppWifiConfigHolder();

        DeviceConfigurationAdto ddto = write(profile, wifi, pairing(false), companionApp, true);

        PssxSettingsAdto s = ddto.pssxSettings;
        // All thirteen sections must be built when every input is given.
        for (Object section : List.of(s.av, s.prerecord, s.gps, s.ui, s.storage, s.bluetooth, s.ble, s.companion_app, s.charger, s.usb, s.dock, s.auto_record, s.routine_record)) {
            assertNotNull(section);
        }
        // Beacon group ids 4 and 7 go through getBeacons and come back in order.
        assertEquals(List.of("b4", "b7"), s.ble.beacons.stream().map(b -> b.id).toList());
        assertEquals("ca-ble", s.ble.companionApp);
        assertTrue(s.companion_app.enable);
        assertEquals("phone", s.companion_app.deviceId);
        assertTrue(ddto.wireless.wifi.enabled);
        // The profile's wifi networks come first, then the server's user networks.
        assertEquals(List.of("station", "home"), ddto.wireless.wifi.networks.stream().map(n -> n.ssid).toList());
        assertSame(companionApp.caWifiConfig, ddto.wireless.wifi.companionApp);
        assertEquals(GsmPowerBehaviour.MANUAL, ddto.wireless.gsmPowerBehaviour);
        assertEquals(30_000, s.usb.timeouts.vbus_without_usb_restart);
        assertEquals(95, s.storage.mediaLowPercentUsed);
        // 100 MiB, 104857600 bytes.
        assertEquals(100 * 1024 * 1024, s.storage.reservations.gps.size);
        JsonObject json = ConfigGsonBuilder.createSimpleGson().toJsonTree(ddto).getAsJsonObject();
        // Thirteen members in the JSON means no section beyond those checked above is serialised.
        assertEquals(13, json.getAsJsonObject("pssxSettings").size());
        assertEquals("MANUAL", json.getAsJsonObject("wireless").get("gsmPowerBehaviour").getAsString());
        // The dock field left unset must not appear in the JSON at all.
        assertFalse(json.getAsJsonObject("pssxSettings").getAsJsonObject("dock").has("suppressRecordingMs"));
    }

    @Test
    void missingInputsGiveQuietDefaults() {
        V200DeviceProfileConfiguration profile = profile();
        profile.beaconGroupIds = List.of(4);
        CompanionAppDeviceInfo companionApp = new CompanionAppDeviceInfo();
        companionApp.ble = "ca-ble";

        // No wifi profile, no pairing and no LTE.
        DeviceConfigurationAdto ddto = write(profile, null, null, companionApp, false);

        assertFalse(ddto.wireless.wifi.enabled);
        assertTrue(ddto.wireless.wifi.networks.isEmpty());
        assertNull(ddto.wireless.gsmPowerBehaviour);
        // Without a pairing no BLE section is built, so the beacon groups are never looked up.
        assertTrue(config.beaconLookups.isEmpty());
        assertNull(ddto.pssxSettings.ble);
        assertNull(ddto.pssxSettings.bluetooth);
        // A companion app that has a BLE id but is not enabled writes enable false and no device
        // id.
        assertFalse(ddto.pssxSettings.companion_app.enable);
        assertNull(ddto.pssxSettings.companion_app.deviceId);

        // A base PssxDeviceProfileConfiguration with always-on mobile networking; with LTE allowed
        // that value passes through and manual wireless control stays off.
        PssxDeviceProfileConfiguration plain = new PssxDeviceProfileConfiguration();
        plain.videoResolution = PssxDeviceProfileConfiguration.VideoResolution.FULL_HD;
        plain.mobileNetworkConnection = GsmPowerBehaviour.ALWAYS_ON;
        WifiProfileCdto off = new WifiProfileCdto();
        ddto = write(plain, off, null, null, true);
        assertFalse(ddto.wireless.wifi.isEnabled());
        assertEquals(GsmPowerBehaviour.ALWAYS_ON, ddto.wireless.gsmPowerBehaviour);
        assertFalse(ddto.wireless.manualWirelessControl);
    }

    @Test
    void addsTheShutdownClickOnAAndC() {
        GesturesAdto gestures = gestures(GestureIntent.MENU);
        // Appends SHUTDOWN as a click on A and C together; the existing MENU gesture stays, giving
        // two.
        PssxSettingsWriter.addVB300UIGestures(gestures);
        assertEquals(GestureIntent.SHUTDOWN, gestures.getAction(new GestureInput[]{GestureInput.A, GestureInput.C}, GestureAction.CLICK));
        assertEquals(2, gestures.gestures.size());
    }

    @Test
    void avSettingsFallBackAndFollowTheTimecodeZone() {
        PssxDeviceProfileConfiguration profile = profile();
        // With profile defaults and no timecode writer, these are the expected fallbacks, with no
        // image settings and no UTC offset.
        PssxAvSettingsAdto av = PssxSettingsWriter.getAvSettings(profile, null);
        assertEquals(720, av.storedMaxHeight);
        assertEquals(List.of("AAC"), av.storedPreferredAudioCodecs);
        assertEquals(List.of("H264"), av.storedPreferredVideoCodecs);
        assertEquals("balanced", av.videoOptimisationHint);
        assertEquals("standard", av.videoTuningProfile);
        assertEquals("a", av.storedDisable);
        assertEquals("a", av.streamedDisable);
        assertEquals("", av.startMuted);
        assertEquals(0, av.audioGainAdjDb);
        assertNull(av.imageSettings);
        assertNull(av.timecodeUtcOffsetSecs);

        profile = profile(GestureIntent.CAPTURE_IMAGE);
        // Turning on audio clears storedDisable; initial mute, the indoor audio profile and the
        // CAPTURE_IMAGE gesture each change one field below.
        profile.recordAudio = true;
        profile.audioInitiallyMuted = true;
        profile.audioProfile = DeviceProfileAudioProfile.INDOOR;
        profile.videoOptimisation = DeviceProfileVideoOptimisation.BALANCED;
        TimecodeTrackConfigWriter timecode = new TimecodeTrackConfigWriter(ZoneId.of("Europe/London"));
        // London is on UTC in winter and one hour ahead in summer, so the offset follows the fake
        // clock: 0, then 3600 seconds.
        DateUtil.setFakeTime("2026-01-15T12:00:00Z");
        av = PssxSettingsWriter.getAvSettings(profile, timecode);
        assertEquals("", av.storedDisable);
        assertEquals("a", av.startMuted);
        assertEquals(6, av.audioGainAdjDb);
        assertTrue(av.imageSettings.imageCaptureEnabled);
        assertEquals(3, av.imageSettings.imageBurstCount);
        assertEquals(0, av.timecodeUtcOffsetSecs);
        DateUtil.setFakeTime("2026-07-15T12:00:00Z");
        assertEquals(3600, PssxSettingsWriter.getAvSettings(profile, timecode).timecodeUtcOffsetSecs);
    }

    @Test
    void gpsModeOnlyWhenEnabledAndGiven() {
        // Both booleans true with RECORDING gives recording only; ALWAYS adds prerecord.
        GpsAdto gps = PssxSettingsWriter.getGpsSettings(true, true, GpsMode.RECORDING);
        assertEquals("recording", gps.gpsMode);
        assertTrue(gps.recordingMode.recording);
        assertFalse(gps.recordingMode.prerecord);
        assertTrue(PssxSettingsWriter.getGpsSettings(true, true, GpsMode.ALWAYS).recordingMode.prerecord);
        // With both booleans false only enable is written, and the mode fields stay null.
        gps = PssxSettingsWriter.getGpsSettings(false, false, GpsMode.ALWAYS);
        assertFalse(gps.enable);
        assertNull(gps.gpsMode);
        assertNull(gps.recordingMode);
        // A null mode also leaves recordingMode null.
        assertNull(PssxSettingsWriter.getGpsSettings(true, true, null).recordingMode);
    }

    @Test
    void chargerCapsAPartialCharge() {
        GlobalDeviceProfile global = new GlobalDeviceProfile();
        // Full charge by default; partial charge caps it at 80 percent, and shutdownWhenCharged
        // sets shutdownOnDone.
        assertEquals(100, PssxSettingsWriter.getChargerSettings(global).chargeToPct);
        global.partialCharge = true;
        global.shutdownWhenCharged = true;
        assertEquals(80, PssxSettingsWriter.getChargerSettings(global).chargeToPct);
        assertTrue(PssxSettingsWriter.getChargerSettings(global).shutdownOnDone);
    }

    @Test
    void preRecordIsManualWithAGestureAndAutomaticWithout() {
        V200DeviceProfileConfiguration profile = profile();
        // No prerecord seconds, so pre-record stays off.
        var prerecord = write(profile, null, null, null, false).pssxSettings.prerecord;
        assertFalse(prerecord.enable);
        assertFalse(prerecord.allow_automatic);

        // Thirty seconds of video and no STOP_PRE_RECORD gesture: automatic only, with no
        // post-record section.
        profile.prerecordSeconds = 30;
        profile.prerecordVideo = true;
        prerecord = write(profile, null, null, null, false).pssxSettings.prerecord;
        assertTrue(prerecord.allow_automatic);
        assertFalse(prerecord.allow_manual);
        assertNull(prerecord.post);
        assertEquals("a", prerecord.suppress);

        // The STOP_PRE_RECORD gesture makes pre-record manual and allowed on the charger; ten
        // post-record seconds fill post.
        profile = profile(GestureIntent.STOP_PRE_RECORD);
        profile.prerecordSeconds = 30;
        profile.postrecordSeconds = 10;
        profile.prerecordAudio = true;
        prerecord = write(profile, null, null, null, false).pssxSettings.prerecord;
        assertFalse(prerecord.allow_automatic);
        assertTrue(prerecord.allow_manual && prerecord.allow_on_charger);
        assertEquals(10, prerecord.post.seconds);
        // The expected suppress string follows the prerecorded streams: video only gives a, audio
        // only gives v, neither gives av.
        assertEquals("v", prerecord.suppress);

        profile.prerecordAudio = false;
        assertEquals("av", write(profile, null, null, null, false).pssxSettings.prerecord.suppress);
    }

    /**
     * Calls the UI settings builder with software version 9.1 and fixed flags; overrides arrive as
     * a JSON string, parsed here, or as null.
     */
    static DeviceUiSettingsAdto ui(PssUiCapabilities caps, PssxDeviceProfileConfiguration profile, UiModel.DeviceUiSchemaInfo schema,
                                   DeviceUiLayout layout, String overrides, boolean wifi, DeviceOperatorAdto operator, boolean agc) {
        return PssxSettingsWriter.getPssxUiSettings("9.1", caps, profile, profile.gestures, schema, layout,
                overrides == null ? null : JsonParser.parseString(overrides), wifi, operator, true, agc, true);
    }

    @Test
    void stdSchemeFiltersGesturesAndDrawsTheOperator() throws Exception {
        V200DeviceProfileConfiguration profile = profile(GestureIntent.CAPTURE_IMAGE, GestureIntent.VOLUME_UP, GestureIntent.MENU, GestureIntent.SHUTDOWN);
        profile.gestures.gestures.add(new GestureAdto(GestureAction.HOLD, new GestureInput[]{GestureInput.POWER}, GestureIntent.NO_OP));
        profile.holdTiming = 800;
        profile.menuEnabled = true;
        PssUiCapabilities caps = new PssUiCapabilities();
        caps.supportedGestureIntents = Set.of(GestureIntent.VOLUME_UP, GestureIntent.MENU, GestureIntent.SHUTDOWN, GestureIntent.NO_OP);
        caps.lcdWidth = 64;
        caps.lcdHeight = 16;
        DeviceOperatorAdto operator = new DeviceOperatorAdto();
        operator.name = "J. Smith";

        // Layout V500 with no schema is expected to give std input and output sections, with no
        // fsm models or profile.
        DeviceUiSettingsAdto ui = ui(caps, profile, null, DeviceUiLayout.V500, null, true, operator, false);

        // CAPTURE_IMAGE is unsupported and VOLUME_UP is expected out while volume control is off;
        // MENU stays because the menu is on, and the NO_OP hold on POWER survives.
        assertEquals(List.of(GestureIntent.MENU, GestureIntent.SHUTDOWN, GestureIntent.NO_OP), ui.output.intents);
        // Output intents must match the filtered input gestures, in the same order.
        assertEquals(ui.output.intents, ui.input.gestures.stream().map(g -> g.intent).toList());
        assertEquals(800, ui.input.holdMs);
        assertTrue(ui.disableHardReset);
        byte[] bitmap = Base64.getDecoder().decode(ui.output.lcd.operatorBitmap);
        // 64 pixels pack into 8 bytes a row, times 16 rows.
        assertEquals(8 * 16, bitmap.length);
        // At least one set bit shows the operator's name was actually drawn.
        assertTrue(new String(bitmap, StandardCharsets.ISO_8859_1).chars().anyMatch(b -> b != 0));
        assertFalse(ui.agcPlaybackSettings.enable);
        // Both timeouts are expected at 5000 here, not the DeviceUiTimeouts defaults of 60000 and
        // 10000.
        assertEquals(5_000, ui.timeouts.gpsFix);
        assertEquals(5_000, ui.timeouts.backlight);
        assertNotNull(ui.alarms);
        assertNull(ui.fsm);
        assertNull(ui.peripheralsFsm);
        assertTrue(ui.logGestureIntents && ui.logButtonChanges);

        // Second call: volume control now lets VOLUME_UP through, a missing lcdHeight makes
        // LcdSettingsWriter return null, and the usb.camera override should turn the USB camera
        // on.
        profile.volumeControlEnabled = true;
        caps.lcdHeight = null;
        ui = ui(caps, profile, schema(), DeviceUiLayout.V200, "{\"usb.camera\":true}", false, operator, true);
        assertTrue(ui.input.gestures.stream().anyMatch(g -> g.intent == GestureIntent.VOLUME_UP));
        assertNull(ui.output.lcd);
        assertNull(ui.agcPlaybackSettings);
        assertTrue(ui.usb.enable);
        // Two XX00 peripheral transitions are expected to pass the if filter with wifi off.
        assertEquals(2, ui.peripheralsFsm.get(DeviceUiLayout.XX00).transitions.size());
        assertNull(ui.profile);

        // No capabilities, no gestures and no operator: the filtered list is empty rather than
        // null, because the gesture list exists, and no LCD section is written.
        ui = ui(null, profile(), null, DeviceUiLayout.V200, null, true, null, true);
        assertTrue(ui.input.gestures.isEmpty());
        assertFalse(ui.disableHardReset);
        assertNull(ui.output.lcd);
    }

    @Test
    void fsmSchemeBuildsProfileAndModels() throws Exception {
        V200DeviceProfileConfiguration profile = profile(GestureIntent.TOGGLE_WIRELESS);
        // XX00 with no capabilities, the schema and overrides for gpsFix and usb.camera should
        // build a profile and fsm models and no std input.
        DeviceUiSettingsAdto ui = ui(null, profile, schema(), DeviceUiLayout.XX00, "{\"timeouts.gpsFix\":1234,\"usb.camera\":true}", true, null, true);

        assertEquals("9.1", ui.profile.softwareVersion);
        // The configured TOGGLE_WIRELESS gesture is expected as a true gesture setting in the
        // profile.
        assertTrue(ui.profile.settings.get("gesture.TOGGLE_WIRELESS").getAsBoolean());
        assertEquals(1234, ui.timeouts.gpsFix);
        // gpsFix comes from the override; backlight has no setting and keeps its initial 10000.
        assertEquals(10_000, ui.timeouts.backlight);
        assertTrue(ui.usb.enable);
        // Transitions guarded by wifi.enabled and by the configured gesture stay; the one guarded
        // by an unconfigured gesture is dropped.
        assertTrue(guarded(ui.fsm.transitions, "wifi.enabled"));
        assertTrue(guarded(ui.fsm.transitions, "gesture.TOGGLE_WIRELESS"));
        assertFalse(guarded(ui.fsm.transitions, "gesture.TOGGLE_PRE_RECORD"));
        assertNotNull(ui.peripheralsFsm.get(DeviceUiLayout.XX00));
        // Battery thresholds are expected to come from the schema.
        assertEquals(5, ui.batterySocThresholds.low);
        assertEquals(1, ui.batterySocThresholds.critical);
        assertNull(ui.input);

        PssUiCapabilities caps = new PssUiCapabilities();
        caps.xx00CfgScheme = UiCfgScheme.std;
        // A std scheme for XX00 removes the peripheral models but still builds the profile; the
        // override sets wifi.enabled true despite the false wifi argument, since overrides are
        // applied last.
        ui = ui(caps, profile, schema(), DeviceUiLayout.XX00, "{\"wifi.enabled\":true}", false, null, true);
        assertTrue(ui.profile.settings.get("wifi.enabled").getAsBoolean());
        assertNull(ui.peripheralsFsm);

        // An array is not a JSON object, so Overrides ignores it and the wifi.enabled guards drop
        // out of both models.
        ui = ui(null, profile, schema(), DeviceUiLayout.XX00, "[1]", false, null, true);
        assertFalse(guarded(ui.fsm.transitions, "wifi.enabled"));
        assertFalse(guarded(ui.peripheralsFsm.get(DeviceUiLayout.XX00).transitions, "wifi.enabled"));

        caps.mainCfgScheme = UiCfgScheme.fsm;
        // Asking for the fsm scheme on V200 with no schema builds no profile and no fsm, keeps the
        // default gpsFix and writes no thresholds.
        ui = ui(caps, profile, null, DeviceUiLayout.V200, null, true, null, true);
        assertNull(ui.profile);
        assertNull(ui.fsm);
        assertEquals(60_000, ui.timeouts.gpsFix);
        assertNull(ui.batterySocThresholds);
    }

    /**
     * Reports whether any kept transition carries the given if guard; UiModel drops the
     * transitions whose guard is false, so this shows whether the setting was true.
     */
    private static boolean guarded(JsonArray transitions, String setting) {
        for (var transition : transitions) {
            JsonObject object = transition.getAsJsonObject();
            if (object.has("if") && object.get("if").getAsString().equals(setting)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void bleSectionFollowsPairingParAndBeacons() {
        V200DeviceProfileConfiguration profile = profile();
        // With every input missing and an empty beacon list there is no BLE section.
        assertNull(PssxSettingsWriter.getPssxBleSettings(config, profile, null, null, null, List.of()));

        // With the operator pairing mutex, two holster-aware devices in a pool give min 0 and max
        // 2; without the pool min equals max; without the mutex no holster-aware requirement is
        // written.
        profile.yaHolsterAwareCount = 2;
        profile.yaHolsterAwarePool = true;
        // Pairings are parsed from the BLE pairing JSON; PAR stays off until parEnabled is set.
        BleSettingsAdto ble = PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(true), null, null, null);
        assertEquals("h1", ble.pairings.get("holster").getAsString());
        assertEquals(0, ble.peripheralRequirements.yardarmHolsterAware.min);
        assertEquals(2, ble.peripheralRequirements.yardarmHolsterAware.max);
        assertNull(ble.par);
        assertNull(ble.parv2);
        profile.yaHolsterAwarePool = false;
        assertEquals(2, PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(true), null, null, null).peripheralRequirements.yardarmHolsterAware.min);
        assertNull(PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(false), null, null, null).peripheralRequirements.yardarmHolsterAware);

        // The 5-second delay is written as 5000 ms. The group id follows the basestation string,
        // so changing that string to 00ff changes the expected id, and guid is the string itself.
        profile.parEnabled = true;
        profile.parDelaySeconds = 5;
        ble = PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(false), null, null, null);
        assertEquals(5000, ble.par.advertismentPolicy.advertise_after_undocked_delay_ms);
        assertEquals(26, ble.par.groupId);
        assertEquals(config.basestation, ble.par.guid);
        config.basestation = "00ff";
        assertEquals(0, PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(false), null, null, null).par.groupId);

        // Once the server supports parv2 the old par block disappears. Token 255 is written as
        // eight upper-case hex digits; the group id is the config's group key and the estate id is
        // the basestation string.
        config.parv2 = true;
        DeviceParAdto par = new DeviceParAdto();
        par.identityToken = 255;
        ble = PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(false), null, par, null);
        assertNull(ble.par);
        assertEquals("000000FF", ble.parv2.advertismentPolicy.identity_token);
        assertEquals(new UUID(1, 2).toString(), ble.parv2.groupId);
        assertEquals("00ff", ble.parv2.estateId);
        assertEquals(15000, ble.parv2.eventPolicy.peer_idle_delay_ms);
        // A DeviceParAdto with no token set is expected to give FFFFFFFF.
        assertEquals("FFFFFFFF", PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(false), null, new DeviceParAdto(), null).parv2.advertismentPolicy.identity_token);

        // The companion app's BLE id is written only once the app is enabled.
        CompanionAppDeviceInfo companionApp = new CompanionAppDeviceInfo();
        companionApp.ble = "ca-ble";
        assertNull(PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(false), companionApp, null, null).companionApp);
        companionApp.enabled = true;
        assertEquals("ca-ble", PssxSettingsWriter.getPssxBleSettings(config, profile, pairing(false), companionApp, null, null).companionApp);

        // Without a pairing the section is still built for the holster-aware broadcast and the
        // beacons, but pairings, parv2 and the companion app id are expected null.
        profile.yaHolsterAwareBroadcastEnable = true;
        ble = PssxSettingsWriter.getPssxBleSettings(config, profile, null, companionApp, null, config.getBeacons(List.of(3)));
        assertTrue(ble.yardarmHolsterAwareBroadcast.eventPolicy.enable);
        assertEquals("b3", ble.beacons.get(0).id);
        assertNull(ble.pairings);
        assertNull(ble.parv2);
        assertNull(ble.companionApp);
    }

    @Test
    void bluetoothNeedsAPairingAndARadioForItsRadioFields() {
        V200DeviceProfileConfiguration profile = profile();
        AssignDevicePairingInfoCdto pairing = pairing(false);
        // Radio pairings pass through, but with no radio type set neither radio field is written.
        var bluetooth = write(profile, null, pairing, null, false).pssxSettings.bluetooth;
        assertEquals("r1", bluetooth.pairings.get("radio").getAsString());
        assertNull(bluetooth.radio_type);
        assertNull(bluetooth.radio_filter);

        // A GENERIC radio is written in lower case with the ANY filter, and emergency-activated
        // recording becomes yes.
        profile.bluetoothRadioType = DeviceBluetoothRadioType.GENERIC;
        profile.radioEmergencyActivatesRecordings = true;
        bluetooth = write(profile, null, pairing, null, false).pssxSettings.bluetooth;
        assertEquals("generic", bluetooth.radio_type);
        assertEquals(DeviceBluetoothRadioFilter.ANY, bluetooth.radio_filter);
        assertEquals("yes", bluetooth.activate_emergency_button_recording);

        // With no Bluetooth pairings the whole section is dropped.
        pairing.bluetoothPairings = null;
        assertNull(write(profile, null, pairing, null, false).pssxSettings.bluetooth);
    }

    @Test
    void autoRecordFollowsTheSetting() {
        PssxDeviceProfileConfiguration profile = profile();
        // Each setting maps to enable and once_on_undock: null and OFF give neither, ONCE gives
        // both, ALWAYS gives enable only.
        String[] expected = {"false false", "false false", "true true", "true false"};
        DeviceProfileRecordAutomatically[] settings = {null, DeviceProfileRecordAutomatically.OFF, DeviceProfileRecordAutomatically.ONCE, DeviceProfileRecordAutomatically.ALWAYS};
        for (int i = 0; i < settings.length; i++) {
            profile.recordAutomatically = settings[i];
            var autoRecord = PssxSettingsWriter.getPssxAutoRecordSettings(profile);
            assertEquals(expected[i], autoRecord.enable + " " + autoRecord.once_on_undock);
        }
    }

    @Test
    void routineRecordingNeedsTheProfileAndTheServer() {
        PssxDeviceProfileConfiguration profile = profile();
        profile.routineRecordingEnabled = true;
        // The profile flag alone is not enough: until the server reports routine recording, enable
        // is false and suppress is empty.
        var routine = PssxSettingsWriter.getRoutineRecordingSettings(profile, config);
        assertFalse(routine.enable);
        assertEquals("", routine.suppress);
        config.routine = true;
        // With both set, only automatic triggering is allowed.
        routine = PssxSettingsWriter.getRoutineRecordingSettings(profile, config);
        assertTrue(routine.enable && routine.allow_automatic);
        assertFalse(routine.allow_manual || routine.allow_on_charger || routine.suppress_pwr_undock_idle);
        // Clearing the profile flag turns routine recording off again.
        profile.routineRecordingEnabled = false;
        assertFalse(PssxSettingsWriter.getRoutineRecordingSettings(profile, config).enable);
    }
}
