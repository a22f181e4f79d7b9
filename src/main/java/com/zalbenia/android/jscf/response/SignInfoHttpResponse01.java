/*
 * Mutable holder for sign-in status: a LinkedList of SignInfoHttpResponse02 entries, two int score
 * values and three String fields, each with a plain getter and setter. The int fields read 0 until
 * set. getTime returns the stored list itself, so edits made through it change this object.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class SignInfoHttpResponse01 {
    private LinkedList<SignInfoHttpResponse02> time;
    private int consumeScore;
    private String isSignature;
    private String isalarm;
    private String noSignMsg;
    /**
     * An int, so a value that was never set and a real zero change both read 0.
     */
    private int scoreChange;

    public int getConsumeScore() {
        return consumeScore;
    }

    public String getIsSignature() {
        return isSignature;
    }

    public String getIsalarm() {
        return isalarm;
    }

    public String getNoSignMsg() {
        return noSignMsg;
    }

    public int getScoreChange() {
        return scoreChange;
    }

    public LinkedList<SignInfoHttpResponse02> getTime() {
        return time;
    }

    public void setConsumeScore(int consumeScore) {
        this.consumeScore = consumeScore;
    }

    public void setIsSignature(String isSignature) {
        this.isSignature = isSignature;
    }

    public void setIsalarm(String isalarm) {
        this.isalarm = isalarm;
    }

    public void setNoSignMsg(String noSignMsg) {
        this.noSignMsg = noSignMsg;
    }

    public void setScoreChange(int scoreChange) {
        this.scoreChange = scoreChange;
    }

    public void setTime(LinkedList<SignInfoHttpResponse02> time) {
        this.time = time;
    }
}
