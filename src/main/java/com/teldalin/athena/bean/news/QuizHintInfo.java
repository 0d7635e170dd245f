/*
 * Hint for a quiz, as text and an image reference.
 */
package com.teldalin.athena.bean.news;

public class QuizHintInfo {

    public String text;
    public String image;
}
