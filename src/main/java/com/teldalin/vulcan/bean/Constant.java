/*
 * Shared string constants for the empty string and the literal text "null".
 */
package com.teldalin.vulcan.bean;

public interface Constant {

    String STRING_EMPTY = "";

    String STRING_NULL = "null";
}
