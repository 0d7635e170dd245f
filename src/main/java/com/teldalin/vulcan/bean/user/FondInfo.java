package com.teldalin.vulcan.bean.user;

import java.util.List;

/**
 * 用户喜欢的tag
 */
public class FondInfo {
    /**
     * FOND Id
     */
    public List<Integer> fondIds;
}
