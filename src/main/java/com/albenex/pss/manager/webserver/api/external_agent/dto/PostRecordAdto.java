/*
 * Post-record block: an on flag and a length in seconds.
 */
package com.albenex.pss.manager.webserver.api.external_agent.dto;

public class PostRecordAdto {
    public boolean enable;
    public int seconds;
}
