/*
 * LCD size plus the operator bitmap as a Base64 string of packed pixel rows.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd;

public class LcdSettingsAdto {
    public int width;
    public int height;
    public String operatorBitmap;
}
