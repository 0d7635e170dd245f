/*
 * Declares an empty class with no fields or methods.
 */
package com.teldalin.athena.social.bean;

public class SShareInfo {
}
