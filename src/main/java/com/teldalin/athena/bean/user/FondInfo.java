/*
 * Wraps a list of integer ids in the single field fondIds.
 */
package com.teldalin.athena.bean.user;

import java.util.List;

public class FondInfo {
    public List<Integer> fondIds;
}
