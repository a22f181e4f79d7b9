/*
 * Holds the home menu response: bottom tab data, message and unread counts, novice gift, lottery
 * door, birthday, live and qualator sections. Each section is a nested object or a String. The
 * nested ActivePage, IsBirthdayMember, HasLiveData and LiveData classes are non-static inner
 * classes, so each instance is bound to an enclosing HomeMenuListHttpResponse. Code that creates
 * one with new must supply that outer object, as in outer.new ActivePage().
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class HomeMenuListHttpResponse {

    private ActivePage activePage;
    private HomeMenuListHttpResponse01 bottomIconData;
    private String csPhoneRemarks;
    private IsBirthdayMember isBirthdayMember;
    private HasLiveData hasLive;
    private HomeMenuDataHttpResponse hasNoviceGiftData;
    private HomeMenuListHttpResponse03 lottDoorData;
    private HomeMenuListHttpResponse04 msgsData;
    /**
     * Field name uses lower-case "qualator" while the type is QualaTorData; a name-based mapper
     * matches the field name as written.
     */
    private QualaTorData qualatorData;
    /**
     * notReadNum is kept as a String, so a caller that needs a count must parse it and handle null
     * or non-numeric text itself.
     */
    private String notReadNum;
    private LiveData roomList;

    /**
     * No setters exist for activePage, csPhoneRemarks, isBirthdayMember, hasLive, qualatorData or
     * roomList, so those fields can only be filled by field-level mapping.
     */
    public ActivePage getActivePage() {
        return activePage;
    }

    public HomeMenuListHttpResponse01 getBottomIconData() {
        return bottomIconData;
    }

    public String getCsPhoneRemarks() {
        return csPhoneRemarks;
    }

    public HasLiveData getHasLive() {
        return hasLive;
    }

    public HomeMenuDataHttpResponse getHasNoviceGiftData() {
        return hasNoviceGiftData;
    }

    public IsBirthdayMember getIsBirthdayMember() {
        return isBirthdayMember;
    }

    public HomeMenuListHttpResponse03 getLottDoorData() {
        return lottDoorData;
    }

    public HomeMenuListHttpResponse04 getMsgsData() {
        return msgsData;
    }

    public String getNotReadNum() {
        return notReadNum;
    }

    public LiveData getRoomList() {
        return roomList;
    }

    public QualaTorData getQualatorData() {
        return qualatorData;
    }

    public void setBottomIconData(HomeMenuListHttpResponse01 bottomIconData) {
        this.bottomIconData = bottomIconData;
    }

    public void setHasNoviceGiftData(HomeMenuDataHttpResponse hasNoviceGiftData) {
        this.hasNoviceGiftData = hasNoviceGiftData;
    }

    public void setLottDoorData(HomeMenuListHttpResponse03 lottDoorData) {
        this.lottDoorData = lottDoorData;
    }

    public void setMsgsData(HomeMenuListHttpResponse04 msgsData) {
        this.msgsData = msgsData;
    }

    public void setNotReadNum(String notReadNum) {
        this.notReadNum = notReadNum;
    }





    public class ActivePage {

        private String href;
        private String img;

        public String getHref() {
            return href;
        }

        public String getImg() {
            return img;
        }
    }

    public class IsBirthdayMember {
        /**
         * isBirthday is a String rather than a boolean, so callers compare its text; null means
         * the value was never filled.
         */
        private String isBirthday;

        private String memberLevelName;

        public String getIsBirthday() {
            return isBirthday;
        }

        public String getMemberLevelName() {
            return memberLevelName;
        }

        @Override
        public String toString() {
            // Wraps both fields in single quotes; a null field prints as 'null' through string
            // concatenation.
            return "IsBirthdayMember{" +
                    "isBirthday='" + isBirthday + '\'' +
                    ", memberLevelName='" + memberLevelName + '\'' +
                    '}';
        }
    }

    public class HasLiveData {

        /**
         * list stays null until filled, and getList returns the stored list itself, so changes a
         * caller makes to it change this object.
         */
        private List<LiveList> list;

        /**
         * LiveList declares no members, so elements mapped into list carry no readable fields.
         */
        public class LiveList {

        }

        public List<LiveList> getList() {
            return list;
        }
    }

    /**
     * Has the same shape as HasLiveData but holds LiveRoomInfo elements; it is the type of the
     * roomList field.
     */
    public class LiveData {
        private List<LiveRoomInfo> list;

        public List<LiveRoomInfo> getList() {
            return list;
        }
    }
}
