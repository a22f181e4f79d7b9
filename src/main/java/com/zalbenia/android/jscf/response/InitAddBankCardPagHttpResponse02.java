/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.zalbenia.android.jscf.response;

public class InitAddBankCardPagHttpResponse02 {

}
