/*
 * Reply to updating nickname and portrait, carrying the updated user.
 */
package com.teldalin.vulcan.http.bean.reglog;

/**
 * 第三方用户更新昵称、头像返回信息封装类
 */
public class UserUpdateRespInfo {
    public String code;
    public UserInfo data;
    public Object attached;
    public String message;
}
