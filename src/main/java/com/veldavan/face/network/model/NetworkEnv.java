package com.veldavan.face.network.model;

/**
 * Address of the verification server and the app's key pair for it.
 */
public class NetworkEnv {
    /** Base address the actions are sent to (an action's address is safHost + "/" + action). */
    public String safHost = "";
    /**
     * appKey and appSecret start empty; nothing in this class checks that they were set.
     */
    public String appKey = "";
    public String appSecret = "";
}
