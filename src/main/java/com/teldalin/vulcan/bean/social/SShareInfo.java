package com.teldalin.vulcan.bean.social;

/**
 * Declares no fields, so an instance carries no data.
 */
public class SShareInfo {
}
