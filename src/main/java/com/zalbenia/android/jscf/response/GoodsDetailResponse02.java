/*
 * Holds one detail picture entry with a single bigPic string.
 */
package com.zalbenia.android.jscf.response;

public class GoodsDetailResponse02 {
	private String bigPic;

	public String getBigPic() {
		return bigPic;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

}
