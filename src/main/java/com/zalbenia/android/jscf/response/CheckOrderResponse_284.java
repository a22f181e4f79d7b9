/*
 * Holds the result of an order check as a plain serializable object tree, with no parsing,
 * validation or arithmetic of its own. The top level carries a status code, a message and one
 * DataBean. The DataBean carries order-wide values, the station and pickup-time lists, three
 * platform coupon lists and a list of per-shop ShopGoodsListBean entries. Each shop entry nests
 * its goods, its own coupon lists and one Pay8Bean. All state lives in private fields that are
 * reached only through the accessors shown, and no call order is required between them. Every
 * unset reference field reads back as null.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Being Serializable, the whole graph below can pass through Java object serialization. This works
 * only if every object reachable from these fields, including list elements, is itself
 * Serializable at the time of writing.
 */
public class CheckOrderResponse_284 implements Serializable {
	/**
	 * Fixing the stream version keeps old serialized forms of this outer class readable after
	 * fields are added or removed, because default serialization then just skips or defaults the
	 * mismatched fields instead of rejecting the stream.
	 */
	private static final long serialVersionUID = -8271360196655754351L;
    /**
     * The code and msg fields are free-form strings. Nothing here compares or interprets them, so
     * any success or failure meaning is decided entirely by the callers that read them.
     */
    private String code;
    private String msg;
    /**
     * Stays null until setData is called or the field is filled by deserialization. A chained call
     * such as getData().getOrderCode() throws NullPointerException in that case.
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

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * The class is static, so a DataBean holds no hidden reference to the enclosing response and
     * can be created and serialized alone. It declares no serialVersionUID of its own, so Java
     * computes one from its structure. Adding, removing or retyping a field therefore makes
     * earlier serialized DataBean streams unreadable.
     */
    public static class DataBean implements Serializable  {
        /**
         * payToken, like orderCode, shopId, defaultPickupTime, uavRiskNotice and balanceShowFlag,
         * has a getter but no setter in this class. Because the fields are private, only code that
         * writes the field itself, such as Java deserialization, can give them a value. Otherwise
         * they remain null.
         */
        private String payToken;
        private String userName;
        private String bargainFlag;
        private String bargainMsg;

        /**
         * balanceShowFlag and balanceMoney are stored independently. Setting a money value does
         * not change the flag, and the flag can only be filled by field-level population, because
         * no setter exists for it.
         */
        private String balanceShowFlag;
        private String balanceMoney;
		
		private String currentTime;
        private String orderCode;
        private String shopId;
        private String fromCart;
        /**
         * Prices, counts and totals are held as text exactly as received. No rounding, parsing or
         * cross-check happens here. For example, a totalPrice of "30.00" is kept even if the
         * shops' totalPrice values add up to "25.00", and a value such as "" or null reaches a
         * caller that parses it unchanged.
         */
        private String totalPrice;
        private String payPriceOnPage;
        private String platSnMsg;
        private String totalNums;
        /**
         * memberAddrId is separate from siteAddr, siteName and the canExpress fields. Nothing in
         * the class keeps these address-related values consistent with each other.
         */
        private String memberAddrId;
        private String totalMinus;
        private String realPlatCouponPrice;

        private String totalDeliveryPrice;
        private String totalCouponPrice;
        /**
         * isUseCoupon and isChooseCoupon are strings, not booleans, so they have no default value.
         * Null, empty and any other text are all stored exactly as given.
         */
        private String isUseCoupon;
        private String couponTipShow;
        private String isChooseCoupon;
        private String defaultAddressFlag;
        private String defaultPickupTime;
        private String siteAddr;
        private String siteName;
        /**
         * Holds Stn entries as handed to the setter. The getter returns this same list object, so
         * a caller that adds to or clears it changes this DataBean's state directly.
         */
        private List<Stn> stnSiteList;
        private String shipName;
        private String regPhone;
        private String canExpressFlag;
        private String canExpressName;
        private String canExpressPhone;
        private String canExpressAddress;
        /**
         * Each element describes one shop's part of the order. The shopGoodsList and the
         * order-level totals above are kept side by side with no code linking them.
         */
        private List<ShopGoodsListBean> shopGoodsList;
        private String claimTimeLimit;
        private String claimTimeDeferMsg;
        /**
         * claimTimeStart is a primitive long and defaults to 0 when never set, so an unset value
         * cannot be told apart from an explicit 0. claimTimeStartF is a separate string. Setting
         * one never updates the other, so the two can disagree.
         */
        private long claimTimeStart;
        private String claimTimeStartF;
        /**
         * The four lists of day and time strings are read-only from this class's point of view,
         * because no setter exists for them. No length relationship is enforced among them, so
         * pairing entries by index needs its own bounds checks. A list that was never filled reads
         * back as null.
         */
        private List<String> dayList;
        private List<String> firstTimeList;
        private List<String> midTimeList;
        private List<String> endTimeList;
        /**
         * Three lists of the same element type are stored independently. No membership rule
         * between them is kept here. Only couponPlatSnAccessList has a setter, while platUseList
         * and platNotUseList can only be filled at the field level.
         */
        private List<CouponPlatSnAccessListBean> platUseList;
        private List<CouponPlatSnAccessListBean> platNotUseList;
        private List<CouponPlatSnAccessListBean> couponPlatSnAccessList;
        /**
         * accessPlatSnCount is text and is not derived from the size of any list above. For
         * example, it can read "3" while couponPlatSnAccessList holds two entries.
         */
        private String accessPlatSnCount;
        /**
         * The declared type is LinkedList, not List, so any value stored here must be a LinkedList
         * instance. Assigning an ArrayList, for example, fails at the language level. The getter
         * hands out that same LinkedList.
         */
        private LinkedList<ZpItem> zpTipList;
        /**
         * A single ZpGood rather than a list. It has no setter here and reads back as null unless
         * filled at the field level.
         */
        private ZpGood zpGoods;
        private String hasMS;
        private String uavRiskNotice;
        private String thirdTjMsg;

        public String getAccessPlatSnCount() {
            return accessPlatSnCount;
        }

        public void setAccessPlatSnCount(String accessPlatSnCount) {
            this.accessPlatSnCount = accessPlatSnCount;
        }

        public String getMemberAddrId() {
            return memberAddrId;
        }
 
		 /**
		  * Returns the order-level currentTime. Each ShopGoodsListBean keeps its own currentTime,
		  * and setting one does not affect the other.
		  */
		 public String getCurrentTime() {
            return currentTime;
        }
		
        public String getClaimTimeStartF() {
            return claimTimeStartF;
        }

        public void setMemberAddrId(String memberAddrId) {
            this.memberAddrId = memberAddrId;
        }

        public String getShipName() {
            return shipName;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getPayToken() {
            return payToken;
        }

        public String getHasMS() {
            return hasMS;
        }

        public void setHasMS(String hasMS) {
            this.hasMS = hasMS;
        }

        public List<Stn> getStnSiteList() {
            return stnSiteList;
        }

        /**
         * Returns 0 when claimTimeStart was never set, because the field is a primitive with no
         * null state.
         */
        public long getClaimTimeStart() {
            return claimTimeStart;
        }

        public void setClaimTimeStart(long claimTimeStart) {
            this.claimTimeStart = claimTimeStart;
        }

        /**
         * Only this DataBean's value changes here. The shop-level currentTime fields are left
         * untouched.
         */
        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setClaimTimeStartF(String claimTimeStartF) {
            this.claimTimeStartF = claimTimeStartF;
        }

        public String getDefaultAddressFlag() {
            return defaultAddressFlag;
        }

        /**
         * The getter and setter names keep the field's own "is" prefix, so the property text after
         * get or set matches the field name isUseCoupon exactly.
         */
        public String getIsUseCoupon() {
            return isUseCoupon;
        }

        public void setIsUseCoupon(String isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public void setIsChooseCoupon(String isChooseCoupon) {
            this.isChooseCoupon = isChooseCoupon;
        }

        public String getIsChooseCoupon() {
            return isChooseCoupon;
        }

        /**
         * defaultAddressFlag is kept as text. The setter accepts any string, including null,
         * without checking it.
         */
        public void setDefaultAddressFlag(String defaultAddressFlag) {
            this.defaultAddressFlag = defaultAddressFlag;
        }

        public void setStnSiteList(List<Stn> stnSiteList) {
            this.stnSiteList = stnSiteList;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSiteAddr() {
            return siteAddr;
        }

        public void setSiteAddr(String siteAddr) {
            this.siteAddr = siteAddr;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getRegPhone() {
            return regPhone;
        }

        public void setRegPhone(String regPhone) {
            this.regPhone = regPhone;
        }

        public String getCanExpressFlag() {
            return canExpressFlag;
        }

        public void setCanExpressFlag(String canExpressFlag) {
            this.canExpressFlag = canExpressFlag;
        }

        public String getCanExpressPhone() {
            return canExpressPhone;
        }

        /**
         * bargainFlag and bargainMsg also exist on ShopGoodsListBean and GoodsListBean. Each level
         * stores its own copy, and none of them is derived from another.
         */
        public String getBargainFlag() {
            return bargainFlag;
        }

        public void setBargainFlag(String bargainFlag) {
            this.bargainFlag = bargainFlag;
        }

        public String getBargainMsg() {
            return bargainMsg;
        }

        public void setBargainMsg(String bargainMsg) {
            this.bargainMsg = bargainMsg;
        }

        public void setCanExpressPhone(String canExpressPhone) {
            this.canExpressPhone = canExpressPhone;
        }

        public String getCanExpressAddress() {
            return canExpressAddress;
        }

        public void setCanExpressAddress(String canExpressAddress) {
            this.canExpressAddress = canExpressAddress;
        }

        public String getCanExpressName() {
            return canExpressName;
        }

        public void setCanExpressName(String canExpressName) {
            this.canExpressName = canExpressName;
        }

        public String getPayPriceOnPage() {
            return payPriceOnPage;
        }

        public void setPayPriceOnPage(String payPriceOnPage) {
            this.payPriceOnPage = payPriceOnPage;
        }

        public String getTotalCouponPrice() {
            return totalCouponPrice;
        }

        public void setTotalCouponPrice(String totalCouponPrice) {
            this.totalCouponPrice = totalCouponPrice;
        }

        public String getCouponTipShow() {
            return couponTipShow;
        }

        public void setCouponTipShow(String couponTipShow) {
            this.couponTipShow = couponTipShow;
        }

        public String getFromCart() {
            return fromCart;
        }

        public void setFromCart(String fromCart) {
            this.fromCart = fromCart;
        }

        public String getTotalMinus() {
            return totalMinus;
        }

        public void setTotalMinus(String totalMinus) {
            this.totalMinus = totalMinus;
        }

        /**
         * This shopId has no setter and is independent of the shopId held in each
         * ShopGoodsListBean, which can be set. The two are never compared here.
         */
        public String getShopId() {
            return shopId;
        }

        public String getRealPlatCouponPrice() {
            return realPlatCouponPrice;
        }

        public void setRealPlatCouponPrice(String realPlatCouponPrice) {
            this.realPlatCouponPrice = realPlatCouponPrice;
        }

        public String getTotalDeliveryPrice() {
            return totalDeliveryPrice;
        }

        public void setTotalDeliveryPrice(String totalDeliveryPrice) {
            this.totalDeliveryPrice = totalDeliveryPrice;
        }

        public String getPlatSnMsg() {
            return platSnMsg;
        }

        public void setPlatSnMsg(String platSnMsg) {
            this.platSnMsg = platSnMsg;
        }

        /**
         * Returns the stored list or null. Because no setter exists, a caller that needs to change
         * it can only mutate the returned list, which alters this DataBean's state.
         */
        public List<CouponPlatSnAccessListBean> getPlatNotUseList() {
            return platNotUseList;
        }

        public String getThirdTjMsg() {
            return thirdTjMsg;
        }

        public void setThirdTjMsg(String thirdTjMsg) {
            this.thirdTjMsg = thirdTjMsg;
        }

        public List<CouponPlatSnAccessListBean> getCouponPlatSnAccessList() {
            return couponPlatSnAccessList;
        }

        public void setCouponPlatSnAccessList(List<CouponPlatSnAccessListBean> couponPlatSnAccessList) {
            this.couponPlatSnAccessList = couponPlatSnAccessList;
        }

        public String getDefaultPickupTime() {
            return defaultPickupTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getClaimTimeLimit() {
            return claimTimeLimit;
        }

        public void setClaimTimeLimit(String claimTimeLimit) {
            this.claimTimeLimit = claimTimeLimit;
        }

        public String getClaimTimeDeferMsg() {
            return claimTimeDeferMsg;
        }

        public void setClaimTimeDeferMsg(String claimTimeDeferMsg) {
            this.claimTimeDeferMsg = claimTimeDeferMsg;
        }

        public String getUavRiskNotice() {
            return uavRiskNotice;
        }

        public String getTotalNums() {
            return totalNums;
        }

        public void setTotalNums(String totalNums) {
            this.totalNums = totalNums;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Returns the live list, not a copy. Sorting or removing entries through this reference
         * changes what every later getShopGoodsList call sees.
         */
        public List<ShopGoodsListBean> getShopGoodsList() {
            return shopGoodsList;
        }

        public void setShopGoodsList(List<ShopGoodsListBean> shopGoodsList) {
            this.shopGoodsList = shopGoodsList;
        }

        /**
         * Returns the stored reference, and the same applies to the three time-list getters below.
         * Null means the field was never filled.
         */
        public List<String> getDayList() {
            return dayList;
        }

        public List<String> getFirstTimeList() {
            return firstTimeList;
        }

        public List<String> getMidTimeList() {
            return midTimeList;
        }

        public List<String> getEndTimeList() {
            return endTimeList;
        }

        public List<CouponPlatSnAccessListBean> getPlatUseList() {
            return platUseList;
        }

        /**
         * The returned LinkedList is the stored object itself, so changes made through it are
         * reflected in this DataBean.
         */
        public LinkedList<ZpItem> getZpTipList() {
            return zpTipList;
        }

        public ZpGood getZpGoods() {
            return zpGoods;
        }

        public String getBalanceShowFlag() {
            return balanceShowFlag;
        }

        public String getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(String balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        /**
         * Stn pairs an id with a name as two independent strings. It is static and Serializable,
         * and like the other nested classes without a declared serialVersionUID, its stream
         * identity changes whenever its fields change.
         */
        public static class Stn implements Serializable {
            private String stnId;
            private String stnName;

            public String getStnId() {
                return stnId;
            }

            public void setStnId(String stnId) {
                this.stnId = stnId;
            }

            public String getStnName() {
                return stnName;
            }

            public void setStnName(String stnName) {
                this.stnName = stnName;
            }
        }

        /**
         * One shop's slice of the order: its totals as text, its goods, its Pay8Bean and its
         * coupon lists. Being static, an entry can be moved between DataBeans or serialized alone
         * without dragging in a parent.
         */
        public static class ShopGoodsListBean implements Serializable {
            private String shopId;
            private String shopName;
            private String companyName;
            private String currentTime;

            private String remark;
            private String deliveryPrice;

            private String totalNums;
            private String payPrice;
            private String realCouponPrice;

            private String payPriceOnPage;
            private String deliveryPriceFree;
            private List<GoodsListBean> goodsList;
            /**
             * Stays null when no Pay8Bean was provided. Callers reading getPay8().getAmt() hit a
             * NullPointerException in that case.
             */
            private Pay8Bean pay8;
            /**
             * couponSnAccessList, useList and notUseList hold the same element type and are stored
             * separately. notUseList has no setter, so it is filled only at the field level.
             */
            private List<SnAccessList> couponSnAccessList;

            private String snMsg;
            private String accessSnCount;
            private List<SnAccessList> useList;
            private List<SnAccessList> notUseList;
            private String totalMinus;
            private String isUseCoupon;

            /**
             * deliveryType is a primitive int, so it reads back as 0 when never set. An explicit 0
             * and a missing value look the same to callers.
             */
            private int deliveryType;
            private String totalPrice;
            private String fullDiscountPrice;
            private String oilCouponTipShow;
            private String caseReducePrice;

            private String hasMS;
            private String invoiceType;
            private String bargainFlag;
            private String bargainMsg;

            /**
             * A primitive boolean that defaults to false. It belongs to the shop entry only and is
             * separate from the isShowAll field on each GoodsListBean.
             */
            private boolean isShowAll;

            public String getSnMsg() {
                return snMsg;
            }

            public void setSnMsg(String snMsg) {
                this.snMsg = snMsg;
            }

            public String getAccessSnCount() {
                return accessSnCount;
            }

            public void setAccessSnCount(String accessSnCount) {
                this.accessSnCount = accessSnCount;
            }

            public List<SnAccessList> getUseList() {
                return useList;
            }

            public void setUseList(List<SnAccessList> useList) {
                this.useList = useList;
            }

            public List<SnAccessList> getNotUseList() {
                return notUseList;
            }

            public List<SnAccessList> getCouponSnAccessList() {
                return couponSnAccessList;
            }

            public void setCouponSnAccessList(List<SnAccessList> couponSnAccessList) {
                this.couponSnAccessList = couponSnAccessList;
            }

            public String getFullDiscountPrice() {
                return fullDiscountPrice;
            }

            public void setFullDiscountPrice(String fullDiscountPrice) {
                this.fullDiscountPrice = fullDiscountPrice;
            }

            /**
             * Returns 0 for an entry whose deliveryType was never assigned, as described above.
             */
            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }


            public String getTotalMinus() {
                return totalMinus;
            }

            public void setTotalMinus(String totalMinus) {
                this.totalMinus = totalMinus;
            }

            public String getIsUseCoupon() {
                return isUseCoupon;
            }

            public void setIsUseCoupon(String isUseCoupon) {
                this.isUseCoupon = isUseCoupon;
            }

            public String getShopId() {
                return shopId;
            }

            /**
             * oilCouponTipShow has no setter here, and neither does deliveryPriceFree. Both read
             * back as null unless filled at the field level.
             */
            public String getOilCouponTipShow() {
                return oilCouponTipShow;
            }

            public String getCaseReducePrice() {
                return caseReducePrice;
            }

            public void setCaseReducePrice(String caseReducePrice) {
                this.caseReducePrice = caseReducePrice;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(String currentTime) {
                this.currentTime = currentTime;
            }

            public String getTotalNums() {
                return totalNums;
            }

            public void setTotalNums(String totalNums) {
                this.totalNums = totalNums;
            }

            public String getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(String payPrice) {
                this.payPrice = payPrice;
            }

            public String getRealCouponPrice() {
                return realCouponPrice;
            }

            public void setRealCouponPrice(String realCouponPrice) {
                this.realCouponPrice = realCouponPrice;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getPayPriceOnPage() {
                return payPriceOnPage;
            }

            public void setPayPriceOnPage(String payPriceOnPage) {
                this.payPriceOnPage = payPriceOnPage;
            }

            public String getDeliveryPrice() {
                return deliveryPrice;
            }

            public void setDeliveryPrice(String deliveryPrice) {
                this.deliveryPrice = deliveryPrice;
            }

            public String getDeliveryPriceFree() {
                return deliveryPriceFree;
            }

            /**
             * Returns the live goods list, so edits through it change this shop entry directly.
             */
            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public Pay8Bean getPay8() {
                return pay8;
            }

            public void setPay8(Pay8Bean pay8) {
                this.pay8 = pay8;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getHasMS() {
                return hasMS;
            }

            public void setHasMS(String hasMS) {
                this.hasMS = hasMS;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public void setInvoiceType(String invoiceType) {
                this.invoiceType = invoiceType;
            }

            public String getBargainFlag() {
                return bargainFlag;
            }

            public void setBargainFlag(String bargainFlag) {
                this.bargainFlag = bargainFlag;
            }

            public String getBargainMsg() {
                return bargainMsg;
            }

            public void setBargainMsg(String bargainMsg) {
                this.bargainMsg = bargainMsg;
            }

            /**
             * The accessor pair is isShowAll() and setShowAll(...). The text after the prefixes is
             * showAll, while the field itself is named isShowAll. Code that matches accessors to
             * fields by name therefore sees two different names.
             */
            public boolean isShowAll() {
                return isShowAll;
            }

            /**
             * The parameter has the same name as the field, so "this." is required. Without it the
             * assignment would only change the parameter and leave the field false.
             */
            public void setShowAll(boolean isShowAll) {
                this.isShowAll = isShowAll;
            }

            /**
             * One line item inside a shop. Quantities, stock and prices are all strings kept as
             * received, so a caller doing arithmetic must parse them itself and handle null or
             * empty values.
             */
            public static class GoodsListBean implements Serializable {
                private String goodsId;
                private String skuCode;
                /**
                 * price and appPrice are independent strings. Neither is computed from the other,
                 * and no ordering between them is enforced.
                 */
                private String price;
                private String appPrice;
                private String nums;
                private String score;
                private String serviceCode;
                private String cateId;
                private String goodsName;
                private String standard;
                private String state;
                private String stocks;
                private String bigPic;
                private String tip;

                private String merchBarga;//商户商信息
                private String categoryId;//商品二级分类id

                private String spSkuCode;//商品券skuCode
                private String hasSp;//是否有商品券
                private String spNums;//商品券数量

                private String caseName;//活动名
                private String buyType;//抢购类型
                private String stocksFlash;//抢拍库存

                /**
                 * This item-level flag is separate from the shop entry's isShowAll. Setting one
                 * does not change the other, and both start as false.
                 */
                private boolean isShowAll;
                private String bargainFlag;
                private String bargainMsg;

                /**
                 * smtCaseId, smtMergeMsg and caseType are plain strings. Nothing in the class ties
                 * them to caseName or buyType.
                 */
                private String smtCaseId;
                private String smtMergeMsg;
                private String caseType;

                private String thirdTjTips;

                public String getSmtCaseId() {
                    return smtCaseId;
                }

                public void setSmtCaseId(String smtCaseId) {
                    this.smtCaseId = smtCaseId;
                }

                public String getSmtMergeMsg() {
                    return smtMergeMsg;
                }

                public void setSmtMergeMsg(String smtMergeMsg) {
                    this.smtMergeMsg = smtMergeMsg;
                }

                /**
                 * The accessor names start with a lower-case letter after get or set, so the text
                 * after the prefix is exactly the field name caseType. The same pattern appears in
                 * gethasSp and getstocksFlash below.
                 */
                public String getcaseType() {
                    return caseType;
                }

                public void setcaseType(String caseType) {
                    this.caseType = caseType;
                }

                public String getThirdTjTips() {
                    return thirdTjTips;
                }

                public void setThirdTjTips(String thirdTjTips) {
                    this.thirdTjTips = thirdTjTips;
                }

                public String getBargainFlag() {
                    return bargainFlag;
                }

                public void setBargainFlag(String bargainFlag) {
                    this.bargainFlag = bargainFlag;
                }

                public String getBargainMsg() {
                    return bargainMsg;
                }

                public void setBargainMsg(String bargainMsg) {
                    this.bargainMsg = bargainMsg;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getSkuCode() {
                    return skuCode;
                }

                public void setSkuCode(String skuCode) {
                    this.skuCode = skuCode;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getAppPrice() {
                    return appPrice;
                }

                public void setAppPrice(String appPrice) {
                    this.appPrice = appPrice;
                }

                public String getNums() {
                    return nums;
                }

                public void setNums(String nums) {
                    this.nums = nums;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getServiceCode() {
                    return serviceCode;
                }

                public void setServiceCode(String serviceCode) {
                    this.serviceCode = serviceCode;
                }

                public String getCateId() {
                    return cateId;
                }

                public void setCateId(String cateId) {
                    this.cateId = cateId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getStandard() {
                    return standard;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getStocks() {
                    return stocks;
                }

                public void setStocks(String stocks) {
                    this.stocks = stocks;
                }

                public String getBigPic() {
                    return bigPic;
                }

                public void setBigPic(String bigPic) {
                    this.bigPic = bigPic;
                }

                public String getTip() {
                    return tip;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                public boolean isShowAll() {
                    return isShowAll;
                }

                /**
                 * The parameter is named showAll, which differs from the field, so the bare
                 * assignment reaches the field without needing "this.".
                 */
                public void setShowAll(boolean showAll) {
                    isShowAll = showAll;
                }

                public String getMerchBarga() {
                    return merchBarga;
                }

                public void setMerchBarga(String merchBarga) {
                    this.merchBarga = merchBarga;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public void setCategoryId(String categoryId) {
                    this.categoryId = categoryId;
                }

                public String getSpSkuCode() {
                    return spSkuCode;
                }

                public void setSpSkuCode(String spSkuCode) {
                    this.spSkuCode = spSkuCode;
                }

                /**
                 * The text after the prefix is hasSp, the field's exact name. The value is a
                 * string, not a boolean, so it is stored exactly as given.
                 */
                public String gethasSp() {
                    return hasSp;
                }

                public void sethasSp(String hasSp) {
                    this.hasSp = hasSp;
                }

                public String getSpNums() {
                    return spNums;
                }

                public void setSpNums(String spNums) {
                    this.spNums = spNums;
                }

                public String getCaseName() {
                    return caseName;
                }

                public void setCaseName(String caseName) {
                    this.caseName = caseName;
                }

                public String getBuyType() {
                    return buyType;
                }

                public void setBuyType(String buyType) {
                    this.buyType = buyType;
                }

                /**
                 * Reads stocksFlash, which is stored separately from stocks. Nothing keeps the two
                 * stock counts consistent.
                 */
                public String getstocksFlash() {
                    return stocksFlash;
                }

                public void setstocksFlash(String stocksFlash) {
                    this.stocksFlash = stocksFlash;
                }
            }

            /**
             * A shop-level coupon record. It shares most field names with
             * CouponPlatSnAccessListBean but is a distinct type without couponId, itemExplain or
             * itemTypeId. Moving data between the two types needs a field-by-field copy.
             */
            public static class SnAccessList implements Serializable {
                private String snCode;
                private String snName;
                private String deadline;

                private String phoneEnd;
                private String minDown;
                private String startTime;
                private String endTime;
                private String access;

                private String refChannels;
                private String dayLeave;
                private String canMutex;
                private String shopType;
                private String lineType;
                private String couponRule;

                private String unUseRemark;
                private String amount;
                private String checked;
                private List<String> unUseRemarkList;
                private String couponSnId;
                /**
                 * A primitive boolean, false until setIsOpen(true) is called or the field is
                 * restored from a stream.
                 */
                private boolean isOpen;
                private String couponType;
                private List<String> itemExplainList;
                private String itemType;
                private String shopId;
                private String openTime;
                private String selfRun;

                public String getItemType() {
                    return itemType;
                }

                public void setItemType(String itemType) {
                    this.itemType = itemType;
                }

                public String getSnCode() {
                    return snCode;
                }

                public void setSnCode(String snCode) {
                    this.snCode = snCode;
                }

                /**
                 * snName, startTime, endTime, couponRule and unUseRemark have getters but no
                 * setters in this class. They read back as null unless filled at the field level.
                 */
                public String getSnName() {
                    return snName;
                }

                public String getDeadline() {
                    return deadline;
                }

                public void setDeadline(String deadline) {
                    this.deadline = deadline;
                }

                public String getPhoneEnd() {
                    return phoneEnd;
                }

                public void setPhoneEnd(String phoneEnd) {
                    this.phoneEnd = phoneEnd;
                }

                public String getMinDown() {
                    return minDown;
                }

                public void setMinDown(String minDown) {
                    this.minDown = minDown;
                }

                /**
                 * The start and end times are kept as text. No ordering between them is checked
                 * here.
                 */
                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getAccess() {
                    return access;
                }

                public void setAccess(String access) {
                    this.access = access;
                }

                public String getRefChannels() {
                    return refChannels;
                }

                public void setRefChannels(String refChannels) {
                    this.refChannels = refChannels;
                }

                public String getDayLeave() {
                    return dayLeave;
                }

                public void setDayLeave(String dayLeave) {
                    this.dayLeave = dayLeave;
                }

                public String getCanMutex() {
                    return canMutex;
                }

                public void setCanMutex(String canMutex) {
                    this.canMutex = canMutex;
                }

                public String getShopType() {
                    return shopType;
                }

                public void setShopType(String shopType) {
                    this.shopType = shopType;
                }

                public String getLineType() {
                    return lineType;
                }

                public void setLineType(String lineType) {
                    this.lineType = lineType;
                }

                public String getCouponRule() {
                    return couponRule;
                }

                public String getUnUseRemark() {
                    return unUseRemark;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getChecked() {
                    return checked;
                }

                public void setChecked(String checked) {
                    this.checked = checked;
                }

                /**
                 * Returns the stored list itself. Changes made through it are visible to later
                 * callers, and unUseRemarkList is independent of the single unUseRemark string.
                 */
                public List<String> getUnUseRemarkList() {
                    return unUseRemarkList;
                }

                public void setUnUseRemarkList(List<String> unUseRemarkList) {
                    this.unUseRemarkList = unUseRemarkList;
                }

                public String getCouponSnId() {
                    return couponSnId;
                }

                public void setCouponSnId(String couponSnId) {
                    this.couponSnId = couponSnId;
                }

                /**
                 * The getter uses the "get" prefix rather than "is", so the text after it is
                 * IsOpen. The setter's parameter is named open, so the field is assigned without
                 * needing "this.".
                 */
                public boolean getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(boolean open) {
                    isOpen = open;
                }

                /**
                 * The lower-case accessor names, and getshopId and getselfRun below, use text
                 * after the prefix that equals the field name exactly.
                 */
                public String getcouponType() {
                    return couponType;
                }

                public void setcouponType(String couponType) {
                    this.couponType = couponType;
                }

                public List<String> getItemExplainList() {
                    return itemExplainList;
                }

                public void setItemExplainList(List<String> itemExplainList) {
                    this.itemExplainList = itemExplainList;
                }

                public String getshopId() {
                    return shopId;
                }

                public void setshopId(String shopId) {
                    this.shopId = shopId;
                }

                public String getOpenTime() {
                    return openTime;
                }

                public void setOpenTime(String openTime) {
                    this.openTime = openTime;
                }

                public String getselfRun() {
                    return selfRun;
                }

                public void setselfRun(String selfRun) {
                    this.selfRun = selfRun;
                }
            }

            /**
             * Holds two strings, amt and ext, stored as given. amt is not parsed, so it may be any
             * text, including null.
             */
            public static class Pay8Bean implements Serializable {
                private String amt;
                private String ext;

                public String getAmt() {
                    return amt;
                }

                public void setAmt(String amt) {
                    this.amt = amt;
                }

                public String getExt() {
                    return ext;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }
            }
        }

        /**
         * ZpGood has only getters, and its fields are private. Only field-level population, such
         * as Java deserialization, can give goodsId and goodsName a value. A ZpGood built with new
         * keeps both as null.
         */
        public static class ZpGood implements Serializable {
            private String goodsId;
            private String goodsName;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }
        }

        /**
         * A platform-level coupon record used in DataBean's three coupon lists. It extends the
         * shop-level shape with couponId, itemExplain and itemTypeId.
         */
        public static class CouponPlatSnAccessListBean implements Serializable {

			/**
			 * This class has its own pinned stream version, which is independent of the outer
			 * class's value, so changing its fields does not make older streams of it unreadable.
			 */
			private static final long serialVersionUID = -8271360196655754350L;
			
            private String snCode;
            private String snName;
            /**
             * couponId is separate from couponSnId and snCode. Each is stored independently, and
             * no relation among them is enforced here.
             */
            private String couponId;
            private String couponSnId;
            private String startTime;
            private String endTime;
            private String itemExplain;
            private String refChannels;
            private String access;
            private String dayLeave;
            private String canMutex;
            private String shopType;
            private String lineType;
            private String couponRule;
            private String unUseRemark;
            private String phoneEnd;
            private String minDown;
            private String deadline;
            private String couponType;
            private String amount;
            private String checked;
            private List<String> unUseRemarkList;
            private boolean isOpen;
            private List<String> itemExplainList;
            private String itemType;
            /**
             * itemTypeId is stored alongside itemType. Setting one leaves the other unchanged.
             */
            private String itemTypeId;
            private String openTime;
            private String selfRun;
            private String shopId;

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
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

            public void setSnName(String snName) {
                this.snName = snName;
            }

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getCouponSnId() {
                return couponSnId;
            }

            public void setCouponSnId(String couponSnId) {
                this.couponSnId = couponSnId;
            }

            /**
             * startTime, endTime, couponRule and unUseRemark have no setters in this class. They
             * stay null unless filled at the field level.
             */
            public String getStartTime() {
                return startTime;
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

            public String getRefChannels() {
                return refChannels;
            }

            public void setRefChannels(String refChannels) {
                this.refChannels = refChannels;
            }

            public String getAccess() {
                return access;
            }

            public void setAccess(String access) {
                this.access = access;
            }

            public String getDayLeave() {
                return dayLeave;
            }

            public void setDayLeave(String dayLeave) {
                this.dayLeave = dayLeave;
            }

            public String getCanMutex() {
                return canMutex;
            }

            public void setCanMutex(String canMutex) {
                this.canMutex = canMutex;
            }

            public String getShopType() {
                return shopType;
            }

            public void setShopType(String shopType) {
                this.shopType = shopType;
            }

            public String getLineType() {
                return lineType;
            }

            public void setLineType(String lineType) {
                this.lineType = lineType;
            }

            public String getCouponRule() {
                return couponRule;
            }

            public String getUnUseRemark() {
                return unUseRemark;
            }

            public String getPhoneEnd() {
                return phoneEnd;
            }

            public void setPhoneEnd(String phoneEnd) {
                this.phoneEnd = phoneEnd;
            }

            public String getMinDown() {
                return minDown;
            }

            public void setMinDown(String minDown) {
                this.minDown = minDown;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            /**
             * getCouponType/setCouponType and the lower-case getcouponType/setcouponType further
             * down read and write the same couponType field. Either spelling therefore sees and
             * changes the identical value.
             */
            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getChecked() {
                return checked;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public List<String> getUnUseRemarkList() {
                return unUseRemarkList;
            }

            public void setUnUseRemarkList(List<String> unUseRemarkList) {
                this.unUseRemarkList = unUseRemarkList;
            }

            /**
             * Returns the primitive isOpen, which is false when never set. The setter's parameter
             * is named open, so no "this." is needed there.
             */
            public boolean getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(boolean open) {
                isOpen = open;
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

            public List<String> getItemExplainList() {
                return itemExplainList;
            }

            public void setItemExplainList(List<String> itemExplainList) {
                this.itemExplainList = itemExplainList;
            }

            /**
             * This is a second accessor pair for couponType. A value written through setCouponType
             * is returned here, and a value written here is returned by getCouponType.
             */
            public String getcouponType() {
                return couponType;
            }

            public void setcouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            /**
             * The text after the prefix is selfRun, the field's exact name. The value is kept as
             * text, so null or empty values pass through unchanged.
             */
            public String getselfRun() {
                return selfRun;
            }

            public void setselfRun(String selfRun) {
                this.selfRun = selfRun;
            }
        }
    }



}
