/*
 * Plain data holder pairing an integer policy with a list of IP address strings.
 */
package com.teldalin.vulcan.remote;

import java.util.List;

/**
 * 域名信息
 */
public class HostInfo {

    public int policy;
    public List<String> ipList;

}
