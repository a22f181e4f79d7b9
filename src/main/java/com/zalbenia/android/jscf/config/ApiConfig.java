/*
 * Gathers the backend addresses and the mutable settings the screens share, all as static members.
 * The address, page and share-picture fields are concatenated once, when the class loads, from
 * whatever baseUrl held then. The address methods go through api(), which reads baseUrl on each
 * call. The shared-state fields are plain public statics with no locking, so any screen can read
 * or overwrite them, and they return to these initial values whenever the process starts again.
 * hashSign builds the request sign from four parts through Md5Util2.
 */
package com.zalbenia.android.jscf.config;

import com.zalbenia.android.jscf.utils.Md5Util2;

/**
 * The backend addresses and the state the screens share.
 *
 * Every backend address is the one base address {@link #baseUrl} (system property
 * {@code jscf.api.base}) plus a path: each address method returns {@code baseUrl} followed by its
 * own name less "Url" (checkSGUrl() gives baseUrl + "checkSG", rechargeUrlAlt() gives
 * baseUrl + "rechargeAlt"); the page addresses below are baseUrl plus the path written beside them.
 */
public class ApiConfig {

    /** The one base address of the backend, ending with "/". */
    public static String baseUrl = System.getProperty("jscf.api.base", "https://api.shop.example/");

    // ---- hosts and page addresses ----
    /** Pay pages: bpHost + a path ("bp/..."). */
    public static String bpHost = baseUrl;
    /** Pages host, followed by "/" + a path. */
    public static String bssHost = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;

    /**
     * Like every page field below, this is built during class initialization. If the jscf.api.base
     * property is set before the class loads, these fields follow it; a later change to the
     * property or to baseUrl leaves them on the old base.
     */
    public static String DAV_URL = baseUrl + "h5/dav.htm";
    public static String FREE_LOGISTICS_URL = baseUrl + "h5/freeLogistics.htm";
    public static String PURCHASE_URL = baseUrl + "h5/purchase.htm";
    public static String aboutUsUrl = baseUrl + "h5/aboutUs.htm";
    /**
     * Ends with "?", so a caller appends its query directly. A query such as a=1 gives baseUrl +
     * "h5/agreement.htm?a=1".
     */
    public static String agreementHtmUrl = baseUrl + "h5/agreement.htm?";
    /**
     * This registration agreement page is a separate path from agreementHtmUrl above, and it takes
     * no appended query.
     */
    public static String agreementUrl = baseUrl + "h5/registerAgreement.htm";
    public static String privacyPolicyUrl = baseUrl + "h5/privacyPolicy.htm";
    public static String compPurUrl = baseUrl + "h5/compPur.htm";
    public static String discountPackageUrl = baseUrl + "h5/discountPackage.htm";
    public static String expressRuleUrl = baseUrl + "h5/expressRule.htm";
    public static String expressUrl = baseUrl + "h5/express.htm";
    public static String faceRecogUrl = baseUrl + "h5/faceRecog.htm";
    public static String hotActUrl = baseUrl + "h5/hotAct.htm";
    public static String instructionsUrl = baseUrl + "h5/instructions.htm";
    public static String integralUrl = baseUrl + "h5/integral.htm";
    public static String memberCenterUrl = baseUrl + "h5/memberCenter.htm";
    public static String oilQuanUrl = baseUrl + "h5/oilQuan.htm";
    public static String orderDetailUrl = baseUrl + "h5/orderDetail.htm";
    public static String posAnchUrl = baseUrl + "h5/posAnch.htm";
    public static String quickPayUrl = baseUrl + "h5/quickPay.htm";
    public static String redPacketUrl = baseUrl + "h5/redPacket.htm";
    public static String redRainUrl = baseUrl + "h5/redRain.htm";
    /**
     * The page fields so far carry no trailing parameter key, so they are used as they stand.
     */
    public static String ruleUrl = baseUrl + "h5/rule.htm";
    /** The recharge page (the recharge request itself is {@link #rechargeUrl()}). */
    public static String rechargeUrl = baseUrl + "h5/recharge.htm";
    /**
     * The "h5/" prefix is shared by every page field, so all pages sit one level below the base
     * address.
     */
    public static String shippingSchUrl = baseUrl + "h5/shippingSch.htm";
    public static String startBusinessUrl = baseUrl + "h5/startBusiness.htm";
    public static String takerAddressUrl = baseUrl + "h5/takerAddress.htm";
    /** Share pages: the id, code or token follows. */
    public static String goodsShareUrl = baseUrl + "h5/goodsShare.htm?goodsId=";
    /**
     * Same pattern as goodsShareUrl: the goods id is appended, so id 88 gives baseUrl +
     * "h5/smtGoodsShare.htm?goodsId=88".
     */
    public static String smtGoodsShareUrl = baseUrl + "h5/smtGoodsShare.htm?goodsId=";
    public static String mergeDetailUrl = baseUrl + "h5/mergeDetail.htm?goodsId=";
    /**
     * The token is appended after "token="; nothing in this class encodes it, so the caller's
     * string goes into the address as it is.
     */
    public static String inviteShipUrl = baseUrl + "h5/inviteShip.htm?token=";
    /**
     * The invite code is appended the same way, directly after "inviteCode=".
     */
    public static String totalDownUrl = baseUrl + "h5/download.htm?inviteCode=";
    /**
     * Unlike its neighbours it ends with no parameter key, so nothing is appended directly.
     */
    public static String lottShareUrl = baseUrl + "h5/lottShare.htm";
    /** "zzMutexCodezz" is replaced by the share code. */
    public static String wxAuthUrl = baseUrl + "h5/wxAuth.htm?mutexCode=zzMutexCodezz";
    /** Pay page paths after bpHost: "{PAYTYPE}" is replaced by the pay type, the order code follows. */
    public static String payUrlTemplate = "bp/pay{PAYTYPE}/topay.htm?orderCode=";
    /**
     * Relative to bpHost, not baseUrl. Replacing "{PAYTYPE}" with 2 and appending order X9 gives
     * bpHost + "bp/pay2/online.htm?orderCode=X9".
     */
    public static String onlinePayUrlTemplate = "bp/pay{PAYTYPE}/online.htm?orderCode=";
    /**
     * The two result paths differ only in their file name, result.htm or payResult.htm; the caller
     * picks one and fills the same placeholder.
     */
    public static String payResultPath = "bp/pay{PAYTYPE}/result.htm?orderCode=";
    public static String payResultUrlPath = "bp/pay{PAYTYPE}/payResult.htm?orderCode=";
    /** Share pictures. */
    public static String shareIconUrl = baseUrl + "img/share.png";
    /**
     * The numbered share pictures follow the same share.png naming with a suffix. They are fixed
     * at class load like the pages.
     */
    public static String shareIconUrl2 = baseUrl + "img/share2.png";
    public static String shareIconUrl3 = baseUrl + "img/share3.png";
    public static String shareIconUrl4 = baseUrl + "img/share4.png";
    public static String shareIconUrl5 = baseUrl + "img/share5.png";
    public static String shareIconUrl6 = baseUrl + "img/share6.png";
    public static String shareIconUrl7 = baseUrl + "img/share7.png";
    public static String shareIconUrl8 = baseUrl + "img/share8.png";
    public static String shareIconUrl9 = baseUrl + "img/share9.png";
    public static String shareIconUrl10 = baseUrl + "img/share10.png";
    /**
     * The last of the eleven share picture addresses, counting shareIconUrl without a number.
     */
    public static String shareIconUrl11 = baseUrl + "img/share11.png";

    // ---- app settings ----
    /** "P" is the production environment, where nothing is logged. */
    public static String environment = "T";
    /**
     * CLIENT_TYPE, platformType, defaultStopSiteId and clientType all start as "2" but are
     * separate fields. Storing a chosen site in clientType leaves the other three unchanged.
     */
    public static String CLIENT_TYPE = "2";
    /** Site id used when none has been chosen. */
    public static String defaultStopSiteId = "2";
    public static String platformType = "2";
    /**
     * WX_APP_ID and wxAppId are two independent empty fields. Nothing here copies one into the
     * other, so a reader of either sees "" until something assigns that very field.
     */
    public static String WX_APP_ID = "";
    public static String wxAppId = "";
    public static String umengAppKey = "";
    /**
     * Starts as "default" until something assigns another channel name.
     */
    public static String channelName = "default";
    /** Key for the phone/code encryption of the login requests. */
    public static String defaultPassword = "jscf0000jscf0000";
    /**
     * These settings start as empty strings rather than null, so string methods can be called on
     * them before anything is stored.
     */
    public static String defaultServiceTip = "";
    public static String ipKey = "";
    public static String servicePhone = "";
    public static String searchKeyword = "";

    // ---- state the screens share ----
    /** Current site id (chosen stop site). */
    public static String clientType = "2";
    /**
     * The state from here on is written and read by the screens themselves; these are only the
     * values a fresh process starts with.
     */
    public static String defaultCity = "";
    public static String defaultCode = "";
    public static String loginType = "";
    public static int appType = 0;
    /**
     * The cart count is held here, not fetched, so it changes only when some screen assigns it.
     */
    public static int cartCount = 0;
    public static int loadCount = 0;
    public static int currentTabState = 0;
    public static int versionCode = 0;
    public static int lastVersionCode = 0;
    public static int errorCode = 0;
    public static int pageCount = 0;
    public static int pageIndex = 0;
    /**
     * The paging counters start at 0, and nothing in this class keeps them consistent with each
     * other.
     */
    public static int pageSize = 0;
    public static int payPassResetFlag = 0;
    public static int restoreFlag = 0;
    public static int retryAttempts = 0;
    public static int retryCount = 0;
    public static int selectedIndex = 0;
    /**
     * Starts at -1, a value no list position takes, while selectedIndex above starts at 0, which
     * is a valid position.
     */
    public static int selectedPosition = -1;
    public static int pendingCount = 0;
    /**
     * A long starting at 0, so a comparison against it before any assignment sees the earliest
     * possible time.
     */
    public static long lastSyncTime = 0;
    public static boolean checkCommandFlag = false;
    public static boolean hasPendingUpdate = false;
    /**
     * The only flag that starts true; all the other booleans start false.
     */
    public static boolean isFirstLaunch = true;
    /**
     * Starts false, so nothing here treats a token as valid until a screen sets this.
     */
    public static boolean isTokenValid = false;
    public static boolean isUpdating = false;
    public static boolean shopCarFlag = false;
    /**
     * From here the shared strings start as "" rather than null. That holds only until a screen
     * stores null into one.
     */
    public static String cachedAddress = "";
    public static String deviceId = "";
    public static String deviceName = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String lastAddress = "";
    public static String lastCouponCode = "";
    public static String lastError = "";
    public static String lastGoodsCode = "";
    public static String lastShopCode = "";
    public static String lastLiveId = "";
    public static String lastOrderCode = "";
    public static String lastPayUrl = "";
    public static String lastPeriod = "";
    public static String lastPhone = "";
    public static String lastRoomId = "";
    public static String lastSearchKey = "";
    public static String lastTimeStamp = "";
    public static String pageLimit = "";
    public static String pendingAction = "";
    public static String pendingCode = "";
    public static String pendingPhone = "";
    public static String pendingShareUrl = "";
    public static String selectedSort = "";
    public static String selectedTab = "";
    public static String serverPhone = "";
    public static String shareMutexCode = "";
    public static String userName = "";
    public static String userPhone = "";
    /**
     * Empty until a sign-in stores a token; nothing in this class fills it.
     */
    public static String userToken = "";

    // ---- signing ----
    /**
     * The sign of a signed-in request ("signUuid"): the MD5 hex of the phone (or user id), the
     * stored "st", the stored "uuid" and the member id, joined in that order.
     */
    public static String hashSign(String phone, String st, String uuid, String memberId) {
        // The parts are joined with no separator, and null counts as "". So phone "13" with st "5"
        // signs the same as phone "1" with st "35", and a null member id signs like an empty one.
        return Md5Util2.md5(nz(phone) + nz(st) + nz(uuid) + nz(memberId));
    }

    /** Same sign as {@link #hashSign}. */
    public static String getSignUuid(String phone, String st, String uuid, String memberId) {
        // Delegates to hashSign, so both names give the same result for the same four arguments.
        return hashSign(phone, st, uuid, memberId);
    }

    /**
     * Without this, string concatenation would put the four letters "null" into the signed text
     * for a missing part.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ---- backend addresses: baseUrl + the method's name less "Url" ----
    private static String api(String path) {
        // Reads baseUrl on every call, so reassigning it at run time moves every address method at
        // once, unlike the fields built at class load. No slash is inserted, so baseUrl must keep
        // its trailing "/" or the path runs into the host.
        return baseUrl + path;
    }

    /**
     * Each address method builds a new string on every call. The lower-case or upper-case letters
     * of the path are exactly those of the method name.
     */
    public static String achieveSiteUrl() { return api("achieveSite"); }
    public static String activeMemberUrl() { return api("activeMember"); }
    public static String activeUavUrl() { return api("activeUav"); }
    public static String addAddressUrl() { return api("addAddress"); }
    public static String addAuxUrl() { return api("addAux"); }
    /**
     * addCart, addGoodsIntoCart and addShopCar below reach three distinct paths; nothing here maps
     * one onto another.
     */
    public static String addCartUrl() { return api("addCart"); }
    public static String addCollectionUrl() { return api("addCollection"); }
    public static String addEvaluationShineUrl() { return api("addEvaluationShine"); }
    public static String addGoodsIntoCartUrl() { return api("addGoodsIntoCart"); }
    public static String addInvoiceUrl() { return api("addInvoice"); }
    public static String addPickUpInfoUrl() { return api("addPickUpInfo"); }
    public static String addShareCountUrl() { return api("addShareCount"); }
    public static String addShopCarUrl() { return api("addShopCar"); }
    public static String addSignInfoUrl() { return api("addSignInfo"); }
    public static String advertUrl() { return api("advert"); }
    public static String adviceUrl() { return api("advice"); }
    public static String allExcGoodsUrl() { return api("allExcGoods"); }
    public static String applyCancelMembUrl() { return api("applyCancelMemb"); }
    public static String applyExpUrl() { return api("applyExp"); }
    public static String applyVInfoUrl() { return api("applyVInfo"); }
    public static String appointLiveUrl() { return api("appointLive"); }
    public static String associateSearchUrl() { return api("associateSearch"); }
    public static String authLoginValidCodeUrl() { return api("authLoginValidCode"); }
    public static String bottomMenuUrl() { return api("bottomMenu"); }
    public static String canEnterDetailUrl() { return api("canEnterDetail"); }
    public static String cancelAppointUrl() { return api("cancelAppoint"); }
    public static String cancelCollectionUrl() { return api("cancelCollection"); }
    public static String cancelSubscribeUrl() { return api("cancelSubscribe"); }
    /**
     * Reaches the bare "cancel" path, separate from cancelAppoint, cancelCollection and
     * cancelSubscribe.
     */
    public static String cancelUrl() { return api("cancel"); }
    public static String cartCheckUrl() { return api("cartCheck"); }
    public static String cartCountUrl() { return api("cartCount"); }
    public static String cartListUrl() { return api("cartList"); }
    public static String cartRecommendGoodsUrl() { return api("cartRecommendGoods"); }
    public static String cgiQuickPayUrl() { return api("cgiQuickPay"); }
    public static String cgiSign2023Url() { return api("cgiSign2023"); }
    public static String cgiSignUrl() { return api("cgiSign"); }
    public static String changeShipLaunchUrl() { return api("changeShipLaunch"); }
    public static String checkCartUrl() { return api("checkCart"); }
    public static String checkCommandUrl() { return api("checkCommand"); }
    public static String checkLimitsUrl() { return api("checkLimits"); }
    public static String checkOrderUrl() { return api("checkOrder"); }
    public static String checkSGUrl() { return api("checkSG"); }
    public static String checkShipnameUrl() { return api("checkShipname"); }
    public static String checkUserIdentityUrl() { return api("checkUserIdentity"); }
    public static String clearAllReadMsgsUrl() { return api("clearAllReadMsgs"); }
    public static String clearOneReadMsgUrl() { return api("clearOneReadMsg"); }
    public static String confirmCashCouponUrl() { return api("confirmCashCoupon"); }
    public static String confirmExchangeGoodsUrl() { return api("confirmExchangeGoods"); }
    public static String confirmPageInitUrl() { return api("confirmPageInit"); }
    public static String confirmReceiptUrl() { return api("confirmReceipt"); }
    /**
     * Built exactly like coreRestUrl but on its own path; nothing in this class switches between
     * the two.
     */
    public static String coreRestBackupUrl() { return api("coreRestBackup"); }
    /**
     * The address YinXiaoHuoDongActivity posts its promotion goods request to, with the site id,
     * service code and case id in the body.
     */
    public static String coreRestUrl() { return api("coreRest"); }
    public static String countUrl() { return api("count"); }
    public static String couponListUrl() { return api("couponList"); }
    public static String couponPwdLotteryUrl() { return api("couponPwdLottery"); }
    public static String cpurApplyOrderUrl() { return api("cpurApplyOrder"); }
    public static String cpurConfirmOrderUrl() { return api("cpurConfirmOrder"); }
    public static String ddPageInitUrl() { return api("ddPageInit"); }
    public static String deleteAddressUrl() { return api("deleteAddress"); }
    public static String deleteInvalidByCartUrl() { return api("deleteInvalidByCart"); }
    public static String deliveryProcessUrl() { return api("deliveryProcess"); }
    public static String detailViewUrl() { return api("detailView"); }
    public static String dropGoodsFromCartUrl() { return api("dropGoodsFromCart"); }
    public static String dropMarkGoodsUrl() { return api("dropMarkGoods"); }
    public static String editAddressUrl() { return api("editAddress"); }
    public static String evaluationOfSunRecordListUrl() { return api("evaluationOfSunRecordList"); }
    public static String evaluationShinePicUrl() { return api("evaluationShinePic"); }
    public static String excGoodsDetailUrl() { return api("excGoodsDetail"); }
    public static String exchangeAvailableGoodsListUrl() { return api("exchangeAvailableGoodsList"); }
    public static String exchangeCouponListUrl() { return api("exchangeCouponList"); }
    public static String exchangeScoreGoodsUrl() { return api("exchangeScoreGoods"); }
    public static String expContentUrl() { return api("expContent"); }
    public static String expHisListUrl() { return api("expHisList"); }
    /**
     * findEwalletPwd, findpwd and getFindPwd are three separate paths, and the lower-case "pwd" of
     * findpwd is kept as written.
     */
    public static String findEwalletPwdUrl() { return api("findEwalletPwd"); }
    public static String findpwdUrl() { return api("findpwd"); }
    public static String flowCheckUrl() { return api("flowCheck"); }
    public static String gatewayUrl() { return api("gateway"); }
    public static String generateSGUrl() { return api("generateSG"); }
    /**
     * The "get" prefix stays in the path, so getAddCollectionUrl reaches "getAddCollection", not
     * the "addCollection" path of addCollectionUrl.
     */
    public static String getAddCollectionUrl() { return api("getAddCollection"); }
    public static String getAddShopCarUrl() { return api("getAddShopCar"); }
    /**
     * getAddShopCar and getAddToCart add two more cart paths to those above; each stays distinct.
     */
    public static String getAddToCartUrl() { return api("getAddToCart"); }
    public static String getAllPortInfosUrl() { return api("getAllPortInfos"); }
    public static String getApplyBigVUrl() { return api("getApplyBigV"); }
    public static String getApplyDetailUrl() { return api("getApplyDetail"); }
    public static String getApplyInfoUrl() { return api("getApplyInfo"); }
    public static String getArrivalNoticeUrl() { return api("getArrivalNotice"); }
    public static String getAwardListUrl() { return api("getAwardList"); }
    public static String getBirthGiftUrl() { return api("getBirthGift"); }
    public static String getBuyFinlessUrl() { return api("getBuyFinless"); }
    public static String getCancelCollectionUrl() { return api("getCancelCollection"); }
    public static String getCancelOrderUrl() { return api("getCancelOrder"); }
    public static String getCartCountUrl() { return api("getCartCount"); }
    public static String getCouponUseCategoryListUrl() { return api("getCouponUseCategoryList"); }
    public static String getCouponUseGoodsListUrl() { return api("getCouponUseGoodsList"); }
    public static String getDaVInitUrl() { return api("getDaVInit"); }
    public static String getDistributionRecordUrl() { return api("getDistributionRecord"); }
    public static String getDescribeFaceVerifyUrl() { return api("getDescribeFaceVerify"); }
    public static String getExchangeReservationUrl() { return api("getExchangeReservation"); }
    public static String getFindPwdUrl() { return api("getFindPwd"); }
    public static String getGoodsDetailUrl() { return api("getGoodsDetail"); }
    public static String getGoodsImgDetailUrl() { return api("getGoodsImgDetail"); }
    public static String getGoodsStockUrl() { return api("getGoodsStock"); }
    public static String getHotKeyUrl() { return api("getHotKey"); }
    public static String getHotSearchGoodsUrl() { return api("getHotSearchGoods"); }
    public static String getInitFaceVerifyUrl() { return api("getInitFaceVerify"); }
    public static String getInviteCodeUrl() { return api("getInviteCode"); }
    public static String getInviteRecordUrl() { return api("getInviteRecord"); }
    public static String getLastNwInfoUrl() { return api("getLastNwInfo"); }
    public static String getLottWinningsUrl() { return api("getLottWinnings"); }
    public static String getMengBaoSubmitUrl() { return api("getMengBaoSubmit"); }
    public static String getMineDataUrl() { return api("getMineData"); }
    public static String getMyLivingUrl() { return api("getMyLiving"); }
    /**
     * Only the final "Url" is dropped, so "Alt" stays and this reaches "getNoviceGiftAlt", beside
     * the plain "getNoviceGift".
     */
    public static String getNoviceGiftAltUrl() { return api("getNoviceGiftAlt"); }
    public static String getNoviceGiftUrl() { return api("getNoviceGift"); }
    public static String getOilOrderDetailUrl() { return api("getOilOrderDetail"); }
    public static String getOrderDetailUrl() { return api("getOrderDetail"); }
    public static String getOrderListUrl() { return api("getOrderList"); }
    public static String getOrderPayUrl() { return api("getOrderPay"); }
    public static String getPersonInfoUrl() { return api("getPersonInfo"); }
    public static String getPersonalInfoUrl() { return api("getPersonalInfo"); }
    public static String getProtocolRuleUrl() { return api("getProtocolRule"); }
    public static String getPurDetailUrl() { return api("getPurDetail"); }
    public static String getPurExpressUrl() { return api("getPurExpress"); }
    public static String getReceiveCouponUrl() { return api("getReceiveCoupon"); }
    public static String getRechargeCouponAmountUrl() { return api("getRechargeCouponAmount"); }
    public static String getRecommendGoodsUrl() { return api("getRecommendGoods"); }
    public static String getRegisterGoodsUrl() { return api("getRegisterGoods"); }
    public static String getRoomsUrl() { return api("getRooms"); }
    public static String getRuleUrl() { return api("getRule"); }
    public static String getSeckillAlarmUrl() { return api("getSeckillAlarm"); }
    public static String getSecurQuestionsUrl() { return api("getSecurQuestions"); }
    public static String getSendCodeUrl() { return api("getSendCode"); }
    public static String getSendVerifyCodeUrl() { return api("getSendVerifyCode"); }
    public static String getShareReservationUrl() { return api("getShareReservation"); }
    public static String getShipUavWorkInfoUrl() { return api("getShipUavWorkInfo"); }
    public static String getSubmitApplyUrl() { return api("getSubmitApply"); }
    public static String getSubmitCardInfoUrl() { return api("getSubmitCardInfo"); }
    public static String getSubmitOilOrderUrl() { return api("getSubmitOilOrder"); }
    public static String getSubmitOrderUrl() { return api("getSubmitOrder"); }
    public static String getSubmitPersonalInfoUrl() { return api("getSubmitPersonalInfo"); }
    public static String getSubmitPhotoUrl() { return api("getSubmitPhoto"); }
    public static String getTideInfosUrl() { return api("getTideInfos"); }
    public static String getTokenUrl() { return api("getToken"); }
    public static String getUploadHeadPicUrl() { return api("getUploadHeadPic"); }
    public static String getUploadIdCardUrl() { return api("getUploadIdCard"); }
    public static String getUploadIdInfoUrl() { return api("getUploadIdInfo"); }
    public static String getWaterInfosUrl() { return api("getWaterInfos"); }
    public static String goodsClassCategoryUrl() { return api("goodsClassCategory"); }
    public static String goodsCountInCartUrl() { return api("goodsCountInCart"); }
    public static String goodsImgDetailUrl() { return api("goodsImgDetail"); }
    public static String groupBuyListUrl() { return api("groupBuyList"); }
    public static String hasBuyGoodsUrl() { return api("hasBuyGoods"); }
    /**
     * The version suffix stays in the path: "homePageV2". Likewise hotSoKeywordV2Url below is
     * separate from hotSoKeywordUrl.
     */
    public static String homePageV2Url() { return api("homePageV2"); }
    public static String homeRedBagUrl() { return api("homeRedBag"); }
    public static String hotCategoryGoodsUrl() { return api("hotCategoryGoods"); }
    public static String hotExchangeGoodsUrl() { return api("hotExchangeGoods"); }
    public static String hotSearchGoodsUrl() { return api("hotSearchGoods"); }
    public static String hotSoKeywordUrl() { return api("hotSoKeyword"); }
    public static String hotSoKeywordV2Url() { return api("hotSoKeywordV2"); }
    /**
     * The capital W is kept, so "iWantExchangeGoods" is a different path from the lower-case
     * "iwantExchange" ones further down.
     */
    public static String iWantExchangeGoodsUrl() { return api("iWantExchangeGoods"); }
    public static String icanExcGoodsUrl() { return api("icanExcGoods"); }
    public static String initApplyCancelMembUrl() { return api("initApplyCancelMemb"); }
    public static String initCouponNewUrl() { return api("initCouponNew"); }
    public static String initExpUrl() { return api("initExp"); }
    public static String initInviteShipUrl() { return api("initInviteShip"); }
    public static String initShopListPageUrl() { return api("initShopListPage"); }
    public static String initShopMainPageUrl() { return api("initShopMainPage"); }
    public static String initialLottPageUrl() { return api("initialLottPage"); }
    public static String initialRechargePageUrl() { return api("initialRechargePage"); }
    public static String initialVpayPageUrl() { return api("initialVpayPage"); }
    public static String intoStoreToBuyListUrl() { return api("intoStoreToBuyList"); }
    public static String inviteRelationListUrl() { return api("inviteRelationList"); }
    public static String inviteShipAlarmUrl() { return api("inviteShipAlarm"); }
    public static String isPushUrl() { return api("isPush"); }
    public static String iwantExchangeAltUrl() { return api("iwantExchangeAlt"); }
    /**
     * iwantExchangeAlt and iwantExchange are two paths; the "Alt" variant is not chosen
     * automatically.
     */
    public static String iwantExchangeUrl() { return api("iwantExchange"); }
    public static String listCartCouponUrl() { return api("listCartCoupon"); }
    public static String listNoticeTypeUrl() { return api("listNoticeType"); }
    public static String liveListUrl() { return api("liveList"); }
    /**
     * Per the defaultPassword field, the phone and code of the login requests are encrypted with
     * that key before they are sent here.
     */
    public static String loginUrl() { return api("login"); }
    public static String lottUrl() { return api("lott"); }
    public static String lotteryUrl() { return api("lottery"); }
    public static String markGoodsUrl() { return api("markGoods"); }
    public static String markListUrl() { return api("markList"); }
    public static String markShopUrl() { return api("markShop"); }
    public static String memberInfoUrl() { return api("memberInfo"); }
    public static String modifyCartUrl() { return api("modifyCart"); }
    public static String modifyEwalletPwdUrl() { return api("modifyEwalletPwd"); }
    public static String modifyOilPageUrl() { return api("modifyOilPage"); }
    /**
     * Keeps the lower-case "pwd", unlike modifyEwalletPwd above.
     */
    public static String modifypwdUrl() { return api("modifypwd"); }
    public static String monitorClientVersionUrl() { return api("monitorClientVersion"); }
    public static String myAddressListUrl() { return api("myAddressList"); }
    public static String myCollectionAwardUrl() { return api("myCollectionAward"); }
    public static String myHasExcOrderUrl() { return api("myHasExcOrder"); }
    public static String myLikeGoodsUrl() { return api("myLikeGoods"); }
    public static String myOilTicketsUrl() { return api("myOilTickets"); }
    public static String myPopuUrl() { return api("myPopu"); }
    public static String myRecommendPersionUrl() { return api("myRecommendPersion"); }
    public static String myRedbagListUrl() { return api("myRedbagList"); }
    public static String myStraightLotteryUrl() { return api("myStraightLottery"); }
    public static String mybalanceListUrl() { return api("mybalanceList"); }
    public static String oilHistoryUrl() { return api("oilHistory"); }
    public static String oilListUrl() { return api("oilList"); }
    public static String oneMoreOrderUrl() { return api("oneMoreOrder"); }
    public static String orderListUrl() { return api("orderList"); }
    public static String pageNoticeTypeDetailUrl() { return api("pageNoticeTypeDetail"); }
    public static String paravalCheckUrl() { return api("paravalCheck"); }
    public static String paravalUrl() { return api("paraval"); }
    public static String payTypeUrl() { return api("payType"); }
    public static String phoneAuthLoginUrl() { return api("phoneAuthLogin"); }
    public static String platSignUrl() { return api("platSign"); }
    public static String popuCodeUrl() { return api("popuCode"); }
    public static String privilegeIntroUrl() { return api("privilegeIntro"); }
    public static String purCancelOrderUrl() { return api("purCancelOrder"); }
    public static String purCheckOrderUrl() { return api("purCheckOrder"); }
    public static String purConfirmOrderUrl() { return api("purConfirmOrder"); }
    public static String pushControlUrl() { return api("pushControl"); }
    public static String queryAuxListUrl() { return api("queryAuxList"); }
    public static String queryExchangeStockUrl() { return api("queryExchangeStock"); }
    public static String queryExpressDetailUrl() { return api("queryExpressDetail"); }
    public static String queryExpressListUrl() { return api("queryExpressList"); }
    public static String queryFullDiscountUrl() { return api("queryFullDiscount"); }
    public static String queryInvHeadUrl() { return api("queryInvHead"); }
    public static String queryOrderDetailUrl() { return api("queryOrderDetail"); }
    public static String queryPosOrderUrl() { return api("queryPosOrder"); }
    public static String queryRefundDetailUrl() { return api("queryRefundDetail"); }
    public static String queryScoreGoodsUrl() { return api("queryScoreGoods"); }
    /**
     * Reaches the bare "query" path, separate from every queryXxx path around it.
     */
    public static String queryUrl() { return api("query"); }
    public static String queryZpCategoryUrl() { return api("queryZpCategory"); }
    public static String queryZpGoodsListUrl() { return api("queryZpGoodsList"); }
    public static String rainCheckRecordUrl() { return api("rainCheckRecord"); }
    public static String rainDrawAPrizeUrl() { return api("rainDrawAPrize"); }
    public static String recGoodsListUrl() { return api("recGoodsList"); }
    /**
     * Shares its name with the rechargeUrl field. Without parentheses you get the recharge page;
     * with them, the recharge request address.
     */
    public static String rechargeUrl() { return api("recharge"); }
    public static String rechargeUrlAlt() { return api("rechargeAlt"); }
    public static String recoListUrl() { return api("recoList"); }
    public static String recordListByMemberIdUrl() { return api("recordListByMemberId"); }
    public static String redBagDrawUrl() { return api("redBagDraw"); }
    public static String redBagInitUrl() { return api("redBagInit"); }
    public static String redBagStateUrl() { return api("redBagState"); }
    public static String redEnvelopesUrl() { return api("redEnvelopes"); }
    public static String refundApplyUrl() { return api("refundApply"); }
    public static String refundSubmitUrl() { return api("refundSubmit"); }
    public static String registerUrl() { return api("register"); }
    public static String rushBuyAlarmUrl() { return api("rushBuyAlarm"); }
    public static String scoreListUrl() { return api("scoreList"); }
    public static String scoreMallMainUrl() { return api("scoreMallMain"); }
    public static String scoreOrderSubmitUrl() { return api("scoreOrderSubmit"); }
    public static String scratchTheWinnersUrl() { return api("scratchTheWinners"); }
    public static String searchGoodsUrl() { return api("searchGoods"); }
    public static String seckillAlarmUrl() { return api("seckillAlarm"); }
    public static String setEwalletPwdUrl() { return api("setEwalletPwd"); }
    public static String setSignUpAlarmUrl() { return api("setSignUpAlarm"); }
    public static String shareMsInsertUrl() { return api("shareMsInsert"); }
    public static String shipLocationUrl() { return api("shipLocation"); }
    public static String shipSiteChooseUrl() { return api("shipSiteChoose"); }
    public static String shopGoodsListUrl() { return api("shopGoodsList"); }
    public static String signInfoUrl() { return api("signInfo"); }
    public static String signOrderUrl() { return api("signOrder"); }
    public static String smtHighListUrl() { return api("smtHighList"); }
    public static String smtZpGoodsListUrl() { return api("smtZpGoodsList"); }
    public static String startDeliveryUrl() { return api("startDelivery"); }
    public static String startLiveUrl() { return api("startLive"); }
    /**
     * Reaches the bare "submit" path, separate from scoreOrderSubmit, vpaySubmit and the getSubmit
     * paths.
     */
    public static String submitUrl() { return api("submit"); }
    public static String subscribeUrl() { return api("subscribe"); }
    public static String suningUrl() { return api("suning"); }
    public static String swrImmedReceiveUrl() { return api("swrImmedReceive"); }
    public static String takeCouponUrl() { return api("takeCoupon"); }
    public static String telCheckUrl() { return api("telCheck"); }
    public static String themeMuseumDetailsListUrl() { return api("themeMuseumDetailsList"); }
    public static String toBuyUrl() { return api("toBuy"); }
    public static String toEwalletPayUrl() { return api("toEwalletPay"); }
    public static String uavAliasUrl() { return api("uavAlias"); }
    public static String unbindWxAuthUrl() { return api("unbindWxAuth"); }
    public static String updatePositionUrl() { return api("updatePosition"); }
    public static String uploadLatAndLngInfoUrl() { return api("uploadLatAndLngInfo"); }
    public static String validCodeUrl() { return api("validCode"); }
    public static String validEwalletModifyCodeUrl() { return api("validEwalletModifyCode"); }
    public static String validModifyCodeUrl() { return api("validModifyCode"); }
    public static String validateUrl() { return api("validate"); }
    /**
     * versionUrl and monitorClientVersionUrl above are two separate paths.
     */
    public static String versionUrl() { return api("version"); }
    public static String voterUrl() { return api("voter"); }
    /**
     * The capitals of "QA" stay, so this reaches "verifySecurQA".
     */
    public static String verifySecurQAUrl() { return api("verifySecurQA"); }
    public static String vpayByMemberUrl() { return api("vpayByMember"); }
    public static String vpaySubmitUrl() { return api("vpaySubmit"); }
    public static String vpayValidateUrl() { return api("vpayValidate"); }
    public static String wxAuthLoginUrl() { return api("wxAuthLogin"); }
    /**
     * wxAuthLoginUrl and wxAuthMemberUrl are request addresses, separate from the wxAuthUrl page
     * field, whose "zzMutexCodezz" placeholder callers replace.
     */
    public static String wxAuthMemberUrl() { return api("wxAuthMember"); }
}
