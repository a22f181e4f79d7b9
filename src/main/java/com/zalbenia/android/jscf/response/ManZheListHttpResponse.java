/*
 * Models one JSON reply as nested plain objects. An envelope of msg, code, failure and success
 * wraps a DataDTO, which holds a list of BannerListDTO entries and a list of ListDTO cases, and
 * each case holds its own GoodsListDTO list. Values pass straight through getters and setters with
 * no checks, conversion or copying, so every nested object and list is shared by reference with
 * whoever set or read it. A key missing from the reply leaves its field null, so any getter here
 * can return null, the Boolean and Integer ones included.
 */
package com.zalbenia.android.jscf.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper for the discount list; the SerializedName annotations give the JSON keys, so renaming a
 * field in Java keeps the wire name as long as the annotation stays.
 */
public class ManZheListHttpResponse {

    /**
     * Message text from the reply. The field has no initializer, so it stays null when the key is
     * absent.
     */
    @SerializedName("msg")
    private String msg;
    /**
     * The status code is kept as text, so any check against an expected code must compare strings,
     * not numbers.
     */
    @SerializedName("code")
    private String code;
    /**
     * This is a boxed Boolean rather than a boolean, so an absent key yields null. Unboxing it
     * directly, as in if (isFailure()), then throws NullPointerException, so a test needs a null
     * check first.
     */
    @SerializedName("failure")
    private Boolean failure;
    /**
     * This flag is independent of failure. No code here ties the two together, so a caller that
     * reads only one of them sees only what the reply sent for that key.
     */
    @SerializedName("success")
    private Boolean success;
    /**
     * This is null when the reply has no data key, so reaching getList() or getBannerList() needs
     * a null check on this object first.
     */
    @SerializedName("data")
    private DataDTO data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The getter uses the is prefix but returns the boxed Boolean. Under JavaBeans rules the is
     * form applies only to primitive boolean, so bean-introspection tools may not report this as a
     * property.
     */
    public Boolean isFailure() {
        return failure;
    }

    public void setFailure(Boolean failure) {
        this.failure = failure;
    }

    /**
     * This has the same boxed return and the same null case as isFailure when the key is absent.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * The given object itself is stored, so later changes made through the caller's reference also
     * show up here.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so Gson or any caller can create it without an enclosing
     * ManZheListHttpResponse instance. The same holds for the classes nested inside it.
     */
    public static class DataDTO {
        /**
         * The banner entries are null, not empty, when the key is missing. An empty JSON array
         * gives an empty list instead.
         */
        @SerializedName("bannerList")
        private List<BannerListDTO> bannerList;
        @SerializedName("list")
        private List<ListDTO> list;

        public List<BannerListDTO> getBannerList() {
            return bannerList;
        }

        /**
         * This keeps the caller's list instance, so adding to or clearing that list afterwards
         * changes what getBannerList returns.
         */
        public void setBannerList(List<BannerListDTO> bannerList) {
            this.bannerList = bannerList;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One banner entry. The ids arrive as Integer while the link, type and tip fields stay
         * text, so bannerType and webViewType must be compared as strings.
         */
        public static class BannerListDTO {
            @SerializedName("adBannerId")
            private Integer adBannerId;
            @SerializedName("bannerType")
            private String bannerType;
            @SerializedName("href")
            private String href;
            @SerializedName("logo")
            private String logo;
            @SerializedName("bannerTip")
            private String bannerTip;
            /**
             * This is an Integer, so a missing key gives null, and unboxing it to int then throws
             * NullPointerException.
             */
            @SerializedName("appOpenId")
            private Integer appOpenId;
            @SerializedName("webViewType")
            private String webViewType;

            public Integer getAdBannerId() {
                return adBannerId;
            }

            public void setAdBannerId(Integer adBannerId) {
                this.adBannerId = adBannerId;
            }

            public Integer getAppOpenId() {
                return appOpenId;
            }

            public void setAppOpenId(Integer appOpenId) {
                this.appOpenId = appOpenId;
            }

            public String getBannerType() {
                return bannerType;
            }

            public void setBannerType(String bannerType) {
                this.bannerType = bannerType;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getBannerTip() {
                return bannerTip;
            }

            public void setBannerTip(String bannerTip) {
                this.bannerTip = bannerTip;
            }

            public String getWebViewType() {
                return webViewType;
            }

            public void setWebViewType(String webViewType) {
                this.webViewType = webViewType;
            }
        }

        /**
         * One case in the list. Its start, end and current times arrive as preformatted text, so
         * any comparison between them needs parsing first, in whatever format the reply uses.
         */
        public static class ListDTO {
            @SerializedName("caseTitle")
            private String caseTitle;
            @SerializedName("endTimeStr")
            private String endTimeStr;
            /**
             * The flag is held as text, not Boolean, so tests must compare its string value. It is
             * null when the key is absent.
             */
            @SerializedName("nextTimeFlag")
            private String nextTimeFlag;
            @SerializedName("nowTimeStr")
            private String nowTimeStr;
            /**
             * This Integer id is the only numeric field of this class; the others are all text or
             * the goods list.
             */
            @SerializedName("smtCaseId")
            private Integer smtCaseId;
            @SerializedName("startTimeStr")
            private String startTimeStr;
            /**
             * The goods belonging to this case, each decoded into a GoodsListDTO. It is null when
             * the key is missing.
             */
            @SerializedName("goodsList")
            private List<GoodsListDTO> goodsList;

            public String getCaseTitle() {
                return caseTitle;
            }

            public void setCaseTitle(String caseTitle) {
                this.caseTitle = caseTitle;
            }

            public String getEndTimeStr() {
                return endTimeStr;
            }

            public void setEndTimeStr(String endTimeStr) {
                this.endTimeStr = endTimeStr;
            }

            public String getNextTimeFlag() {
                return nextTimeFlag;
            }

            public void setNextTimeFlag(String nextTimeFlag) {
                this.nextTimeFlag = nextTimeFlag;
            }

            public String getNowTimeStr() {
                return nowTimeStr;
            }

            public void setNowTimeStr(String nowTimeStr) {
                this.nowTimeStr = nowTimeStr;
            }

            public Integer getSmtCaseId() {
                return smtCaseId;
            }

            public void setSmtCaseId(Integer smtCaseId) {
                this.smtCaseId = smtCaseId;
            }

            public String getStartTimeStr() {
                return startTimeStr;
            }

            public void setStartTimeStr(String startTimeStr) {
                this.startTimeStr = startTimeStr;
            }

            public List<GoodsListDTO> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListDTO> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * One goods item. Prices and counts mostly arrive as text, with only goodsId and
             * stocks as Integer. Price arithmetic therefore needs parsing, and a null or blank
             * value must be handled before it.
             */
            public static class GoodsListDTO {
                @SerializedName("bigPic")
                private String bigPic;
                @SerializedName("caseMerge")
                private String caseMerge;
                @SerializedName("disDescription")
                private String disDescription;
                /**
                 * The price is kept as text, so a value such as "9.90" stays exactly as sent,
                 * trailing zero included, and is not rounded by floating-point conversion.
                 */
                @SerializedName("disPrice")
                private String disPrice;
                @SerializedName("disUnit")
                private String disUnit;
                @SerializedName("goodsId")
                private Integer goodsId;
                @SerializedName("goodsName")
                private String goodsName;
                /**
                 * The alarm state is text, not Boolean, so a check compares its string value and
                 * must allow for null.
                 */
                @SerializedName("isAlarm")
                private String isAlarm;
                @SerializedName("mergeCode")
                private String mergeCode;
                @SerializedName("minPrice")
                private String minPrice;
                /**
                 * This is text while stocks is Integer, so comparing the two means parsing this
                 * value and null-checking stocks.
                 */
                @SerializedName("nums")
                private String nums;
                @SerializedName("singleUnit")
                private String singleUnit;
                /**
                 * This is null when the key is absent, so unboxing it to int needs a check first.
                 */
                @SerializedName("stocks")
                private Integer stocks;

                public String getBigPic() {
                    return bigPic;
                }

                public void setBigPic(String bigPic) {
                    this.bigPic = bigPic;
                }

                public String getCaseMerge() {
                    return caseMerge;
                }

                public void setCaseMerge(String caseMerge) {
                    this.caseMerge = caseMerge;
                }

                public String getDisDescription() {
                    return disDescription;
                }

                public void setDisDescription(String disDescription) {
                    this.disDescription = disDescription;
                }

                public String getDisPrice() {
                    return disPrice;
                }

                public void setDisPrice(String disPrice) {
                    this.disPrice = disPrice;
                }

                public String getDisUnit() {
                    return disUnit;
                }

                public void setDisUnit(String disUnit) {
                    this.disUnit = disUnit;
                }

                public Integer getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(Integer goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getIsAlarm() {
                    return isAlarm;
                }

                public void setIsAlarm(String isAlarm) {
                    this.isAlarm = isAlarm;
                }

                public String getMergeCode() {
                    return mergeCode;
                }

                public void setMergeCode(String mergeCode) {
                    this.mergeCode = mergeCode;
                }

                public String getMinPrice() {
                    return minPrice;
                }

                public void setMinPrice(String minPrice) {
                    this.minPrice = minPrice;
                }

                public String getNums() {
                    return nums;
                }

                public void setNums(String nums) {
                    this.nums = nums;
                }

                public String getSingleUnit() {
                    return singleUnit;
                }

                public void setSingleUnit(String singleUnit) {
                    this.singleUnit = singleUnit;
                }

                public Integer getStocks() {
                    return stocks;
                }

                public void setStocks(Integer stocks) {
                    this.stocks = stocks;
                }
            }
        }
    }
}
