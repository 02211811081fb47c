/*
 * Automatic recording block: an on flag and a once-on-undock flag.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class AutoRecordAdto {
    public boolean enable;
    public boolean once_on_undock;
}
