/*
 * Returns fixed plain-HTTP page and gateway addresses on one host that differ only by port.
 */
package com.ak.zjjk.zjjkqbc.config;

public class QBCShenxinApiUrls implements QBCApiUrls {
    @Override
    public String h5Url() {
        return "http://203.0.113.10:12191/#";
    }

    @Override
    public String microservicesUrl() {
        return "http://203.0.113.10:30261";
    }
}
