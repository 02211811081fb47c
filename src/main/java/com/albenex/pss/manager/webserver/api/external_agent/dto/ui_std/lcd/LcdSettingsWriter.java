/*
 * Builds the LCD section of the std output: checks its preconditions, copies the LCD size, renders
 * the operator name at that size and Base64-encodes the bytes. Any failed precondition yields null
 * rather than a partly filled object.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd;

import com.albenex.pss.manager.webserver.api.external_agent.dto.DeviceOperatorAdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.PssUiCapabilities;

import java.util.Base64;

/**
 * Writes the operator's name as an LCD bitmap, when it is to be shown and the capabilities give the LCD size.
 */
public class LcdSettingsWriter {

    private final LcdBitmapRendererProvider rendererProvider;
    private final DeviceOperatorAdto operator;
    private final PssUiCapabilities capabilities;
    private final boolean showOperatorIdOnLcd;

    public LcdSettingsWriter(LcdBitmapRendererProvider rendererProvider, DeviceOperatorAdto operator,
                             PssUiCapabilities capabilities, boolean showOperatorIdOnLcd) {
        this.rendererProvider = rendererProvider;
        this.operator = operator;
        this.capabilities = capabilities;
        this.showOperatorIdOnLcd = showOperatorIdOnLcd;
    }

    public LcdSettingsAdto write() {
        // Width and height are boxed and are unboxed on the next lines, so both must be present; a
        // camera reporting no height gets no LCD section.
        if (!showOperatorIdOnLcd || operator == null || operator.name == null || capabilities == null
                || capabilities.lcdWidth == null || capabilities.lcdHeight == null) {
            return null;
        }
        LcdSettingsAdto lcd = new LcdSettingsAdto();
        lcd.width = capabilities.lcdWidth;
        lcd.height = capabilities.lcdHeight;
        // Standard Base64 with padding: a 64 by 16 LCD gives 128 bytes and a 172-character string.
        lcd.operatorBitmap = Base64.getEncoder().encodeToString(rendererProvider.get(lcd.width, lcd.height).render(operator.name));
        return lcd;
    }
}
