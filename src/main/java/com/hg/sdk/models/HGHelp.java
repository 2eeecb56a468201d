/*
 * Bean for one help-centre entry; id can be set but only question and answer are read back through
 * this class.
 */
package com.hg.sdk.models;

/**
 * 帮助中心的一条问答
 */
public class HGHelp {

    private int id;
    private String question; // 问题
    private String answer; // 回答

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
