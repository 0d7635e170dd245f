/*
 * User profile returned by the server, with a type that defaults to GUEST and partner accounts
 * grouped in a map of lists. The map converts to and from one JSON string through Gson.
 */
package com.teldalin.vulcan.http.bean.reglog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 用户信息封装类
 */
public class UserInfo {
    public static enum UserType {
        GUEST, // 游客
        MOBILE, // 手机用户
        QQ, // QQ用户
        WEIXIN, // 微信用户
        WEIBO, // 新浪微博用户
        DOUBAN // 豆瓣用户
    }

    public static class Partner {
        public String partnerTypeId;
        public String partnerUserId;
        public long expireTime;
    }

    public String uId;
    public String nickName;
    public String portrait;
    public String credential;
    public UserType userType = UserType.GUEST;
    public long totalLoginCount;
    public long lastLoginTime;
    public Map<String, List<Partner>> partnerInfoMap;

    /**
     * Returns an empty string, not JSON, when no map is set.
     */
    public String getPartnerJson() {
        if (partnerInfoMap != null) {
            Gson gson = new Gson();

            return gson.toJson(partnerInfoMap);
        }
        return "";
    }

    /**
     * A null argument leaves the map unchanged; an empty string yields null from Gson, so the
     * empty result of getPartnerJson reads back as no map.
     */
    public void setPartnerJson(String json) {
        if (json != null) {
            Gson gson = new Gson();
            // TypeToken keeps the generic element types, so the lists hold Partner objects instead
            // of plain maps.
            Type mapType = new TypeToken<Map<String, List<Partner>>>() {}.getType();
            this.partnerInfoMap = (Map<String, List<Partner>>)
                    gson.fromJson(json, mapType);
        }
    }
}
