/*
 * Holds a mobile number and password for a login.
 */
package com.teldalin.athena.bean.user;

public class LoginInfo {
    public String mobile;
    public String pwd;
}
