/*
 * Names the partner type and partner user id of a binding.
 */
package com.teldalin.athena.bean.user;

public class PartnerUnbindInfo {
    public String partnerTypeId;

    public String partnerUId;
}
