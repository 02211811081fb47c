/*
 * Holds the two callback interfaces the settings writer reads. ConfigurationProvider answers
 * questions that do not depend on a profile, such as the networks, the version label, beacons by
 * group and PAR keys, and exposes DeviceCaps through deviceCaps().
 */
package com.albenex.pss.manager.logic.device;

import com.albenex.pss.manager.config.StaticIpAddressConfigCdto;
import com.albenex.pss.manager.config.WifiNetworkWithStaticIpCdto;
import com.albenex.pss.manager.webserver.api.external_agent.dto.BeaconAdto;

import java.util.List;
import java.util.UUID;

/**
 * What the settings writer needs from the server; the library's caller implements and hands in these.
 */
public interface ConfigApi {

    interface ConfigurationProvider {
        List<WifiNetworkWithStaticIpCdto> userNetworks();

        StaticIpAddressConfigCdto staticIpConfig();

        String getApplicationVersionLabel();

        boolean showOperatorNameOnLcd();

        boolean enableTwoWayAudioAutoGainControl();

        /**
         * Takes a list of group ids and returns their beacons; the sample implementation maps each
         * id to one beacon.
         */
        List<BeaconAdto> getBeacons(List<Integer> beaconGroupIds);

        DeviceCaps deviceCaps();

        UUID getParGroupKey();

        String localBasestationUuid();

        boolean hasRoutineRecording();
    }

    interface DeviceCaps {
        boolean supportsParv2();
    }
}
