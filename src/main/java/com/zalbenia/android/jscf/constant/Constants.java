package com.zalbenia.android.jscf.constant;

import com.zalbenia.android.jscf.config.ApiConfig;

/**
 * Shared values of the screens and a second set of backend addresses. Each address method returns
 * ApiConfig's base address plus its name in lower camel case, less a trailing "_SERVER_URL" or
 * "_URL" (ADD_SHOP_CAR_SERVER_URL() gives baseUrl + "addShopCar", check_shipname() gives
 * baseUrl + "checkShipname"): the same path as the ApiConfig method of that name.
 */
public class Constants {

    /** Current site id and name (chosen stop site). */
    public static String SITE_ID = "2";
    /**
     * Plain mutable statics shared by every screen. They start again from these defaults whenever
     * the process restarts, so nothing set here outlives the app.
     */
    public static String SITE_NAME = "";
    /** Position of the chosen site in the site grid; -1 when none. */
    public static int SITE_VIEW_GRID_POSITION = -1;
    /** Position of the chosen first-level category. */
    public static int CLASSIFYPOSITION = 0;
    /** The earliest time goods can be picked up, in milliseconds. */
    public static long CAN_GTE_GOODS_TIME = 0;
    /** The pay password the pay dialog took last; "" when cancelled. */
    public static String PAY_PWD = "";
    /** Customer service phone. */
    public static String KE_FU_PHONE = "";
    public static String defaultRedBagAmount = "";
    public static String didiShipactiviId = "";
    /** Home tab to show (1: home page loads its data). */
    public static int index = 0;
    public static int isChangeSite = 0;
    public static int isFromLogin = 0;
    public static int isOtherActivityStateMiss = 0;
    /** 1 while the plus/minus buttons of the cart may be clicked. */
    public static int plusOReduceCanClick = 1;

    /** Pages. */
    public static String REDBAG_INFO_PAGE_URL = ApiConfig.baseUrl + "h5/redBagInfo.htm";
    /**
     * Ends in "?" so that callers can append the query string directly.
     */
    public static String SIGN_CONPANY_DAIGOU_PARAVAL_URL = ApiConfig.baseUrl + "h5/signCompanyDaigouParaval.htm?";

    /**
     * The addresses below are methods, not fields, so that each call reads ApiConfig.baseUrl as it
     * is at that moment.
     */
    public static String ADD_EVALUATION_SHINE_SERVER_URL() {
        return ApiConfig.baseUrl + "addEvaluationShine";
    }

    public static String ADD_SHOP_CAR_SERVER_URL() {
        return ApiConfig.baseUrl + "addShopCar";
    }

    public static String CHECK_ORDER_SERVER_URL() {
        return ApiConfig.baseUrl + "checkOrder";
    }

    public static String CLEAR_ONE_MESSAGE_DETIAL_SERVER_URL() {
        return ApiConfig.baseUrl + "clearOneMessageDetial";
    }

    /**
     * Has no "_SERVER_URL" suffix, so nothing is dropped from the name: the path is
     * "deleteInvalidByCart".
     */
    public static String DELETE_INVALID_BY_CART() {
        return ApiConfig.baseUrl + "deleteInvalidByCart";
    }

    public static String DELETE_SHOP_CAR_GOODS_SERVER_URL() {
        return ApiConfig.baseUrl + "deleteShopCarGoods";
    }

    public static String DIDI_SURE_TOEXCHANGE_INSERT() {
        return ApiConfig.baseUrl + "didiSureToexchangeInsert";
    }

    public static String DIDI_TOEXCHANGE_SUCCESS_INSERT() {
        return ApiConfig.baseUrl + "didiToexchangeSuccessInsert";
    }

    public static String DIDI_TOGET_SUCCESS_INSERT() {
        return ApiConfig.baseUrl + "didiTogetSuccessInsert";
    }

    public static String DRAW_APPLY() {
        return ApiConfig.baseUrl + "drawApply";
    }

    public static String FLASH_INIT() {
        return ApiConfig.baseUrl + "flashInit";
    }

    public static String GET_EVALUATION_SHINE_SERVER_URL() {
        return ApiConfig.baseUrl + "getEvaluationShine";
    }

    public static String GET_GOODSDETIAL_CONSLIST_SERVER_URL() {
        return ApiConfig.baseUrl + "getGoodsdetialConslist";
    }

    public static String GET_GOUPONLIST_SERVER_URL() {
        return ApiConfig.baseUrl + "getGouponlist";
    }

    public static String GET_HOMEPAGE_DETAIL_SERVER_URL() {
        return ApiConfig.baseUrl + "getHomepageDetail";
    }

    public static String GET_NOVICE_GIFT_SERVER_URL() {
        return ApiConfig.baseUrl + "getNoviceGift";
    }

    public static String GET_SHOP_CAR_LIST_SERVER_URL() {
        return ApiConfig.baseUrl + "getShopCarList";
    }

    public static String GET_SPIKE_LIST_SERVER_URL() {
        return ApiConfig.baseUrl + "getSpikeList";
    }

    public static String GET_STOP_LOCALTION_LIST_SERVER_URL() {
        return ApiConfig.baseUrl + "getStopLocaltionList";
    }

    public static String GOODS_FIRST_CLASS_CATEGORY_SERVER_URL() {
        return ApiConfig.baseUrl + "goodsFirstClassCategory";
    }

    public static String GOODS_SECOND_CLASS_CATEGORY_SERVER_URL() {
        return ApiConfig.baseUrl + "goodsSecondClassCategory";
    }

    public static String GRUP_SCORE_BY_ORDER_SERVER_URL() {
        return ApiConfig.baseUrl + "grupScoreByOrder";
    }

    public static String HIGH_TIME_ALER_SERVER_URL() {
        return ApiConfig.baseUrl + "highTimeAler";
    }

    public static String HOT_CLASS_CATEGORY_SERVER_URL() {
        return ApiConfig.baseUrl + "hotClassCategory";
    }

    public static String HOT_SEARCH_SERVER_URL() {
        return ApiConfig.baseUrl + "hotSearch";
    }

    public static String MODIFY_CART_SERVER_URL() {
        return ApiConfig.baseUrl + "modifyCart";
    }

    public static String RECORD_LOCA_SERVER_URL() {
        return ApiConfig.baseUrl + "recordLoca";
    }

    public static String RECORD_STOP_SITE_SERVER_URL() {
        return ApiConfig.baseUrl + "recordStopSite";
    }

    /**
     * Underscores also fold into lower camel case: apply_v_info gives "applyVInfo".
     */
    public static String apply_v_info() {
        return ApiConfig.baseUrl + "applyVInfo";
    }

    public static String categoryGoods() {
        return ApiConfig.baseUrl + "categoryGoods";
    }

    public static String cgiQuickPay() {
        return ApiConfig.baseUrl + "cgiQuickPay";
    }

    public static String checkCart() {
        return ApiConfig.baseUrl + "checkCart";
    }

    public static String check_shipname() {
        return ApiConfig.baseUrl + "checkShipname";
    }

    public static String exchangeCoupon() {
        return ApiConfig.baseUrl + "exchangeCoupon";
    }

    public static String paraval() {
        return ApiConfig.baseUrl + "paraval";
    }

    public static String signUp() {
        return ApiConfig.baseUrl + "signUp";
    }

    public static String takeCoupon() {
        return ApiConfig.baseUrl + "takeCoupon";
    }

}
