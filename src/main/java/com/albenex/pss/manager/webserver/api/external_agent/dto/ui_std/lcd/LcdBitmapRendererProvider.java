/*
 * Builds a new LcdBitmapRenderer for every width and height asked for; none is reused.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd;

public class LcdBitmapRendererProvider {

    public LcdBitmapRenderer get(int width, int height) {
        return new LcdBitmapRenderer(width, height);
    }
}
