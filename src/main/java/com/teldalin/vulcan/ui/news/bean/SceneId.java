/*
 * Plain int constants numbering eight scenes consecutively from 10 to 17, with no behaviour of
 * their own.
 */
package com.teldalin.vulcan.ui.news.bean;

public class SceneId {
    public static final int CHENDU = 10;
    public static final int DUNKENG = 11;
    public static final int BENBO = 12;
    public static final int WOZHE = 13;
    public static final int TOULAN = 14;
    public static final int FANDIAN = 15;
    public static final int SHANGCHUANG = 16;
    public static final int YEMAOZI = 17;
}
