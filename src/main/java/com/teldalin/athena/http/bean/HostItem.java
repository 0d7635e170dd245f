/*
 * Pairs an origin host name with the host currently used to connect.
 */
package com.teldalin.athena.http.bean;

public class HostItem {
    public String origin;
    public String current;
}
