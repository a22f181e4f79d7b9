package com.veldavan.face.network.model;

/**
 * One task of the behaviour log (one action the person was asked to do).
 */
public class BisBehavTask {
    private String name;
    /**
     * idx is a string here, unlike BlobElem.idx, which is an int.
     */
    private String idx;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }
}
