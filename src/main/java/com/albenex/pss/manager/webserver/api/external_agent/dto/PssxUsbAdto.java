/*
 * Nests the one USB timeout in a timeouts object; the writer tests expect a 30-second restart
 * setting to arrive here as 30000.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class PssxUsbAdto {
    public Timeouts timeouts;

    public static class Timeouts {
        public int vbus_without_usb_restart;
    }
}
