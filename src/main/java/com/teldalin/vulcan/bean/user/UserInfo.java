/*
 * Describes the current user: id, login credential, profile, login counters, personalized flag,
 * account kind (GUEST until set) and third-party bindings grouped in lists under string keys.
 * getPartnerJson and setPartnerJson turn the bindings map into Gson JSON and back, so the whole
 * map can be kept as one string.
 */
package com.teldalin.vulcan.bean.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfo {
    /**
     * 第三方账号信息
     */
    public Map<String, List<Partner>> partnerInfoMap;
    /**
     * 用户头像的URL
     */
    public String portrait;
    /**
     * 当前用户id，用于和服务器交互时作为用户信息的唯一标识
     */
    public String uId;
    /**
     * 登录的凭证
     */
    public String credential;
    /**
     * 当前是否是个性化状态
     */
    public int personalized = 0;
    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 累计登录次数
     */
    public long totalLoginCount;
    /**
     * 上一次登录的时间
     */
    public long lastLoginTime;
    /**
     * 用户的登陆类型
     */
    public UserType userType = UserType.GUEST;
    /**
     * {@link UserInfo#partnerInfoMap}
     */
    public static class Partner {
        public String partnerUserId;
        public long expireTime;
        public String partnerTypeId;
    }

    /**
     * {@link UserInfo#userType}
     */
    public enum UserType {
        GUEST , MOBILE , QQ, WEIXIN, WEIBO, DOUBAN,
    }

    /**
     * 生成Json
     * @return 返回空串 或者 gson内容
     */
    public String getPartnerJson() {return partnerInfoMap != null?new Gson().toJson(partnerInfoMap):"";}


    /**
     * A null json leaves the current map as it is. The anonymous TypeToken keeps the full generic
     * type, so the lists come back holding Partner objects rather than untyped maps.
     */
    public void setPartnerJson(String json) {
        if(json != null) {
            partnerInfoMap  = new Gson().fromJson(json,new TypeToken<Map<String, List<Partner>>>(){}.getType());
        }
    }
}
