/*
 * Top-level camera settings, with one block per area: AV, pre-record, GPS, UI, storage, Bluetooth,
 * BLE, companion app, charger, USB, dock, and automatic and routine recording.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class PssxSettingsAdto {
    public PssxAvSettingsAdto av;
    public PreRecordAdto prerecord;
    public GpsAdto gps;
    public DeviceUiSettingsAdto ui;
    public StorageSettingsAdto storage;
    public BluetoothSettingsAdto bluetooth;
    public BleSettingsAdto ble;
    public CompanionAppServerSettingsAdto companion_app;
    public ChargerAdto charger;
    public PssxUsbAdto usb;
    public PssxDockAdto dock;
    public AutoRecordAdto auto_record;
    public RoutineRecordingAdto routine_record;
}
