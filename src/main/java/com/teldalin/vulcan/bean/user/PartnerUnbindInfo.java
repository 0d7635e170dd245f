package com.teldalin.vulcan.bean.user;

/**
 * 第三方解绑信息
 */
public class PartnerUnbindInfo {
    /**
     * 第三方用户id
     */
    public String partnerUId;
    /**
     * 取值见 {@link PartnerInfo#PARTNER_IDS}
     */
    public String partnerTypeId;
}
