/*
 * Holds the values of a check-order reply as a tree of plain, mutable holders that only store and
 * return values. The outer class keeps a code, a message and one DataBean. DataBean keeps
 * order-wide strings, four string lists, three lists of CouponPlatSnAccessListBean and a list of
 * ShopGoodsListBean. Each shop entry keeps its own totals, a goodsList of GoodsListBean, three
 * lists of SnAccessList and one Pay8Bean. No method computes, validates or copies anything, so
 * every field starts at its Java default until a setter or other code writes it. Callers must
 * therefore handle null at each level.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree. A fresh instance has code, msg and data all null, and nothing here fills them.
 * A reader must null-check data before walking into it, and every nested level has the same null
 * defaults.
 */
public class CheckOrderResponse implements Serializable{

    /**
     * Fixes the serialization identity of the outer class only. When a serialized instance is read
     * back, Java compares this number with the stored one, and a mismatch throws
     * InvalidClassException. Changing it therefore makes earlier serialized copies unreadable.
     * Each nested class is checked against its own identifier, not this one.
     */
    private static final long serialVersionUID = -8271360196655754351L;

    /**
     * Kept as text, not a number, so values such as "0" and "00" stay distinct. Any test on it
     * must be an exact string comparison or a parse done by the caller.
     */
    private String code;
    private String msg;
    /**
     * Null until setData runs. getData hands back the stored instance itself, so changes made
     * through the returned object change this response.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole nested tree in one assignment. The DataBean held before is dropped, not
     * modified, so other references to it keep its old contents.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it carries no hidden reference to a CheckOrderResponse and can be
     * created or serialized on its own. It declares no serialVersionUID, so Java derives one from
     * the class structure. Adding, removing or retyping a member changes that derived value, and
     * instances serialized before the change then fail to load.
     */
    public static class DataBean implements Serializable{


        /**
         * Counts and prices in this class are strings. Code doing arithmetic must parse them and
         * handle null, empty or non-numeric text itself, because no method here converts or checks
         * a value.
         */
        private String accessPlatSnCount;
        private String bargainFlag;
        private String bargainMsg;
        private String claimTimeDeferMsg;
        private String claimTimeLimit;
        /**
         * The only primitive field in DataBean, so it reads 0 rather than null when never set. An
         * unset start therefore cannot be told apart from an explicit 0 by this field alone. Its
         * text companion claimTimeStartF is stored separately, and nothing keeps the two
         * consistent.
         */
        private long claimTimeStart;
        private String claimTimeStartF;
        private String couponTipShow;
        /**
         * currentTime is a string while claimTimeStart is a long. Comparing the two needs the
         * caller to convert one side, and this class states no unit or format for either.
         */
        private String currentTime;
        private String defaultPickupTime;
        /**
         * dayList, firstTimeList, midTimeList and endTimeList are independent fields, with no
         * length or order link enforced between them. Code that pairs them up by index must check
         * each list's size itself, or it risks IndexOutOfBoundsException.
         */
        private List<String> dayList;
        private List<String> endTimeList;
        private List<String> firstTimeList;
        private String hasMS;
        private String fromCart;
        /**
         * Flag-like values held as strings, so their accessors are getIsChooseCoupon and
         * getIsUseCoupon rather than boolean is-style accessors. A test must compare against the
         * exact text stored, and null means never set.
         */
        private String isChooseCoupon;
        private String isUseCoupon;
        private List<String> midTimeList;
        private String payPriceOnPage;
        /**
         * platNotUseList, platUseList and couponPlatSnAccessList all hold
         * CouponPlatSnAccessListBean. Nothing here stops one coupon object from appearing in more
         * than one of them. Count fields such as accessPlatSnCount are stored as given and are
         * never recomputed from these list sizes.
         */
        private List<CouponPlatSnAccessListBean> platNotUseList;
        private String platSnMsg;
        private List<CouponPlatSnAccessListBean> platUseList;
        private String realPlatCouponPrice;
        /**
         * regPhone, shipName, siteAddr and userName are not marked transient. They are written out
         * with the rest of the bean whenever it goes through Java serialization.
         */
        private String regPhone;
        private String shipName;
        private String siteAddr;
        private String siteName;
        private String thirdTjMsg;
        private String totalCouponPrice;
        private String totalDeliveryPrice;
        private String totalMinus;
        private String totalNums;
        private String totalPrice;
        private String userName;
        /**
         * Per-shop sections. Each element carries its own totalPrice, totalNums and totalMinus,
         * stored apart from the order-wide fields of the same names above. No method sums them or
         * checks that the two levels agree.
         */
        private List<ShopGoodsListBean> shopGoodsList;
        private List<CouponPlatSnAccessListBean> couponPlatSnAccessList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean and any other holder of that list. Every list getter in this
         * file behaves the same way.
         */
        public List<CouponPlatSnAccessListBean> getCouponPlatSnAccessList() {
            return couponPlatSnAccessList;
        }

        /**
         * Stores the caller's reference as given, with no copy and no null check, so passing null
         * clears the field. Java serialization of this bean succeeds only if the list object
         * passed here and all its elements are serializable, because the runtime list is what gets
         * written.
         */
        public void setCouponPlatSnAccessList(List<CouponPlatSnAccessListBean> couponPlatSnAccessList) {
            this.couponPlatSnAccessList = couponPlatSnAccessList;
        }

        public String getAccessPlatSnCount() {
            return accessPlatSnCount;
        }

        public String getBargainFlag() {
            return bargainFlag;
        }

        public String getBargainMsg() {
            return bargainMsg;
        }

        public String getClaimTimeDeferMsg() {
            return claimTimeDeferMsg;
        }

        public String getClaimTimeLimit() {
            return claimTimeLimit;
        }

        /**
         * Gives 0 on a bean whose setter was never called, since a primitive long cannot be null.
         */
        public long getClaimTimeStart() {
            return claimTimeStart;
        }

        public String getClaimTimeStartF() {
            return claimTimeStartF;
        }

        public String getCouponTipShow() {
            return couponTipShow;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public String getDefaultPickupTime() {
            return defaultPickupTime;
        }

        public List<String> getDayList() {
            return dayList;
        }

        public List<String> getEndTimeList() {
            return endTimeList;
        }

        public List<String> getFirstTimeList() {
            return firstTimeList;
        }

        public String getHasMS() {
            return hasMS;
        }

        public String getFromCart() {
            return fromCart;
        }

        public String getIsChooseCoupon() {
            return isChooseCoupon;
        }

        public String getIsUseCoupon() {
            return isUseCoupon;
        }

        public List<String> getMidTimeList() {
            return midTimeList;
        }

        public String getPayPriceOnPage() {
            return payPriceOnPage;
        }

        public List<CouponPlatSnAccessListBean> getPlatNotUseList() {
            return platNotUseList;
        }

        public String getPlatSnMsg() {
            return platSnMsg;
        }

        public List<CouponPlatSnAccessListBean> getPlatUseList() {
            return platUseList;
        }

        public String getRealPlatCouponPrice() {
            return realPlatCouponPrice;
        }

        public String getRegPhone() {
            return regPhone;
        }

        public String getShipName() {
            return shipName;
        }

        public String getSiteAddr() {
            return siteAddr;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getThirdTjMsg() {
            return thirdTjMsg;
        }

        public String getTotalCouponPrice() {
            return totalCouponPrice;
        }

        public String getTotalDeliveryPrice() {
            return totalDeliveryPrice;
        }

        public String getTotalMinus() {
            return totalMinus;
        }

        public String getTotalNums() {
            return totalNums;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getUserName() {
            return userName;
        }

        public List<ShopGoodsListBean> getShopGoodsList() {
            return shopGoodsList;
        }

        /**
         * Setters in DataBean assign without checking, so a blank or malformed string is kept
         * as-is. It only surfaces when some caller later tries to parse it.
         */
        public void setAccessPlatSnCount(String accessPlatSnCount) {
            this.accessPlatSnCount = accessPlatSnCount;
        }

        public void setBargainFlag(String bargainFlag) {
            this.bargainFlag = bargainFlag;
        }

        public void setBargainMsg(String bargainMsg) {
            this.bargainMsg = bargainMsg;
        }

        public void setClaimTimeDeferMsg(String claimTimeDeferMsg) {
            this.claimTimeDeferMsg = claimTimeDeferMsg;
        }

        public void setClaimTimeLimit(String claimTimeLimit) {
            this.claimTimeLimit = claimTimeLimit;
        }

        /**
         * Takes a primitive long, so a caller holding a boxed Long must unbox it first. A null
         * Long throws NullPointerException at the call site, before this method runs.
         */
        public void setClaimTimeStart(long claimTimeStart) {
            this.claimTimeStart = claimTimeStart;
        }

        public void setClaimTimeStartF(String claimTimeStartF) {
            this.claimTimeStartF = claimTimeStartF;
        }

        public void setCouponTipShow(String couponTipShow) {
            this.couponTipShow = couponTipShow;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setDefaultPickupTime(String defaultPickupTime) {
            this.defaultPickupTime = defaultPickupTime;
        }

        /**
         * Keeps the caller's list, so later edits the caller makes to that list show through
         * getDayList. The same sharing applies to the other three string-list setters.
         */
        public void setDayList(List<String> dayList) {
            this.dayList = dayList;
        }

        public void setEndTimeList(List<String> endTimeList) {
            this.endTimeList = endTimeList;
        }

        public void setFirstTimeList(List<String> firstTimeList) {
            this.firstTimeList = firstTimeList;
        }

        public void setHasMS(String hasMS) {
            this.hasMS = hasMS;
        }

        public void setFromCart(String fromCart) {
            this.fromCart = fromCart;
        }

        public void setIsChooseCoupon(String isChooseCoupon) {
            this.isChooseCoupon = isChooseCoupon;
        }

        public void setIsUseCoupon(String isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public void setMidTimeList(List<String> midTimeList) {
            this.midTimeList = midTimeList;
        }

        public void setPayPriceOnPage(String payPriceOnPage) {
            this.payPriceOnPage = payPriceOnPage;
        }

        public void setPlatNotUseList(List<CouponPlatSnAccessListBean> platNotUseList) {
            this.platNotUseList = platNotUseList;
        }

        public void setPlatSnMsg(String platSnMsg) {
            this.platSnMsg = platSnMsg;
        }

        public void setPlatUseList(List<CouponPlatSnAccessListBean> platUseList) {
            this.platUseList = platUseList;
        }

        public void setRealPlatCouponPrice(String realPlatCouponPrice) {
            this.realPlatCouponPrice = realPlatCouponPrice;
        }

        public void setRegPhone(String regPhone) {
            this.regPhone = regPhone;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public void setSiteAddr(String siteAddr) {
            this.siteAddr = siteAddr;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public void setThirdTjMsg(String thirdTjMsg) {
            this.thirdTjMsg = thirdTjMsg;
        }

        public void setTotalCouponPrice(String totalCouponPrice) {
            this.totalCouponPrice = totalCouponPrice;
        }

        public void setTotalDeliveryPrice(String totalDeliveryPrice) {
            this.totalDeliveryPrice = totalDeliveryPrice;
        }

        public void setTotalMinus(String totalMinus) {
            this.totalMinus = totalMinus;
        }

        public void setTotalNums(String totalNums) {
            this.totalNums = totalNums;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setShopGoodsList(List<ShopGoodsListBean> shopGoodsList) {
            this.shopGoodsList = shopGoodsList;
        }

        /**
         * Coupon entry used for all three order-wide coupon lists in DataBean. It declares its own
         * serialVersionUID, so its stream identity is versioned apart from DataBean's. It shares
         * most field names with SnAccessList but is a separate type with extra fields itemExplain,
         * itemTypeId, shopType and couponId, so moving data between the two means copying field by
         * field.
         */
        public static class CouponPlatSnAccessListBean implements Serializable{
            /**
             * Checked only when an instance of this class is deserialized. Changing it makes
             * copies written under the old value fail with InvalidClassException, whatever
             * DataBean's own identity is.
             */
            private static final long serialVersionUID = -8271360196655754350L;
            private String access;
            /**
             * amount and minDown are text, so any numeric comparison involving them needs the
             * caller to parse both. An empty or null value has no numeric meaning here.
             */
            private String amount;
            private String canMutex;
            /**
             * checked and canMutex are strings rather than booleans. A flag test must match the
             * exact text the producer writes, and null means the value was never set.
             */
            private String checked;
            private String couponRule;
            private String couponSnId;
            private String couponType;
            private String dayLeave;
            private String deadline;
            private String endTime;
            private String itemExplain;
            private String itemType;
            private String itemTypeId;
            private String lineType;
            private String minDown;
            private String openTime;
            private String phoneEnd;
            private String refChannels;
            private String selfRun;
            private String shopId;
            private String shopType;
            private String snCode;
            private String snName;
            private String startTime;
            private String unUseRemark;
            /**
             * couponId is kept separately from couponSnId and snCode. The class stores all three
             * without linking one to another, so changing one leaves the others untouched.
             */
            private String couponId;

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getAccess() {
                return access;
            }

            public void setAccess(String access) {
                this.access = access;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCanMutex() {
                return canMutex;
            }

            public void setCanMutex(String canMutex) {
                this.canMutex = canMutex;
            }

            public String getChecked() {
                return checked;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public String getCouponRule() {
                return couponRule;
            }

            public String getCouponSnId() {
                return couponSnId;
            }

            public void setCouponSnId(String couponSnId) {
                this.couponSnId = couponSnId;
            }

            /**
             * getCouponType, getcouponType, setCouponType and setcouponType all act on the one
             * couponType field. A value written through either setter is returned by both getters.
             */
            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getDayLeave() {
                return dayLeave;
            }

            public void setDayLeave(String dayLeave) {
                this.dayLeave = dayLeave;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getItemExplain() {
                return itemExplain;
            }

            public void setItemExplain(String itemExplain) {
                this.itemExplain = itemExplain;
            }

            public String getItemType() {
                return itemType;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public String getItemTypeId() {
                return itemTypeId;
            }

            public void setItemTypeId(String itemTypeId) {
                this.itemTypeId = itemTypeId;
            }

            public String getLineType() {
                return lineType;
            }

            public void setLineType(String lineType) {
                this.lineType = lineType;
            }

            public String getMinDown() {
                return minDown;
            }

            public void setMinDown(String minDown) {
                this.minDown = minDown;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public String getPhoneEnd() {
                return phoneEnd;
            }

            public void setPhoneEnd(String phoneEnd) {
                this.phoneEnd = phoneEnd;
            }

            public String getRefChannels() {
                return refChannels;
            }

            public void setRefChannels(String refChannels) {
                this.refChannels = refChannels;
            }

            /**
             * Spelled with a lower-case letter after get and set. Callers, and any lookup that
             * finds properties by accessor name, must use exactly this spelling.
             */
            public String getselfRun() {
                return selfRun;
            }

            public void setselfRun(String selfRun) {
                this.selfRun = selfRun;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopType() {
                return shopType;
            }

            public void setShopType(String shopType) {
                this.shopType = shopType;
            }

            public String getSnCode() {
                return snCode;
            }

            public void setSnCode(String snCode) {
                this.snCode = snCode;
            }

            public String getSnName() {
                return snName;
            }

            public void setSnName(String snName) {
                this.snName = snName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getUnUseRemark() {
                return unUseRemark;
            }

            /**
             * Second accessor pair over couponType, reading and writing the field directly. If the
             * field is renamed or retyped, both pairs must change together to keep compiling and
             * to keep returning the same value.
             */
            public String getcouponType() {
                return couponType;
            }

            public void setcouponType(String couponType) {
                this.couponType = couponType;
            }
        }

        /**
         * Per-shop section of the order. It implements Serializable, like its siblings here.
         */
        public static class ShopGoodsListBean implements Serializable{

            /**
             * Shop-level counterpart of DataBean's order-wide fields. Names such as totalPrice,
             * totalNums, totalMinus, payPriceOnPage, bargainFlag and hasMS repeat, but each shop's
             * values are stored on their own and nothing here derives one level from the other.
             * Like DataBean, it declares no serialVersionUID, so its stream identity shifts
             * whenever its members change.
             */
            private String accessSnCount;
            private String bargainFlag;
            private String bargainMsg;
            private String companyName;
            private String currentTime;
            private String deliveryPrice;
            private String invoiceType;
            private String isUseCoupon;
            private String payPrice;
            private String payPriceOnPage;
            private String realCouponPrice;
            private String remark;
            private String shopId;
            private String shopName;
            private String totalMinus;
            private String totalNums;
            private String totalPrice;
            private String hasMS;
            private String snMsg;
            /**
             * Line items of this shop. Since nothing initializes the list, null and empty are
             * distinct states, and readers must handle both.
             */
            private List<GoodsListBean> goodsList;
            /**
             * notUseList, useList and couponSnAccessList hold SnAccessList, not the
             * CouponPlatSnAccessListBean used by DataBean. Lists from the two levels therefore
             * cannot be assigned to one another without converting each element.
             */
            private List<SnAccessList> notUseList;
            /**
             * A single object, not a list, so getPay8 returns null until setPay8 is called.
             */
            private Pay8Bean pay8;
            private List<SnAccessList> useList;
            private List<SnAccessList> couponSnAccessList;

            /**
             * Returns the live list, so callers that sort or filter the result in place change
             * what this shop holds.
             */
            public List<SnAccessList> getCouponSnAccessList() {
                return couponSnAccessList;
            }

            public void setCouponSnAccessList(List<SnAccessList> couponSnAccessList) {
                this.couponSnAccessList = couponSnAccessList;
            }

            public String getAccessSnCount() {
                return accessSnCount;
            }

            public String getBargainFlag() {
                return bargainFlag;
            }

            public String getBargainMsg() {
                return bargainMsg;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCurrentTime() {
                return currentTime;
            }

            public String getDeliveryPrice() {
                return deliveryPrice;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public String getIsUseCoupon() {
                return isUseCoupon;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public String getPayPriceOnPage() {
                return payPriceOnPage;
            }

            public String getRealCouponPrice() {
                return realCouponPrice;
            }

            public String getRemark() {
                return remark;
            }

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getTotalMinus() {
                return totalMinus;
            }

            public String getTotalNums() {
                return totalNums;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public List<SnAccessList> getNotUseList() {
                return notUseList;
            }

            public Pay8Bean getPay8() {
                return pay8;
            }

            public List<SnAccessList> getUseList() {
                return useList;
            }

            public void setAccessSnCount(String accessSnCount) {
                this.accessSnCount = accessSnCount;
            }

            public void setBargainFlag(String bargainFlag) {
                this.bargainFlag = bargainFlag;
            }

            public void setBargainMsg(String bargainMsg) {
                this.bargainMsg = bargainMsg;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCurrentTime(String currentTime) {
                this.currentTime = currentTime;
            }

            public void setDeliveryPrice(String deliveryPrice) {
                this.deliveryPrice = deliveryPrice;
            }

            public void setInvoiceType(String invoiceType) {
                this.invoiceType = invoiceType;
            }

            public void setIsUseCoupon(String isUseCoupon) {
                this.isUseCoupon = isUseCoupon;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public void setPayPriceOnPage(String payPriceOnPage) {
                this.payPriceOnPage = payPriceOnPage;
            }

            public void setRealCouponPrice(String realCouponPrice) {
                this.realCouponPrice = realCouponPrice;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public void setTotalMinus(String totalMinus) {
                this.totalMinus = totalMinus;
            }

            public void setTotalNums(String totalNums) {
                this.totalNums = totalNums;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getHasMS() {
                return hasMS;
            }

            public void setHasMS(String hasMS) {
                this.hasMS = hasMS;
            }

            public String getSnMsg() {
                return snMsg;
            }

            public void setSnMsg(String snMsg) {
                this.snMsg = snMsg;
            }

            /**
             * Keeps the caller's list rather than a copy, so edits the caller makes afterwards
             * appear through getGoodsList.
             */
            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public void setNotUseList(List<SnAccessList> notUseList) {
                this.notUseList = notUseList;
            }

            public void setPay8(Pay8Bean pay8) {
                this.pay8 = pay8;
            }

            public void setUseList(List<SnAccessList> useList) {
                this.useList = useList;
            }

            /**
             * Shop-level coupon entry. Being a static nested class, it holds no link to the shop
             * that lists it, so the same object can sit in several shops' lists or in more than
             * one list of a shop. It declares no serialVersionUID, so its stream identity is
             * computed from its members. Compared with CouponPlatSnAccessListBean, it lacks
             * itemExplain, itemTypeId, shopType and couponId.
             */
            public static class SnAccessList implements Serializable{
                private String access;
                private String amount;
                private String canMutex;
                private String checked;
                private String couponRule;
                private String couponSnId;
                /**
                 * In this class couponType is reachable only through getcouponType and
                 * setcouponType. The order-wide coupon class also offers the capitalised pair, so
                 * code handling both types must call the lower-case form here.
                 */
                private String couponType;
                private String dayLeave;
                private String deadline;
                private String endTime;
                private String itemType;
                private String lineType;
                private String minDown;
                private String openTime;
                private String phoneEnd;
                private String refChannels;
                private String selfRun;
                /**
                 * Accessed through getshopId and setshopId with a lower-case s, while
                 * ShopGoodsListBean uses getShopId. Code walking both levels must call the
                 * matching spelling on each type.
                 */
                private String shopId;
                private String snCode;
                private String snName;
                private String startTime;
                private String unUseRemark;

                public String getAccess() {
                    return access;
                }

                public void setAccess(String access) {
                    this.access = access;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getCanMutex() {
                    return canMutex;
                }

                public void setCanMutex(String canMutex) {
                    this.canMutex = canMutex;
                }

                public String getChecked() {
                    return checked;
                }

                public void setChecked(String checked) {
                    this.checked = checked;
                }

                public String getCouponRule() {
                    return couponRule;
                }

                public void setCouponRule(String couponRule) {
                    this.couponRule = couponRule;
                }

                public String getCouponSnId() {
                    return couponSnId;
                }

                public void setCouponSnId(String couponSnId) {
                    this.couponSnId = couponSnId;
                }

                public String getDayLeave() {
                    return dayLeave;
                }

                public void setDayLeave(String dayLeave) {
                    this.dayLeave = dayLeave;
                }

                public String getDeadline() {
                    return deadline;
                }

                public void setDeadline(String deadline) {
                    this.deadline = deadline;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getItemType() {
                    return itemType;
                }

                public void setItemType(String itemType) {
                    this.itemType = itemType;
                }

                public String getLineType() {
                    return lineType;
                }

                public void setLineType(String lineType) {
                    this.lineType = lineType;
                }

                public String getMinDown() {
                    return minDown;
                }

                public void setMinDown(String minDown) {
                    this.minDown = minDown;
                }

                public String getOpenTime() {
                    return openTime;
                }

                public void setOpenTime(String openTime) {
                    this.openTime = openTime;
                }

                public String getPhoneEnd() {
                    return phoneEnd;
                }

                public void setPhoneEnd(String phoneEnd) {
                    this.phoneEnd = phoneEnd;
                }

                public String getRefChannels() {
                    return refChannels;
                }

                public void setRefChannels(String refChannels) {
                    this.refChannels = refChannels;
                }

                public String getselfRun() {
                    return selfRun;
                }

                public void setselfRun(String selfRun) {
                    this.selfRun = selfRun;
                }

                public String getshopId() {
                    return shopId;
                }

                public void setshopId(String shopId) {
                    this.shopId = shopId;
                }

                public String getSnCode() {
                    return snCode;
                }

                public void setSnCode(String snCode) {
                    this.snCode = snCode;
                }

                public String getSnName() {
                    return snName;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getUnUseRemark() {
                    return unUseRemark;
                }

                public String getcouponType() {
                    return couponType;
                }

                public void setcouponType(String couponType) {
                    this.couponType = couponType;
                }
            }

            /**
             * Holds two strings, amt and ext, for one shop. ext is kept as opaque text and nothing
             * here parses it. It declares no serialVersionUID, so its stream identity follows its
             * structure.
             */
            public static class Pay8Bean implements Serializable{

                /**
                 * Kept as text, so an amount such as "12.50" must be parsed by the caller. Parsing
                 * with BigDecimal keeps the exact decimal, where a double may not.
                 */
                private String amt;
                private String ext;

                public String getAmt() {
                    return amt;
                }

                public String getExt() {
                    return ext;
                }

                public void setAmt(String amt) {
                    this.amt = amt;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }
            }

            /**
             * One line item inside a shop's goodsList. All 28 fields are strings, so quantities
             * like nums and stocks and prices like price and appPrice need parsing before
             * arithmetic. For example, nums "2" and price "9.90" give 19.80 only after the caller
             * converts both, and parsing with BigDecimal keeps that result exact.
             */
            public static class GoodsListBean implements Serializable{

                private String appPrice;
                private String bargainFlag;
                private String bargainMsg;
                private String bigPic;
                private String buyType;
                private String caseName;
                /**
                 * cateId and categoryId are two separate fields. The class keeps both and ties
                 * neither to the other, so setting one leaves the other as it was.
                 */
                private String cateId;
                private String categoryId;
                private String goodsId;
                private String goodsName;
                private String merchBarga;
                /**
                 * nums, spNums and stocks are separate counts held as text. The class stores them
                 * without relating one to another, so any check between them is up to the caller.
                 */
                private String nums;
                private String price;
                private String score;
                private String serviceCode;
                private String skuCode;
                private String smtCaseId;
                private String smtMergeMsg;
                private String spNums;
                /**
                 * skuCode and spSkuCode are stored independently. Nothing here derives one from
                 * the other or requires both to be present.
                 */
                private String spSkuCode;
                private String standard;
                private String state;
                private String stocks;
                private String thirdTjTips;
                private String tip;
                /**
                 * caseType, hasSp and stocksFlash use accessor names with a lower-case letter
                 * after get and set (getcaseType, gethasSp, getstocksFlash and their setters),
                 * unlike the other fields of this class. Callers must use those exact names.
                 */
                private String caseType;
                private String hasSp;
                private String stocksFlash;

                public String getAppPrice() {
                    return appPrice;
                }

                public String getBargainFlag() {
                    return bargainFlag;
                }

                public String getBargainMsg() {
                    return bargainMsg;
                }

                public String getBigPic() {
                    return bigPic;
                }

                public String getBuyType() {
                    return buyType;
                }

                public String getCaseName() {
                    return caseName;
                }

                public String getCateId() {
                    return cateId;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getMerchBarga() {
                    return merchBarga;
                }

                public String getNums() {
                    return nums;
                }

                public String getPrice() {
                    return price;
                }

                public String getScore() {
                    return score;
                }

                public String getServiceCode() {
                    return serviceCode;
                }

                public String getSkuCode() {
                    return skuCode;
                }

                public String getSmtCaseId() {
                    return smtCaseId;
                }

                public String getSmtMergeMsg() {
                    return smtMergeMsg;
                }

                public String getSpNums() {
                    return spNums;
                }

                public String getSpSkuCode() {
                    return spSkuCode;
                }

                public String getStandard() {
                    return standard;
                }

                public String getState() {
                    return state;
                }

                public String getStocks() {
                    return stocks;
                }

                public String getThirdTjTips() {
                    return thirdTjTips;
                }

                public String getTip() {
                    return tip;
                }

                public void setAppPrice(String appPrice) {
                    this.appPrice = appPrice;
                }

                public void setBargainFlag(String bargainFlag) {
                    this.bargainFlag = bargainFlag;
                }

                public void setBargainMsg(String bargainMsg) {
                    this.bargainMsg = bargainMsg;
                }

                public void setBigPic(String bigPic) {
                    this.bigPic = bigPic;
                }

                public void setBuyType(String buyType) {
                    this.buyType = buyType;
                }

                public void setCaseName(String caseName) {
                    this.caseName = caseName;
                }

                public void setCateId(String cateId) {
                    this.cateId = cateId;
                }

                public void setCategoryId(String categoryId) {
                    this.categoryId = categoryId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public void setMerchBarga(String merchBarga) {
                    this.merchBarga = merchBarga;
                }

                public void setNums(String nums) {
                    this.nums = nums;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setServiceCode(String serviceCode) {
                    this.serviceCode = serviceCode;
                }

                public void setSkuCode(String skuCode) {
                    this.skuCode = skuCode;
                }

                public void setSmtCaseId(String smtCaseId) {
                    this.smtCaseId = smtCaseId;
                }

                public void setSmtMergeMsg(String smtMergeMsg) {
                    this.smtMergeMsg = smtMergeMsg;
                }

                public void setSpNums(String spNums) {
                    this.spNums = spNums;
                }

                public void setSpSkuCode(String spSkuCode) {
                    this.spSkuCode = spSkuCode;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public void setStocks(String stocks) {
                    this.stocks = stocks;
                }

                public void setThirdTjTips(String thirdTjTips) {
                    this.thirdTjTips = thirdTjTips;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                /**
                 * Reads the field directly, giving null on a fresh item. A change of this
                 * accessor's spelling must be matched at every call site.
                 */
                public String getcaseType() {
                    return caseType;
                }

                public void setcaseType(String caseType) {
                    this.caseType = caseType;
                }

                public String gethasSp() {
                    return hasSp;
                }

                public void sethasSp(String hasSp) {
                    this.hasSp = hasSp;
                }

                public String getstocksFlash() {
                    return stocksFlash;
                }

                /**
                 * Stores the text as given, with no check. Like every setter here, passing null
                 * clears the value.
                 */
                public void setstocksFlash(String stocksFlash) {
                    this.stocksFlash = stocksFlash;
                }
            }
        }
    }
}
