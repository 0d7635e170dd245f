/*
 * Token fields extended with an image's relative path and URL.
 */
package com.teldalin.athena.bean.auth;

public class ImageToken extends TokenInfo {

    public String relative;

    public String url;
}
