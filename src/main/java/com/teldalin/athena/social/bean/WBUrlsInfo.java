/*
 * Wraps an array of entries pairing short and long URLs with result and type.
 */
package com.teldalin.athena.social.bean;

public class WBUrlsInfo {

    public DATA[] urls;

    public static class DATA {

        public boolean result;

        public String url_short;

        public String url_long;

        public int type;
    }
}
