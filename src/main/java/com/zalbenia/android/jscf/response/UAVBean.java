/*
 * Declares an empty class with no fields or methods.
 */
package com.zalbenia.android.jscf.response;

public class UAVBean {
}
