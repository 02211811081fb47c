/*
 * Holds a Wi-Fi on switch and the list of networks the profile supplies.
 */
package com.albenex.pss.manager.config;

import java.util.List;

public class WifiProfileCdto {
    public boolean enabled;
    public List<WifiNetworkWithStaticIpCdto> networks;
}
