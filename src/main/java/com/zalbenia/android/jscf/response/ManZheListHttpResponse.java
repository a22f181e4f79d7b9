package com.zalbenia.android.jscf.response;

import d.i.a.g1.b_2;

import java.util.List;

/**
 * Response wrapper for the discount list; the b_2 annotations give the JSON keys, so renaming a
 * field in Java keeps the wire name as long as the annotation stays.
 */
public class ManZheListHttpResponse {

    @b_2("msg")
    private String msg;
    @b_2("code")
    private String code;
    /**
     * Both failure and success are boxed Booleans, so either may be null when the key is missing;
     * callers should compare with Boolean.TRUE rather than unbox.
     */
    @b_2("failure")
    private Boolean failure;
    @b_2("success")
    private Boolean success;
    /**
     * Null when the payload has no data key, for example on an error response; check it before
     * reading the lists.
     */
    @b_2("data")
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
     * Returns the boxed value as is, so unboxing a missing flag throws NullPointerException.
     */
    public Boolean isFailure() {
        return failure;
    }

    public void setFailure(Boolean failure) {
        this.failure = failure;
    }

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Payload holding the banner strip and the list of cases, each of which has its own goods.
     */
    public static class DataDTO {
        /**
         * May be null or empty when there are no banners; the list is stored as given, not copied.
         */
        @b_2("bannerList")
        private List<BannerListDTO> bannerList;
        @b_2("list")
        private List<ListDTO> list;

        public List<BannerListDTO> getBannerList() {
            return bannerList;
        }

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
         * One banner entry; unlike the seckill banner class, the ids here are Integers and the
         * link style is webViewType rather than openTarget.
         */
        public static class BannerListDTO {
            /**
             * Boxed Integer, so a missing or null id stays null instead of becoming 0.
             */
            @b_2("adBannerId")
            private Integer adBannerId;
            @b_2("bannerType")
            private String bannerType;
            @b_2("href")
            private String href;
            @b_2("logo")
            private String logo;
            @b_2("bannerTip")
            private String bannerTip;
            @b_2("appOpenId")
            private Integer appOpenId;
            @b_2("webViewType")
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
         * One discount case with its time window and goods; times arrive as preformatted strings,
         * so any countdown has to parse them.
         */
        public static class ListDTO {
            @b_2("caseTitle")
            private String caseTitle;
            @b_2("endTimeStr")
            private String endTimeStr;
            /**
             * A string flag rather than a boolean; its values come from the server and are
             * compared as text.
             */
            @b_2("nextTimeFlag")
            private String nextTimeFlag;
            @b_2("nowTimeStr")
            private String nowTimeStr;
            /**
             * Integer here, while the seckill list carries smtCaseId as a String; code that
             * compares ids across the two responses must convert one of them.
             */
            @b_2("smtCaseId")
            private Integer smtCaseId;
            @b_2("startTimeStr")
            private String startTimeStr;
            @b_2("goodsList")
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
             * One product within a case; prices are strings, so arithmetic needs parsing and a
             * null or blank value has to be handled.
             */
            public static class GoodsListDTO {
                @b_2("bigPic")
                private String bigPic;
                @b_2("caseMerge")
                private String caseMerge;
                @b_2("disDescription")
                private String disDescription;
                @b_2("disPrice")
                private String disPrice;
                @b_2("disUnit")
                private String disUnit;
                @b_2("goodsId")
                private Integer goodsId;
                @b_2("goodsName")
                private String goodsName;
                /**
                 * Textual flag for whether a reminder is set, kept as a String like the other
                 * flags.
                 */
                @b_2("isAlarm")
                private String isAlarm;
                @b_2("mergeCode")
                private String mergeCode;
                @b_2("minPrice")
                private String minPrice;
                @b_2("nums")
                private String nums;
                @b_2("singleUnit")
                private String singleUnit;
                /**
                 * Boxed Integer; null when the server omits it, which is not the same as zero
                 * stock.
                 */
                @b_2("stocks")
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
