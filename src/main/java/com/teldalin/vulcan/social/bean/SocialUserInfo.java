/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.teldalin.vulcan.social.bean;

public class SocialUserInfo {


}
