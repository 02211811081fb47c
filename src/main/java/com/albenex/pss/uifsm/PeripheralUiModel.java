/*
 * Same transition filtering as UiModel, but read from the schema's peripheralFsm section.
 */
package com.albenex.pss.uifsm;

public class PeripheralUiModel extends UiModel {

    public PeripheralUiModel(Profile profile) {
        super(profile, "peripheralFsm");
    }
}
