/*
 * Holds one live-stream goods record: goods, price and room identifiers, stream addresses, flag
 * codes and four poster lists, all as plain fields behind getters and setters. Nothing converts or
 * validates values, and every scalar is a String, so prices, counts and flag codes reach callers
 * exactly as set. toString prints every field except h5Url. A nested static UpBean describes a
 * single poster with a display position code.
 */
package com.zalbenia.android.jscf.response;

import java.util.List;

public class LiveGoodsVo {
    /**
     * Numeric-looking fields such as appPrice, price, onlineusercount and sort are strings too,
     * and comparing them as text puts "10" before "9", so callers must parse them before any
     * numeric sort or sum.
     */
    private String anchorId;//主播id
    private String appPrice;//商品原售价
    private String buyType;
    private String caseMerge;//合并主会场（1：参加）
    private String chatRoomId;//融云id
    private String cjhRoomId;//公司房间的id
    /**
     * The four poster lists (up, down, left, right) hold
     * WallMapVo.DataBean.LivePosterMapBean.UpBean, which is a different type from the UpBean
     * nested at the end of this class, so objects of one can't go into these lists in place of the
     * other.
     */
    private List<WallMapVo.DataBean.LivePosterMapBean.UpBean> down;//合并商品链接（nVisible==1）
    private String goodsId;//商品id
    private String goodsName;//商品名称
    /**
     * No setter exists for h5Url and no method here assigns it, so getH5Url returns null unless
     * the field is written directly; toString also leaves it out.
     */
    private String h5Url;//h5地址
    private String hlsPullUrl;//hls地址
    private String httpPullUrl;
    /**
     * Flag codes differ by field according to their comments: isAlarm and isShare use 1 and 2,
     * while isMerge uses 1 and 0, so a test for "0" detects the negative case only for isMerge.
     */
    private String isAlarm;//是否预约(1预约，2未约)
    private String isMerge;//是否主会场(1:是0：否)
    private String isShare;//是否分销商品（ 1是，2否）
    private String isThisSiteSell;//是否现场商品
    private String isTop;//是否主会场
    private List<WallMapVo.DataBean.LivePosterMapBean.UpBean> left;//观看回放数据（nVisible==2）
    private String listNums;
    private String liveRecordId;//直播记录id
    private String msgType;//消息类型
    private String nickName;
    /**
     * The viewer count stays a string as received; turning it into a number, for example with
     * Integer.parseInt, throws on empty or non-digit text.
     */
    private String onlineusercount;//直播间在线人数
    private String percentage;
    private String picUrl;//商品图片
    private String price;//商品售价
    private List<WallMapVo.DataBean.LivePosterMapBean.UpBean> right;//赚钱特权数据（nVisible==3）
    private String roomGoodsId;//直播间视屏号id
    /**
     * roomName and room_name are separate fields with separate accessors, so setting one leaves
     * the other as it was, and toString prints both.
     */
    private String roomName;
    private String room_id;//直播房间id
    private String room_name;//直播间名称
    private String rtmpPullUrl;
    private String skuCode;//商品sku
    private String sort;//推送商品顺序
    /**
     * startTime is an unparsed string whose format this class doesn't fix, so any date handling
     * belongs to the reader.
     */
    private String startTime;//直播预约时间
    private String timegoCaseId;//图案id(0:无图样化;1:图样化)
    private List<WallMapVo.DataBean.LivePosterMapBean.UpBean> up;//合并标签
    private String vipMsg;//会员标签（1，2，3，4）


    /**
     * Builds the text by concatenation in a fixed order that differs from the field order. A null
     * String appears inside quotes, so goodsId = null prints goodsId='null', exactly as the string
     * "null" would. Lists print through their own toString, and a null list shows as up=null.
     */
    @Override
    public String toString() {
        return "LiveGoodsVo{" +
                "msgType='" + msgType + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", sort='" + sort + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", room_name='" + room_name + '\'' +
                ", roomGoodsId='" + roomGoodsId + '\'' +
                ", room_id='" + room_id + '\'' +
                ", appPrice='" + appPrice + '\'' +
                ", skuCode='" + skuCode + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", price='" + price + '\'' +
                ", timegoCaseId='" + timegoCaseId + '\'' +
                ", isMerge='" + isMerge + '\'' +
                ", startTime='" + startTime + '\'' +
                ", onlineusercount='" + onlineusercount + '\'' +
                ", listNums='" + listNums + '\'' +
                ", percentage='" + percentage + '\'' +
                ", isTop='" + isTop + '\'' +
                ", isShare='" + isShare + '\'' +
                ", isThisSiteSell='" + isThisSiteSell + '\'' +
                ", up=" + up +
                ", down=" + down +
                ", left=" + left +
                ", right=" + right +
                ", caseMerge='" + caseMerge + '\'' +
                ", buyType='" + buyType + '\'' +
                ", isAlarm='" + isAlarm + '\'' +
                ", vipMsg='" + vipMsg + '\'' +
                ", liveRecordId='" + liveRecordId + '\'' +
                ", cjhRoomId='" + cjhRoomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", chatRoomId='" + chatRoomId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", httpPullUrl='" + httpPullUrl + '\'' +
                ", hlsPullUrl='" + hlsPullUrl + '\'' +
                ", rtmpPullUrl='" + rtmpPullUrl + '\'' +
                '}';
    }

    /**
     * Getters return the stored values as they are and supply no defaults, so any field never set
     * comes back null.
     */
    public String getAnchorId() {
        return anchorId;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getCaseMerge() {
        return caseMerge;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getCjhRoomId() {
        return cjhRoomId;
    }

    /**
     * Returns the same list object held in the field, so adding or removing items through the
     * result changes this record.
     */
    public List<WallMapVo.DataBean.LivePosterMapBean.UpBean> getDown() {
        return down;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getHlsPullUrl() {
        return hlsPullUrl;
    }

    public String getHttpPullUrl() {
        return httpPullUrl;
    }

    public String getIsAlarm() {
        return isAlarm;
    }

    public String getIsMerge() {
        return isMerge;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getIsThisSiteSell() {
        return isThisSiteSell;
    }

    public String getIsTop() {
        return isTop;
    }

    public List<WallMapVo.DataBean.LivePosterMapBean.UpBean> getLeft() {
        return left;
    }

    public String getListNums() {
        return listNums;
    }

    public String getLiveRecordId() {
        return liveRecordId;
    }

    /**
     * msgType comes first in toString output, ahead of goodsId and sort, so the message kind is
     * the first value visible in a log line.
     */
    public String getMsgType() {
        return msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOnlineusercount() {
        return onlineusercount;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public List<WallMapVo.DataBean.LivePosterMapBean.UpBean> getRight() {
        return right;
    }

    public String getRoomGoodsId() {
        return roomGoodsId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimegoCaseId() {
        return timegoCaseId;
    }

    public List<WallMapVo.DataBean.LivePosterMapBean.UpBean> getUp() {
        return up;
    }

    public String getVipMsg() {
        return vipMsg;
    }

    /**
     * Setters assign without checks. Null or empty strings are stored as given, and the list
     * setters keep the caller's list reference instead of a copy.
     */
    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setCaseMerge(String caseMerge) {
        this.caseMerge = caseMerge;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setCjhRoomId(String cjhRoomId) {
        this.cjhRoomId = cjhRoomId;
    }

    public void setDown(List<WallMapVo.DataBean.LivePosterMapBean.UpBean> down) {
        this.down = down;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        this.hlsPullUrl = hlsPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        this.httpPullUrl = httpPullUrl;
    }

    public void setIsAlarm(String isAlarm) {
        this.isAlarm = isAlarm;
    }

    public void setIsMerge(String isMerge) {
        this.isMerge = isMerge;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIsThisSiteSell(String isThisSiteSell) {
        this.isThisSiteSell = isThisSiteSell;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setLeft(List<WallMapVo.DataBean.LivePosterMapBean.UpBean> left) {
        this.left = left;
    }

    public void setListNums(String listNums) {
        this.listNums = listNums;
    }

    public void setLiveRecordId(String liveRecordId) {
        this.liveRecordId = liveRecordId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlineusercount(String onlineusercount) {
        this.onlineusercount = onlineusercount;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRight(List<WallMapVo.DataBean.LivePosterMapBean.UpBean> right) {
        this.right = right;
    }

    public void setRoomGoodsId(String roomGoodsId) {
        this.roomGoodsId = roomGoodsId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    /**
     * The three pull addresses (http, hls, rtmp) are independent fields: setting one leaves the
     * other two unchanged, and none is checked for a scheme or format.
     */
    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimegoCaseId(String timegoCaseId) {
        this.timegoCaseId = timegoCaseId;
    }

    public void setUp(List<WallMapVo.DataBean.LivePosterMapBean.UpBean> up) {
        this.up = up;
    }

    public void setVipMsg(String vipMsg) {
        this.vipMsg = vipMsg;
    }

    /**
     * Static, so an instance is created without any LiveGoodsVo. Its five string fields are held
     * and returned unchanged, and it defines no toString, so printing one shows only the default
     * Object text.
     */
    public static class UpBean {

        private String clickEvent;//点击事件
        private String linkUrl;//点击跳转
        private String posterId;//图id
        private String posterPic;//图链接
        /**
         * setType accepts any string, so a value outside the codes listed in this comment, or
         * null, is stored and returned unchanged by getType.
         */
        private String type;//展示方式(1:居左 2:居中3居右)

        public String getClickEvent() {
            return clickEvent;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPosterId() {
            return posterId;
        }

        public String getPosterPic() {
            return posterPic;
        }

        public String getType() {
            return type;
        }

        public void setClickEvent(String clickEvent) {
            this.clickEvent = clickEvent;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPosterId(String posterId) {
            this.posterId = posterId;
        }

        public void setPosterPic(String posterPic) {
            this.posterPic = posterPic;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
