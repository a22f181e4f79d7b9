/*
 * Declares no members, so implementing it adds no methods; it serves only as a type.
 */
package com.zalbenia.android.jscf.utils;

public interface CameraData {
}
