/*
 * Answer submitted for one quiz, as a quiz id and an answer string.
 */
package com.teldalin.athena.bean.news;

public class QuizCommitInfo {

    /** 测试题ID */
    public String quizId;
    /** 答案*/
    public String answer;
}
