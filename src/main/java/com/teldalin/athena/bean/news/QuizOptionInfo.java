/*
 * One quiz option with its owning quiz id, sort order, content type and answer status.
 */
package com.teldalin.athena.bean.news;

public class QuizOptionInfo {

    public String id;
    public String quizId;
    public String text;
    public String image;
    public int sort;
    public QuizDetailsInfo.QuizOptionType type;
    public short answerStatus;
}
