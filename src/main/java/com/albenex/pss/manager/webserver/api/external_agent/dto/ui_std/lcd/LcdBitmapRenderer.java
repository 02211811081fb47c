/*
 * Renders one line of text white on black into a binary image and returns its packed bytes.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto.ui_std.lcd;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Draws text, centred, into a 1-bit bitmap of the LCD's size: one bit a pixel, each row padded to whole bytes.
 */
public class LcdBitmapRenderer {

    private final int width;
    private final int height;

    public LcdBitmapRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public byte[] render(String text) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        // Font size is three quarters of the height, 12 for a 16-pixel LCD; the max keeps a height
        // of 1 from giving size 0.
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(1, height * 3 / 4)));
        FontMetrics metrics = graphics.getFontMetrics();
        // Text wider than the LCD gives a negative x and is cut off at both edges.
        int x = (width - metrics.stringWidth(text)) / 2;
        // The ascent is added to the top margin, so the baseline leaves the line's full height
        // centred.
        int y = (height - metrics.getHeight()) / 2 + metrics.getAscent();
        graphics.drawString(text, x, y);
        graphics.dispose();
        // For 64 by 16 this is 8 bytes a row times 16 rows, 128 bytes, with 1 bits where text was
        // drawn.
        return ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
    }
}
