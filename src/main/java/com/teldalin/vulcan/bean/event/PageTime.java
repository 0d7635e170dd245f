/*
 * Groups the app stay-time page id, its event code 9001 and the duration key.
 */
package com.teldalin.vulcan.bean.event;

public abstract class PageTime {

    public static final String PAGE_UID = "apptime";

    public static final int EVENT_STAYTIME = 9001; // 应用停留时长

    public static final String PARAM_STAYTIME = "staytime"; // 时长

}
