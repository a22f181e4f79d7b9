/*
 * Holds one entry of a notice list as six text fields: type code, type name, logo, latest release
 * text, latest release time and an unread count. It only stores and returns them.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class MessageDataListVo implements Serializable {

	/**
	 * This is a fixed stream version id. Changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException. Every field is a String, so the whole object
	 * serializes without extra handling.
	 */
	private static final long serialVersionUID = -19427680721001919L;
	
	private String noticeTypeCode;
	private String noticeTypeName;
	private String newestReleaseText;
	private String newestReleaseTime;
	private String noticeTypeLogo;
	/**
	 * The unread count is held as text, so comparing it with zero or adding to it needs parsing
	 * first. It is null until set.
	 */
	private String notReadNum;
    
    
    public String getNewestReleaseText() {
		return newestReleaseText;
	}
	public String getNewestReleaseTime() {
		return newestReleaseTime;
	}
	public String getNotReadNum() {
		return notReadNum;
	}
	public String getNoticeTypeCode() {
		return noticeTypeCode;
	}
	public String getNoticeTypeLogo() {
		return noticeTypeLogo;
	}
	public String getNoticeTypeName() {
		return noticeTypeName;
	}
	public void setNewestReleaseText(String newestReleaseText) {
		this.newestReleaseText = newestReleaseText;
	}
	public void setNewestReleaseTime(String newestReleaseTime) {
		this.newestReleaseTime = newestReleaseTime;
	}
	public void setNotReadNum(String notReadNum) {
		this.notReadNum = notReadNum;
	}
	public void setNoticeTypeCode(String noticeTypeCode) {
		this.noticeTypeCode = noticeTypeCode;
	}
	public void setNoticeTypeLogo(String noticeTypeLogo) {
		this.noticeTypeLogo = noticeTypeLogo;
	}
	public void setNoticeTypeName(String noticeTypeName) {
		this.noticeTypeName = noticeTypeName;
	}
    
    

}
