/*
 * Callback interface that receives an image path together with a DBPotoDiscernCallBack.
 */
package com.zalbenia.android.jscf.utils;

public interface PotoCallBack {

    public void onSuccess(String imgPath,DBPotoDiscernCallBack callBack);

}
