/*
 * Static IP settings kept as plain text: address, netmask and gateway.
 */
package com.albenex.pss.manager.config;

public class StaticIpAddressConfigCdto {
    public String address;
    public String netmask;
    public String gateway;
}
