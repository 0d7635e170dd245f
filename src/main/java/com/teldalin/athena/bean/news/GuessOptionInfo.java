package com.teldalin.athena.bean.news;

/**
 * Option of a guess; answerStatus starts at 0, not yet drawn.
 */
public class GuessOptionInfo {

    /** 选项id */
    public String id;
    /** 选项文字*/
    public String text;
    /** 图片链接（url地址，截图）*/
    public String image;
    /** 排序*/
    public short sort;
    /** 选项答案状态 0未开奖|1中奖|2未中奖**/
    public short answerStatus = 0;
}
