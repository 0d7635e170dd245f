/*
 * Holds a user account: identity, profile, login counters, partner bindings and a credential. A
 * new instance starts as GUEST with personalized set to 0.
 */
package com.teldalin.athena.bean.user;

import java.util.List;
import java.util.Map;

public class UserInfo {
    public static final char GENDER_MALE = 'M';
    public static final char GENDER_FEMALE = 'F';

    public String uId;
    public String mobile;
    public String portrait;
    public String nickName;
    public char sex;            /* 用户性别：M 男；F 女*/
    public long birthday;
    public long lastLoginTime;
    public long totalLoginCount;
    public int personalized = 0;
    public UserType userType = UserType.GUEST;
    /**
     * Each key maps to a list, so one account can hold several Partner records under the same key.
     */
    public Map<String, List<Partner>> partnerInfoMap;

    public String credential;

    public enum UserType {
        GUEST, MOBILE, QQ, WEIXIN, WEIBO, DOUBAN
    }

    public static class Partner {
        public String partnerUserId;
        public String partnerTypeId;
        public long expireTime;
    }

    /**
     * Because GUEST is the default, this returns true for any instance whose userType was never
     * changed.
     */
    public boolean isGuest() {
        return userType == UserType.GUEST;
    }
}
