/*
 * Holds a domain with its IP list and a policy number. ipIndex starts at -1, before any list
 * position, and fields left unset stay null or zero.
 */
package com.teldalin.athena.remote.bean;

import java.util.List;

// 域名包装类
public class DomainInfo {
    public String domain = null;
    public List<String> ipList = null;
    public int policy = 0;
    public int ipIndex = -1;

    public DomainInfo() {
    }

    public DomainInfo(String domain) {
        this.domain = domain;
    }

    public DomainInfo(String domain, List<String> ipList, int policy) {
        this.domain = domain;
        this.ipList = ipList;
        this.policy = policy;
    }
}
