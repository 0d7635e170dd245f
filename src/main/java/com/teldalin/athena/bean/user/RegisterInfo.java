/*
 * Carries a mobile number, code and password for registration.
 */
package com.teldalin.athena.bean.user;

public class RegisterInfo {
    public String mobile;
    public String code;
    public String pwd;
}
