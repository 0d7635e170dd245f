/*
 * Third-party account constants: a partner id table whose index pairs 1-2, 3-4 and 5-6 share an
 * id, plus integer user codes 1 to 6.
 */
package com.teldalin.vulcan.bean.user;

public class PartnerInfo {

    public static final String[] PARTNER_IDS = {"00", "01", "01", "02", "02", "03", "03"};

    public static final int USER_QQ = 1;
    public static final int USER_QZONE = 2;
    public static final int USER_WX = 3;
    public static final int USER_WXCIRCLE = 4;
    public static final int USER_WB = 5;
    public static final int USER_DB = 6;

}
