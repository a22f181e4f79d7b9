/*
 * Serializable holder for three coupon detail objects, one each of couponSnFXDetialVo,
 * couponSnMSDetialVo and couponSnYCXDetialVo, each with a plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class newCouponSnVo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization compatible across builds. Changing it
	 * makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -807110629854029949L;
	
	private couponSnFXDetialVo couponSnFX;
	private couponSnMSDetialVo couponSnMS;
	private couponSnYCXDetialVo couponSnYC;

	public couponSnFXDetialVo getCouponSnFX() {
		return couponSnFX;
	}

	public couponSnMSDetialVo getCouponSnMS() {
		return couponSnMS;
	}

	public couponSnYCXDetialVo getCouponSnYC() {
		return couponSnYC;
	}

	public void setCouponSnFX(couponSnFXDetialVo couponSnFX) {
		this.couponSnFX = couponSnFX;
	}

	public void setCouponSnMS(couponSnMSDetialVo couponSnMS) {
		this.couponSnMS = couponSnMS;
	}

	public void setCouponSnYC(couponSnYCXDetialVo couponSnYC) {
		this.couponSnYC = couponSnYC;
	}
}
