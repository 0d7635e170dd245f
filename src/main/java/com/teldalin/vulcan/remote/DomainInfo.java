/*
 * Plain holder for a domain, its IP list, a policy number and an IP index.
 */
package com.teldalin.vulcan.remote;

import java.util.List;

/**
 * 域名信息
 */
public class DomainInfo {
    /**
     * 域名
     */
    public String domain = null;
    /**
     * 域名对应的ip
     */
    public List<String> ipList = null;

    /**
     * 策略
     */
    public int policy = 0;
    public int ipIndex = -1;

    public DomainInfo(){
        this.domain = null;
        this.ipList = null;
        this.policy = 0;
        this.ipIndex = -1;
    }
    /**
     * Field initialisers run for every constructor, so this one leaves ipList null, policy 0 and
     * ipIndex -1.
     */
    public DomainInfo(String domain ){
        this.domain = domain;
    }
    public DomainInfo(String domain, List<String> ipList, int policy ){
        this.domain = domain;
        this.ipList = ipList;
        this.policy = policy;
    }

}
