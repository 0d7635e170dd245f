/*
 * Request body for changing the user's nickname and portrait.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 更新用户信息封装类
 */
public class UpdateUserInfo {
    public String nickName;
    public String portrait;
}
