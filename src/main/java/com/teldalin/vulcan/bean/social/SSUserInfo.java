/*
 * Holds a user's nickname and avatar as two public strings.
 */
package com.teldalin.vulcan.bean.social;

public class SSUserInfo {

    public String nickname;

    public String avatar;
}
