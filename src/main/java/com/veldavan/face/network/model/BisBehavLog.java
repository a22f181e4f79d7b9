/*
 * Plain bean grouping the four parts of the behaviour log: common data, the task list, the token
 * and the client info. Each part has a getter and setter; nothing is computed or checked, so unset
 * parts stay null.
 */
package com.veldavan.face.network.model;

import java.util.ArrayList;

/**
 * The behaviour log sent with a verify request.
 */
public class BisBehavLog {
    private BisBehavCommon behavCommon;
    private ArrayList<BisBehavTask> behavTask;
    private BisBehavToken behavToken;
    private BisClientInfo clientInfo;

    public BisBehavCommon getBehavCommon() {
        return behavCommon;
    }

    public void setBehavCommon(BisBehavCommon behavCommon) {
        this.behavCommon = behavCommon;
    }

    public ArrayList<BisBehavTask> getBehavTask() {
        return behavTask;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to it show in the log.
     */
    public void setBehavTask(ArrayList<BisBehavTask> behavTask) {
        this.behavTask = behavTask;
    }

    public BisBehavToken getBehavToken() {
        return behavToken;
    }

    public void setBehavToken(BisBehavToken behavToken) {
        this.behavToken = behavToken;
    }

    public BisClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(BisClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
