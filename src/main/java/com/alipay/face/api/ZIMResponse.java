package com.alipay.face.api;

/**
 * Result of one face check. code: 1000 passed, 1001 system or configuration error, 1003 closed by
 * the person, 2002 network or server unreachable, 2006 the server did not pass the face. reason
 * is the check's own code, msg its message.
 */
public class ZIMResponse {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_SYSTEM_ERROR = 1001;
    public static final int CODE_USER_CANCEL = 1003;
    public static final int CODE_NETWORK_ERROR = 2002;
    public static final int CODE_VERIFY_FAIL = 2006;

    /**
     * Set from reason by ZIMFacade.toResponse, always to one of the CODE_ constants.
     */
    public int code;
    public String reason;
    public String msg;

    @Override
    public String toString() {
        // For logging only; reason and msg may print as "null".
        return "ZIMResponse{code=" + code + ", reason=" + reason + ", msg=" + msg + "}";
    }
}
