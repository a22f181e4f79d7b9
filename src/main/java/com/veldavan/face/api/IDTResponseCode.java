package com.veldavan.face.api;

import face.verify.photinus.ErrorCodes;

/**
 * Codes of the verification server's answers.
 */
public interface IDTResponseCode {
    /** Sub code of a verify answer that accepts the face. */
    String ZIM_NET_VERIFY_SUCCESS = ErrorCodes.VALIDATE_SUCCESS;
}
