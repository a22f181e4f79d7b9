package com.veldavan.face.network.model;

/**
 * Name and number read from (or confirmed for) an ID card.
 */
public class OCRInfo {
    /**
     * Holds two name and number pairs; nothing in this class keeps them equal.
     */
    public String name;
    public String num;
    public String certName;
    public String certNo;
}
