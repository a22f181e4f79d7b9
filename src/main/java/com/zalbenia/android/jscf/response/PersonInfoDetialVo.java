/*
 * Holds one member's profile as mostly String fields, together with a list of ship-type choices
 * and a nested WangyiInfo record. Every accessor only stores or returns its field, with no
 * parsing, so numbers, flags and dates remain text that callers must interpret. Reference fields
 * are null until set, and the list and nested record are returned by reference, so edits through
 * them change this object. Personal details such as idCard, regPhone, email, qq and birthday are
 * kept as plain text and are written out with everything else whenever the object is serialized.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonInfoDetialVo implements Serializable{
	private static final long serialVersionUID = 6737288744618793825L;
	private String airLine;
	private String belongs;
	private String birthday;
	private String cardType;
	private String cardTypeName;
	/**
	 * consumeFee, consumeScore and consumeScoreOil are separate strings, and no code here derives
	 * one from the others.
	 */
	private String consumeFee;
	private String consumeScore;
	private String consumeScoreOil;
	private String email;
	private String headPic;
	private String idCard;
	private String isAirLine;
	/**
	 * jtExpireDay is text, so a value such as "30" must be parsed before any date or day
	 * arithmetic.
	 */
	private String jtExpireDay;
	private String jtLegalRightUrl;
	private String jtTypeImg;
	private String memberId;
	private String oilType;
	private String qq;
	private String regPhone;
	private String sex;
	private String shipCard;
	private String shipName; //船名
	private String shipType; //船的类型
	/**
	 * shipTypeSelect holds the choices as a list, while shipType holds a single value, and no code
	 * here checks that shipType appears in the list.
	 */
	private ArrayList<String> shipTypeSelect;
	/**
	 * Because the flag is text, a check written as "2".equals(getShowEwalletFlag()) is true only
	 * for exactly "2", so "02" or a null value reads as hidden.
	 */
	private String showEwalletFlag; //是否显示上钱包二维码 2表示显示
	/**
	 * tons is a String, so a value like "1500.5" must be parsed before it is compared with other
	 * tonnages.
	 */
	private String tons; //吨位
	private String userName;
	private String userdScore;
	/**
	 * wangyiInfo is null until setWangyiInfo runs, so callers must check it before reading accid,
	 * token or the other nested values.
	 */
	private WangyiInfo wangyiInfo;
	/**
	 * WangyiInfo is a static nested class, so it holds no reference to the outer object. It
	 * implements Serializable, so the outer object can be serialized while wangyiInfo is set.
	 */
	public static class WangyiInfo implements Serializable{
		private String accid;//作为房主的时候用到
		private String anchorId;
		private String isAnchor; //1，作为普通用户进入直播
		private String token; //作为房主的时候需要
		public String getAccid() {
			return accid;
		}
		public String getAnchorId() {
			return anchorId;
		}
		public String getIsAnchor() {
			return isAnchor;
		}
		public String getToken() {
			return token;
		}
		public void setAccid(String accid) {
			this.accid = accid;
		}
		public void setAnchorId(String anchorId) {
			this.anchorId = anchorId;
		}
		/**
		 * isAnchor is stored as text, so the "1" case named on its field must be matched as the
		 * string "1".
		 */
		public void setIsAnchor(String isAnchor) {
			this.isAnchor = isAnchor;
		}
		public void setToken(String token) {
			this.token = token;
		}
		
	}
	public String getAirLine() {
		return airLine;
	}
	public String getBelongs() {
		return belongs;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCardTypeName() {
		return cardTypeName;
	}
	public String getConsumeFee() {
		return consumeFee;
	}
	public String getConsumeScore() {
		return consumeScore;
	}
	public String getConsumeScoreOil() {
		return consumeScoreOil;
	}
	public String getEmail() {
		return email;
	}
	public String getHeadPic() {
		return headPic;
	}
	public String getIdCard() {
		return idCard;
	}
	public String getIsAirLine() {
		return isAirLine;
	}
	public String getJtExpireDay() {
		return jtExpireDay;
	}
	public String getJtLegalRightUrl() {
		return jtLegalRightUrl;
	}
	public String getJtTypeImg() {
		return jtTypeImg;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getOilType() {
		return oilType;
	}
	public String getQq() {
		return qq;
	}

	public String getRegPhone() {
		return regPhone;
	}
	public String getSex() {
		return sex;
	}
	public String getShipCard() {
		return shipCard;
	}

	public String getShipName() {
		return shipName;
	}
	public String getShipType() {
		return shipType;
	}
	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * object's choices.
	 */
	public ArrayList<String> getShipTypeSelect() {
		return shipTypeSelect;
	}
	public String getShowEwalletFlag() {
		return showEwalletFlag;
	}
	public String getTons() {
		return tons;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserdScore() {
		return userdScore;
	}
	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}
	public void setBelongs(String belongs) {
		this.belongs = belongs;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}
	public void setConsumeFee(String consumeFee) {
		this.consumeFee = consumeFee;
	}
	public void setConsumeScore(String consumeScore) {
		this.consumeScore = consumeScore;
	}
	public void setConsumeScoreOil(String consumeScoreOil) {
		this.consumeScoreOil = consumeScoreOil;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIsAirLine(String isAirLine) {
		this.isAirLine = isAirLine;
	}
	public void setJtExpireDay(String jtExpireDay) {
		this.jtExpireDay = jtExpireDay;
	}
	public void setJtLegalRightUrl(String jtLegalRightUrl) {
		this.jtLegalRightUrl = jtLegalRightUrl;
	}
	public void setJtTypeImg(String jtTypeImg) {
		this.jtTypeImg = jtTypeImg;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setOilType(String oilType) {
		this.oilType = oilType;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setShipCard(String shipCard) {
		this.shipCard = shipCard;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	public void setShipType(String shipType) {
		this.shipType = shipType;
	}
	public void setShipTypeSelect(ArrayList<String> shipTypeSelect) {
		this.shipTypeSelect = shipTypeSelect;
	}
	public void setShowEwalletFlag(String showEwalletFlag) {
		this.showEwalletFlag = showEwalletFlag;
	}
	public void setTons(String tons) {
		this.tons = tons;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserdScore(String userdScore) {
		this.userdScore = userdScore;
	}
	/**
	 * Returns the nested object itself, so calling its setters changes the data this profile
	 * holds.
	 */
	public WangyiInfo getWangyiInfo() {
		return wangyiInfo;
	}
	public void setWangyiInfo(WangyiInfo wangyiInfo) {
		this.wangyiInfo = wangyiInfo;
	}
	

}
