/*
 * Gives every view id name its fixed int from the Android resource table, so code can pass
 * llGoodsContainer or rl_Balance to findViewById, or compare View.getId() against it, instead of
 * writing raw numbers. Each value packs three fields: the top byte 0x7f marks the application
 * package, the next byte 0x09 is the resource type all these entries share, and the low 16 bits
 * are the entry index. Values climb by exactly one from 0x7f0905af up to 0x7f090950 with no gap,
 * and the names climb in byte order alongside them, so a name's place in the sort fixes its
 * number. There are no methods and no mutable state; callers only read the constants.
 */
package com.zalbenia.android.jscf;

/**
 * Final, with only static final fields and no per-instance data, so it cannot be subclassed and
 * every read is a static field access such as R$id.llHead. New ids come from the resource files
 * and a rebuild, because a value typed in by hand has no matching entry in the table, and lookups
 * such as getResources().getResourceEntryName on it throw Resources.NotFoundException.
 */
public final class R$id {
    /**
     * Decoding this first value: 0x7f0905af splits into package 0x7f, type 0x09 and entry 0x05af,
     * which is 1455. As a Java int the whole value is 127 × 16,777,216 + 9 × 65,536 + 1455 =
     * 2,131,297,711, positive because a top byte of 0x7f leaves the sign bit clear. Subtracting
     * 0x7f090000 (2,131,296,256) from any constant here gives its entry index the same way.
     */
    public static final int llGo2SelectInvoiceActivity=0x7f0905af;
    /**
     * Each constant is the one before it plus one: 0x7f0905af + 1 = 0x7f0905b0 here. Because
     * entries are handed out in name order without gaps, a new id whose name sorts before
     * llGo2SetActivity would take a lower index and push this one and every later one up by one on
     * the next build, so other code must refer to the field and never to the literal number.
     */
    public static final int llGo2SetActivity=0x7f0905b0;
    /**
     * Being static final and set from a literal, this is a compile-time constant, which Java
     * copies into each class that reads it. A caller compiled against 0x7f0905b1 keeps using that
     * number until the caller itself is recompiled, so these constants and the code that uses them
     * have to be built together.
     */
    public static final int llGoodsContainer=0x7f0905b1;
    public static final int llGoodsEmpty=0x7f0905b2;
    public static final int llGoodsStateRight=0x7f0905b3;
    public static final int llGouWuCheAndFaverateBtnContainer=0x7f0905b4;
    public static final int llGroupBar=0x7f0905b5;
    /**
     * Short names such as llH are ids like any other and are used as they stand. It sorts after
     * llGroupBar because 'H' (0x48) is above 'G' (0x47), and before llHaveAward because a name
     * that is a prefix of another sorts ahead of it, giving 0x7f0905b6 between 0x7f0905b5 and
     * 0x7f0905b7.
     */
    public static final int llH=0x7f0905b6;
    public static final int llHaveAward=0x7f0905b7;
    public static final int llHaveData=0x7f0905b8;
    /**
     * The runtime lookup works both ways with these values: getResources().getIdentifier("llHead",
     * "id", getPackageName()) returns 0x7f0905b9, and getResourceEntryName(0x7f0905b9) returns
     * "llHead". getIdentifier returns 0 for a name with no entry, a value no constant here can
     * take, since all of them are at least 0x7f0905af.
     */
    public static final int llHead=0x7f0905b9;
    public static final int llHeart=0x7f0905ba;
    public static final int llHis=0x7f0905bb;
    public static final int llHuiYuanCenter=0x7f0905bc;
    public static final int llIndicator=0x7f0905bd;
    /**
     * Since every constant is a compile-time int, each can serve as a case label in a switch on
     * View.getId(). Two labels with the same value would not compile; the one-step increments keep
     * every value distinct, so llIntegral (0x7f0905be) cannot collide with a neighbour such as
     * llIndicator (0x7f0905bd).
     */
    public static final int llIntegral=0x7f0905be;
    public static final int llIsNoNet=0x7f0905bf;
    public static final int llJiaYouQuanYouHui=0x7f0905c0;
    public static final int llJinDuDisplay=0x7f0905c1;
    public static final int llLabel=0x7f0905c2;
    public static final int llLianxikefu=0x7f0905c3;
    public static final int llLiquan=0x7f0905c4;
    public static final int llListGoodsContainer=0x7f0905c5;
    public static final int llListNull=0x7f0905c6;
    public static final int llLiveGoodsContainer=0x7f0905c7;
    public static final int llLiveRedbagBigContainer=0x7f0905c8;
    public static final int llLocation=0x7f0905c9;
    public static final int llLogin=0x7f0905ca;
    public static final int llLoginInput=0x7f0905cb;
    public static final int llLunBoContainer=0x7f0905cc;
    public static final int llManZeng=0x7f0905cd;
    public static final int llManjian=0x7f0905ce;
    public static final int llManzhe=0x7f0905cf;
    public static final int llMidContent=0x7f0905d0;
    public static final int llMineLogout=0x7f0905d1;
    public static final int llMore=0x7f0905d2;
    public static final int llMyDayGou=0x7f0905d3;
    public static final int llMyOrder=0x7f0905d4;
    public static final int llMyScodre=0x7f0905d5;
    public static final int llName=0x7f0905d6;
    public static final int llNext=0x7f0905d7;
    /**
     * llNoData (0x7f0905d8), ll_noData (0x7f090688) and ll_no_data (0x7f09068f) are three separate
     * entries even though the words match. findViewById compares the exact int, so a layout tagged
     * with one name and code looking up another gets null back rather than the view.
     */
    public static final int llNoData=0x7f0905d8;
    public static final int llNoGuaGuaLe=0x7f0905d9;
    public static final int llNotUseReason=0x7f0905da;
    public static final int llNow=0x7f0905db;
    public static final int llOnDelivery=0x7f0905dc;
    public static final int llOper=0x7f0905dd;
    public static final int llOperationContainer=0x7f0905de;
    public static final int llOrder=0x7f0905df;
    public static final int llOrderByPrice=0x7f0905e0;
    public static final int llOrderControl=0x7f0905e1;
    public static final int llOtherLogin=0x7f0905e2;
    public static final int llOutDate=0x7f0905e3;
    public static final int llOver=0x7f0905e4;
    public static final int llPContainer=0x7f0905e5;
    public static final int llPrice=0x7f0905e6;
    public static final int llProgressContainer=0x7f0905e7;
    public static final int llQYDG=0x7f0905e8;
    public static final int llRate=0x7f0905e9;
    public static final int llRecommendGood=0x7f0905ea;
    public static final int llRefresh=0x7f0905eb;
    public static final int llRemark=0x7f0905ec;
    public static final int llSJLJ=0x7f0905ed;
    public static final int llSearch=0x7f0905ee;
    public static final int llSearchGoods=0x7f0905ef;
    public static final int llSearchGoodsContainer=0x7f0905f0;
    public static final int llSearchGoodsEmpty=0x7f0905f1;
    public static final int llSelectCount=0x7f0905f2;
    public static final int llSelectPayType=0x7f0905f3;
    public static final int llSelected=0x7f0905f4;
    public static final int llService=0x7f0905f5;
    public static final int llServiceHelp=0x7f0905f6;
    public static final int llServiceHelpTitle=0x7f0905f7;
    public static final int llSetNet=0x7f0905f8;
    public static final int llShare=0x7f0905f9;
    public static final int llShareOrderDetail=0x7f0905fa;
    /**
     * llShiFuContainer01 comes right after llShiFuContainer, at plus one, because an appended
     * suffix keeps a name next to its prefix in the sort. llTuiKuanContainer and
     * llTuiKuanContainer01 follow the same pattern at 0x7f090610 and 0x7f090611.
     */
    public static final int llShiFuContainer=0x7f0905fb;
    public static final int llShiFuContainer01=0x7f0905fc;
    public static final int llShiwulipin=0x7f0905fd;
    public static final int llShop=0x7f0905fe;
    public static final int llShopCarCantainer=0x7f0905ff;
    public static final int llShopName=0x7f090600;
    public static final int llShrimp=0x7f090601;
    public static final int llShuoMing=0x7f090602;
    public static final int llSpecialMergeGoodsContainer=0x7f090603;
    public static final int llSpecialPageContainer=0x7f090604;
    public static final int llStarsContaner=0x7f090605;
    /**
     * llState0 through llState5 hold six consecutive entries, 0x0606 to 0x060b, so in this build
     * llState0 + k equals the constant for llStatek for k from 0 to 5. That arithmetic holds only
     * while no other name sorts between them; each named constant is the dependable way to reach
     * its view.
     */
    public static final int llState0=0x7f090606;
    public static final int llState1=0x7f090607;
    public static final int llState2=0x7f090608;
    public static final int llState3=0x7f090609;
    public static final int llState4=0x7f09060a;
    public static final int llState5=0x7f09060b;
    /**
     * Sorts after llState5 because 'C' (0x43) is above '5' (0x35), taking 0x7f09060c right after
     * the 0x7f09060b of llState5.
     */
    public static final int llStateContainer=0x7f09060c;
    public static final int llStep=0x7f09060d;
    public static final int llTips=0x7f09060e;
    public static final int llTitleBar=0x7f09060f;
    public static final int llTuiKuanContainer=0x7f090610;
    public static final int llTuiKuanContainer01=0x7f090611;
    public static final int llUav=0x7f090612;
    public static final int llUseHongBao=0x7f090613;
    public static final int llUseJiFen=0x7f090614;
    public static final int llUseYuE=0x7f090615;
    public static final int llUsed=0x7f090616;
    public static final int llV=0x7f090617;
    public static final int llWXBind=0x7f090618;
    public static final int llWaitBeihuo=0x7f090619;
    public static final int llWaitBeihuoNew=0x7f09061a;
    public static final int llWaitPay=0x7f09061b;
    public static final int llWaitPayNew=0x7f09061c;
    public static final int llWaitPingjia=0x7f09061d;
    public static final int llWaitQuhuo=0x7f09061e;
    public static final int llWanCheng=0x7f09061f;
    public static final int llWonengduihuan=0x7f090620;
    public static final int llYiQuXiao=0x7f090621;
    public static final int llYiZhiFuImg=0x7f090622;
    public static final int llYinXiaoName=0x7f090623;
    public static final int llYouHuiContainer=0x7f090624;
    public static final int llZhiFuFangShi=0x7f090625;
    public static final int llZhifuFangshiItem=0x7f090626;
    /**
     * The names with an underscore right after ll start here. '_' is byte 0x5F, above every
     * uppercase letter (0x41 to 0x5A) and below every lowercase one (0x61 to 0x7A), so each llX
     * name with a capital X comes before this block and llcontent comes after it. ll_2_add_history
     * leads the block since '2' (0x32) is below the 'C' (0x43) of ll_Credits.
     */
    public static final int ll_2_add_history=0x7f090627;
    public static final int ll_Credits=0x7f090628;
    public static final int ll_SecondPage=0x7f090629;
    public static final int ll_ThirdPage=0x7f09062a;
    public static final int ll_TotalDeliveryPrice=0x7f09062b;
    /**
     * ll_aboutUs at 0x7f09062c follows ll_TotalDeliveryPrice (0x7f09062b) because capital 'T'
     * (0x54) is below lowercase 'a' (0x61), so within the underscore block the capitalised words
     * come first.
     */
    public static final int ll_aboutUs=0x7f09062c;
    public static final int ll_account_contanier=0x7f09062d;
    public static final int ll_addTitle=0x7f09062e;
    public static final int ll_addView=0x7f09062f;
    public static final int ll_alert1=0x7f090630;
    public static final int ll_alert2=0x7f090631;
    public static final int ll_all=0x7f090632;
    public static final int ll_backTips=0x7f090633;
    public static final int ll_bg=0x7f090634;
    public static final int ll_birthday=0x7f090635;
    public static final int ll_bottom=0x7f090636;
    public static final int ll_broad=0x7f090637;
    public static final int ll_btn=0x7f090638;
    public static final int ll_btns=0x7f090639;
    public static final int ll_buy0=0x7f09063a;
    public static final int ll_changePwd=0x7f09063b;
    public static final int ll_checkUpdate=0x7f09063c;
    public static final int ll_cityName=0x7f09063d;
    public static final int ll_class=0x7f09063e;
    public static final int ll_clearImg=0x7f09063f;
    public static final int ll_close=0x7f090640;
    public static final int ll_commonSet=0x7f090641;
    public static final int ll_consItem=0x7f090642;
    public static final int ll_container=0x7f090643;
    public static final int ll_countdown=0x7f090644;
    public static final int ll_coupons_item_back_yellow_big=0x7f090645;
    public static final int ll_credit=0x7f090646;
    public static final int ll_deliveryPrice=0x7f090647;
    public static final int ll_dialog=0x7f090648;
    public static final int ll_didi_reservation=0x7f090649;
    public static final int ll_dj_container=0x7f09064a;
    public static final int ll_draw_result=0x7f09064b;
    public static final int ll_exchange=0x7f09064c;
    public static final int ll_fast_auth_button=0x7f09064d;
    public static final int ll_fast_auth_fail_button=0x7f09064e;
    public static final int ll_fast_auth_loading_button=0x7f09064f;
    public static final int ll_fast_auth_success_button=0x7f090650;
    public static final int ll_filter_operate=0x7f090651;
    public static final int ll_filter_seek=0x7f090652;
    /**
     * ll_first (0x7f090653) comes before ll_firstPage (0x7f090654) because a name that is a prefix
     * of another sorts ahead of it. The same rule puts ll_open (0x7f090694) ahead of ll_open2 and
     * ll_time (0x7f0906c3) ahead of ll_timeEnd.
     */
    public static final int ll_first=0x7f090653;
    public static final int ll_firstPage=0x7f090654;
    public static final int ll_focus=0x7f090655;
    public static final int ll_fouthPage=0x7f090656;
    public static final int ll_getFails=0x7f090657;
    public static final int ll_getGoodsType=0x7f090658;
    public static final int ll_getPaper=0x7f090659;
    public static final int ll_getSuccess=0x7f09065a;
    public static final int ll_getTime=0x7f09065b;
    public static final int ll_get_ticket=0x7f09065c;
    public static final int ll_good=0x7f09065d;
    public static final int ll_goodsOrder=0x7f09065e;
    public static final int ll_hand_pos=0x7f09065f;
    public static final int ll_hasSn=0x7f090660;
    public static final int ll_hasnoSn=0x7f090661;
    public static final int ll_haveBindings=0x7f090662;
    public static final int ll_haveCollections=0x7f090663;
    public static final int ll_haveInfo=0x7f090664;
    public static final int ll_haveInfo_default=0x7f090665;
    public static final int ll_haveRecharge=0x7f090666;
    public static final int ll_haveSn=0x7f090667;
    public static final int ll_headLeft=0x7f090668;
    public static final int ll_iMS=0x7f090669;
    public static final int ll_iShare=0x7f09066a;
    public static final int ll_iYC=0x7f09066b;
    public static final int ll_imgSelect=0x7f09066c;
    public static final int ll_imgToast=0x7f09066d;
    public static final int ll_innerNoData=0x7f09066e;
    public static final int ll_invalid_goods=0x7f09066f;
    public static final int ll_isCons=0x7f090670;
    public static final int ll_item=0x7f090671;
    public static final int ll_jt_contener=0x7f090672;
    public static final int ll_left=0x7f090673;
    public static final int ll_live_finish=0x7f090674;
    public static final int ll_live_goods_list_layout=0x7f090675;
    public static final int ll_live_redbag_layout=0x7f090676;
    public static final int ll_live_special_page_list_layout=0x7f090677;
    public static final int ll_live_ticket_list_layout=0x7f090678;
    public static final int ll_livestream=0x7f090679;
    public static final int ll_loaclPay=0x7f09067a;
    public static final int ll_man_zhe_top_bg=0x7f09067b;
    public static final int ll_man_zhe_top_bg_yugao=0x7f09067c;
    public static final int ll_merge_container=0x7f09067d;
    public static final int ll_more=0x7f09067e;
    public static final int ll_ms_list=0x7f09067f;
    public static final int ll_myAccount=0x7f090680;
    public static final int ll_myDg=0x7f090681;
    public static final int ll_myExpressDelivery=0x7f090682;
    public static final int ll_myScoreAccount=0x7f090683;
    public static final int ll_my_erweima=0x7f090684;
    public static final int ll_netPay=0x7f090685;
    public static final int ll_noBindings=0x7f090686;
    public static final int ll_noCollections=0x7f090687;
    /**
     * ll_noData sorts well before ll_no_data: after "ll_no" the next bytes are 'D' (0x44) and '_'
     * (0x5F), so ll_noRecharge through ll_noSearchHistroy fall between them. That spreads the pair
     * from 0x7f090688 to 0x7f09068f, seven steps apart.
     */
    public static final int ll_noData=0x7f090688;
    public static final int ll_noRecharge=0x7f090689;
    public static final int ll_noRedBag=0x7f09068a;
    public static final int ll_noReturnGoods=0x7f09068b;
    public static final int ll_noRule=0x7f09068c;
    public static final int ll_noSearch=0x7f09068d;
    public static final int ll_noSearchHistroy=0x7f09068e;
    public static final int ll_no_data=0x7f09068f;
    public static final int ll_no_net=0x7f090690;
    public static final int ll_nofriends=0x7f090691;
    public static final int ll_nomalGetGoodsTime=0x7f090692;
    public static final int ll_oilGetTime=0x7f090693;
    public static final int ll_open=0x7f090694;
    public static final int ll_open2=0x7f090695;
    public static final int ll_open_O_close=0x7f090696;
    public static final int ll_order=0x7f090697;
    public static final int ll_orderCode=0x7f090698;
    public static final int ll_otherGoods=0x7f090699;
    public static final int ll_plat_ticket=0x7f09069a;
    public static final int ll_player=0x7f09069b;
    public static final int ll_pop=0x7f09069c;
    public static final int ll_pop2=0x7f09069d;
    public static final int ll_price1=0x7f09069e;
    public static final int ll_price_container=0x7f09069f;
    public static final int ll_price_info=0x7f0906a0;
    public static final int ll_privateRule=0x7f0906a1;
    public static final int ll_quality_select=0x7f0906a2;
    public static final int ll_root=0x7f0906a3;
    public static final int ll_roots=0x7f0906a4;
    public static final int ll_scoreTips=0x7f0906a5;
    public static final int ll_searchHistory=0x7f0906a6;
    public static final int ll_second=0x7f0906a7;
    public static final int ll_select=0x7f0906a8;
    public static final int ll_seletcTime=0x7f0906a9;
    public static final int ll_serviceRule=0x7f0906aa;
    public static final int ll_share_activity=0x7f0906ab;
    public static final int ll_share_content=0x7f0906ac;
    public static final int ll_share_goods_success=0x7f0906ad;
    public static final int ll_share_nums=0x7f0906ae;
    public static final int ll_site_item=0x7f0906af;
    public static final int ll_snNumber=0x7f0906b0;
    public static final int ll_snname=0x7f0906b1;
    public static final int ll_station=0x7f0906b2;
    /**
     * ll_step1 to ll_step4 take 0x06b3 to 0x06b6, and the spelled-out names follow in letter order
     * rather than counting order: ll_stepFive (0x7f0906b7), ll_stepFour, ll_stepOne (0x7f0906b9),
     * ll_stepSenvn, ll_stepSix, ll_stepThree, ll_stepTwo (0x7f0906bd). An id value therefore says
     * nothing about where a view sits on screen or in a sequence.
     */
    public static final int ll_step1=0x7f0906b3;
    public static final int ll_step2=0x7f0906b4;
    public static final int ll_step3=0x7f0906b5;
    public static final int ll_step4=0x7f0906b6;
    public static final int ll_stepFive=0x7f0906b7;
    public static final int ll_stepFour=0x7f0906b8;
    public static final int ll_stepOne=0x7f0906b9;
    public static final int ll_stepSenvn=0x7f0906ba;
    public static final int ll_stepSix=0x7f0906bb;
    public static final int ll_stepThree=0x7f0906bc;
    public static final int ll_stepTwo=0x7f0906bd;
    public static final int ll_submit=0x7f0906be;
    public static final int ll_submitFail=0x7f0906bf;
    public static final int ll_submitSuccess=0x7f0906c0;
    public static final int ll_test=0x7f0906c1;
    public static final int ll_third=0x7f0906c2;
    public static final int ll_time=0x7f0906c3;
    public static final int ll_timeEnd=0x7f0906c4;
    public static final int ll_time_address_delivery_container=0x7f0906c5;
    public static final int ll_tips=0x7f0906c6;
    public static final int ll_top=0x7f0906c7;
    public static final int ll_tops=0x7f0906c8;
    public static final int ll_tradePwd=0x7f0906c9;
    public static final int ll_two=0x7f0906ca;
    public static final int ll_twoBg=0x7f0906cb;
    public static final int ll_update=0x7f0906cc;
    public static final int ll_useCouponSn=0x7f0906cd;
    public static final int ll_useMSRedBug=0x7f0906ce;
    public static final int ll_useMsScore=0x7f0906cf;
    public static final int ll_useRedBug=0x7f0906d0;
    public static final int ll_useScore=0x7f0906d1;
    public static final int ll_usedRedBag=0x7f0906d2;
    public static final int ll_validity=0x7f0906d3;
    public static final int ll_zp=0x7f0906d4;
    /**
     * llcontent at 0x7f0906d5 follows ll_zp (0x7f0906d4) because after "ll" the byte 'c' (0x63) is
     * above '_' (0x5F), so the all-lowercase ll names come last in the ll group and lly_main
     * (0x7f0906da) closes it.
     */
    public static final int llcontent=0x7f0906d5;
    public static final int lll=0x7f0906d6;
    public static final int llquhuoma=0x7f0906d7;
    public static final int lltops=0x7f0906d8;
    public static final int lly_login=0x7f0906d9;
    public static final int lly_main=0x7f0906da;
    /**
     * load1 (0x7f0906db) follows lly_main because names are compared byte by byte from the left
     * and the first difference decides: the second bytes are 'o' (0x6F) against 'l' (0x6C).
     */
    public static final int load1=0x7f0906db;
    public static final int load2=0x7f0906dc;
    public static final int load_more_load_end_view=0x7f0906dd;
    public static final int load_more_load_fail_view=0x7f0906de;
    public static final int load_more_loading_view=0x7f0906df;
    /**
     * loadingIv and loadingTv (0x7f0906e0 and 0x7f0906e1) sit after the load_more names, since '_'
     * is below 'i', yet before loading_bar, since 'I' (0x49) and 'T' (0x54) are both below '_'
     * (0x5F).
     */
    public static final int loadingIv=0x7f0906e0;
    public static final int loadingTv=0x7f0906e1;
    public static final int loading_bar=0x7f0906e2;
    public static final int loading_gradually_Iv=0x7f0906e3;
    public static final int loading_image=0x7f0906e4;
    public static final int loading_layout=0x7f0906e5;
    public static final int loading_message=0x7f0906e6;
    public static final int loading_more_progress=0x7f0906e7;
    public static final int loading_progress=0x7f0906e8;
    public static final int loading_text=0x7f0906e9;
    public static final int loading_title_bar=0x7f0906ea;
    public static final int loading_view=0x7f0906eb;
    public static final int loadmore_view=0x7f0906ec;
    public static final int local_name=0x7f0906ed;
    public static final int loginClick=0x7f0906ee;
    public static final int login_code=0x7f0906ef;
    public static final int login_layout=0x7f0906f0;
    public static final int login_phone_layout=0x7f0906f1;
    public static final int login_phonenumber=0x7f0906f2;
    public static final int login_relative_layout=0x7f0906f3;
    public static final int login_root=0x7f0906f4;
    public static final int login_verifynumber=0x7f0906f5;
    public static final int logo=0x7f0906f6;
    public static final int lvDown=0x7f0906f7;
    public static final int lvGoods=0x7f0906f8;
    public static final int lvLeft=0x7f0906f9;
    public static final int lvOrder=0x7f0906fa;
    public static final int lvRight=0x7f0906fb;
    public static final int lvSearchGoods=0x7f0906fc;
    public static final int lvSpecialPageGoods=0x7f0906fd;
    public static final int lvTicket=0x7f0906fe;
    public static final int lvUp=0x7f0906ff;
    public static final int lv_I_Share=0x7f090700;
    public static final int lv_Ms=0x7f090701;
    public static final int lv_addOilHistory=0x7f090702;
    public static final int lv_bindingGoods=0x7f090703;
    public static final int lv_myPopu=0x7f090704;
    public static final int lv_myReturnGoodList=0x7f090705;
    public static final int lv_myReturnGoods=0x7f090706;
    public static final int lv_oilpaymentType=0x7f090707;
    public static final int lv_paperPhone=0x7f090708;
    public static final int lv_payWay=0x7f090709;
    public static final int lv_paymentType=0x7f09070a;
    public static final int lv_rechargePay=0x7f09070b;
    public static final int lv_secondList=0x7f09070c;
    public static final int lv_selectRedBag=0x7f09070d;
    /**
     * ly (0x7f09070e) comes after lv_selectRedBag because 'y' is above 'v', and ly_Agreement
     * follows it as the longer name with the same prefix.
     */
    public static final int ly=0x7f09070e;
    public static final int ly_Agreement=0x7f09070f;
    /**
     * mFrameLayout opens the m names at entry 0x0710, which is 1808. Names with a capital after m
     * (mFrameLayout, mListView, mRootScrollView, mWebView) come first, then m_background, then
     * mail_view_content_layout, in the same uppercase, underscore, lowercase order used
     * throughout.
     */
    public static final int mFrameLayout=0x7f090710;
    public static final int mListView=0x7f090711;
    public static final int mRootScrollView=0x7f090712;
    public static final int mWebView=0x7f090713;
    public static final int m_background=0x7f090714;
    public static final int mail_view_content_layout=0x7f090715;
    public static final int main_container=0x7f090716;
    public static final int main_push_url=0x7f090717;
    public static final int main_resolution_high=0x7f090718;
    public static final int main_resolution_low=0x7f090719;
    public static final int main_resolution_stand=0x7f09071a;
    public static final int main_rg_resolution_row1=0x7f09071b;
    public static final int main_scan_image=0x7f09071c;
    public static final int main_start=0x7f09071d;
    public static final int main_switch_filter=0x7f09071e;
    public static final int man_zhe_bigPic=0x7f09071f;
    public static final int man_zhe_bigPic_yugao=0x7f090720;
    public static final int man_zhe_discount=0x7f090721;
    public static final int man_zhe_discount_yugao=0x7f090722;
    public static final int man_zhe_fen=0x7f090723;
    public static final int man_zhe_goodsName=0x7f090724;
    public static final int man_zhe_goodsName_yugao=0x7f090725;
    public static final int man_zhe_miao=0x7f090726;
    public static final int man_zhe_msq=0x7f090727;
    public static final int man_zhe_msq2=0x7f090728;
    public static final int man_zhe_num=0x7f090729;
    public static final int man_zhe_num_yugao=0x7f09072a;
    public static final int man_zhe_original_price=0x7f09072b;
    public static final int man_zhe_original_price_yugao=0x7f09072c;
    public static final int man_zhe_price=0x7f09072d;
    public static final int man_zhe_price_yugao=0x7f09072e;
    public static final int man_zhe_shi=0x7f09072f;
    public static final int man_zhe_single_unit=0x7f090730;
    public static final int man_zhe_single_unit_yugao=0x7f090731;
    public static final int man_zhe_state_name=0x7f090732;
    public static final int man_zhe_state_name_yugao=0x7f090733;
    public static final int manage_app=0x7f090734;
    public static final int manualOnly=0x7f090735;
    public static final int masked=0x7f090736;
    public static final int master_head=0x7f090737;
    public static final int master_name=0x7f090738;
    public static final int match_constraint=0x7f090739;
    /**
     * match_parent is an id entry worth 0x7f09073a, or 2,131,298,106, and is unrelated to
     * ViewGroup.LayoutParams.MATCH_PARENT, which is -1. Handing this constant to a width or height
     * would request an exact size of over two billion pixels rather than filling the parent;
     * match_constraint just before it is likewise only an id.
     */
    public static final int match_parent=0x7f09073a;
    public static final int material_clock_display=0x7f09073b;
    public static final int material_clock_face=0x7f09073c;
    public static final int material_clock_hand=0x7f09073d;
    public static final int material_clock_period_am_button=0x7f09073e;
    public static final int material_clock_period_pm_button=0x7f09073f;
    public static final int material_clock_period_toggle=0x7f090740;
    public static final int material_hour_text_input=0x7f090741;
    public static final int material_hour_tv=0x7f090742;
    public static final int material_label=0x7f090743;
    public static final int material_minute_text_input=0x7f090744;
    public static final int material_minute_tv=0x7f090745;
    public static final int material_textinput_timepicker=0x7f090746;
    public static final int material_timepicker_cancel_button=0x7f090747;
    public static final int material_timepicker_container=0x7f090748;
    public static final int material_timepicker_edit_text=0x7f090749;
    public static final int material_timepicker_mode_button=0x7f09074a;
    public static final int material_timepicker_ok_button=0x7f09074b;
    public static final int material_timepicker_view=0x7f09074c;
    public static final int material_value_index=0x7f09074d;
    public static final int maxPrice=0x7f09074e;
    public static final int maybe=0x7f09074f;
    public static final int maybe_list=0x7f090750;
    public static final int mediacontroller_play_pause=0x7f090751;
    public static final int mediacontroller_seekbar=0x7f090752;
    public static final int mediacontroller_time_current=0x7f090753;
    public static final int mediacontroller_time_total=0x7f090754;
    public static final int member_list=0x7f090755;
    public static final int menu_button=0x7f090756;
    public static final int menu_button_click_layout=0x7f090757;
    public static final int menu_dialog_items_root=0x7f090758;
    public static final int menu_select_icon=0x7f090759;
    /**
     * message (0x7f09075a) belongs to the application package; framework ids such as
     * android.R.id.message carry package byte 0x01, so the two never compare equal and a lookup
     * with one does not find a view tagged with the other.
     */
    public static final int message=0x7f09075a;
    public static final int messageActivityBottomLayout=0x7f09075b;
    public static final int messageActivityLayout=0x7f09075c;
    public static final int messageCode=0x7f09075d;
    public static final int messageListView=0x7f09075e;
    public static final int message_activity_background=0x7f09075f;
    public static final int message_activity_list_view_container=0x7f090760;
    public static final int message_box_overlay=0x7f090761;
    public static final int message_fragment_container=0x7f090762;
    public static final int message_item_alert=0x7f090763;
    public static final int message_item_audio_container=0x7f090764;
    public static final int message_item_audio_duration=0x7f090765;
    public static final int message_item_audio_playing_animation=0x7f090766;
    public static final int message_item_audio_unread_indicator=0x7f090767;
    public static final int message_item_body=0x7f090768;
    public static final int message_item_content=0x7f090769;
    public static final int message_item_location_address=0x7f09076a;
    public static final int message_item_location_image=0x7f09076b;
    public static final int message_item_name_icon=0x7f09076c;
    public static final int message_item_name_layout=0x7f09076d;
    public static final int message_item_nickname=0x7f09076e;
    public static final int message_item_notification_label=0x7f09076f;
    public static final int message_item_portrait_left=0x7f090770;
    public static final int message_item_portrait_right=0x7f090771;
    public static final int message_item_progress=0x7f090772;
    public static final int message_item_thumb_progress_bar=0x7f090773;
    public static final int message_item_thumb_progress_cover=0x7f090774;
    public static final int message_item_thumb_progress_text=0x7f090775;
    public static final int message_item_thumb_thumbnail=0x7f090776;
    public static final int message_item_time=0x7f090777;
    public static final int message_item_unsupport_container=0x7f090778;
    public static final int message_item_unsupport_desc=0x7f090779;
    public static final int message_item_unsupport_image=0x7f09077a;
    public static final int message_item_unsupport_title=0x7f09077b;
    public static final int message_item_video_play=0x7f09077c;
    public static final int message_list_empty_hint=0x7f09077d;
    public static final int messages_list_layout=0x7f09077e;
    public static final int miao=0x7f09077f;
    public static final int miao1=0x7f090780;
    public static final int middle=0x7f090781;
    public static final int middle_view=0x7f090782;
    /**
     * Entry 0x7f090783. Entry indices are 16-bit, so an id type can hold at most
     * 0x10000 entries before the index would overflow into the type byte.
     */
    public static final int minPrice=0x7f090783;

    /**
     * minPrice01 is the value of minPrice plus one, 0x7f090784; the appended "01" keeps the name
     * directly after its prefix. mine, mini and mins follow because lowercase 'e', 'i' and 's'
     * (0x65, 0x69, 0x73) are all above the 'P' (0x50) of minPrice.
     */
    public static final int minPrice01=0x7f090784;
    public static final int mine=0x7f090785;
    public static final int mini=0x7f090786;
    public static final int mins=0x7f090787;
    public static final int mixAudioFileSpinner=0x7f090788;
    public static final int mixAudioFileSpinnerTestView=0x7f090789;
    public static final int mixAudioNotifyTV=0x7f09078a;
    public static final int mixAudioSeekBarLayout=0x7f09078b;
    public static final int mixAudioVolumeBar=0x7f09078c;
    public static final int mixAudioVolumeTV=0x7f09078d;
    public static final int mll=0x7f09078e;
    public static final int mode=0x7f09078f;
    public static final int month_grid=0x7f090790;
    public static final int month_navigation_bar=0x7f090791;
    public static final int month_navigation_fragment_toggle=0x7f090792;
    public static final int month_navigation_next=0x7f090793;
    public static final int month_navigation_previous=0x7f090794;
    public static final int month_title=0x7f090795;
    public static final int motion_base=0x7f090796;
    public static final int mounth=0x7f090797;
    public static final int move_backward=0x7f090798;
    public static final int move_forward=0x7f090799;
    public static final int mrotateLeft=0x7f09079a;
    public static final int mrotateRight=0x7f09079b;
    public static final int msg_progressBar=0x7f09079c;
    /**
     * The mtrl_ names span 0x7f09079d to 0x7f0907b3, 23 entries, with indices 0x079d (1949) to
     * 0x07b3 (1971). multiply takes 0x07b4 right after them because, after the shared 'm', 'u' is
     * above 't'.
     */
    public static final int mtrl_anchor_parent=0x7f09079d;
    public static final int mtrl_calendar_day_selector_frame=0x7f09079e;
    public static final int mtrl_calendar_days_of_week=0x7f09079f;
    public static final int mtrl_calendar_frame=0x7f0907a0;
    public static final int mtrl_calendar_main_pane=0x7f0907a1;
    public static final int mtrl_calendar_months=0x7f0907a2;
    public static final int mtrl_calendar_selection_frame=0x7f0907a3;
    public static final int mtrl_calendar_text_input_frame=0x7f0907a4;
    public static final int mtrl_calendar_year_selector_frame=0x7f0907a5;
    public static final int mtrl_card_checked_layer_id=0x7f0907a6;
    public static final int mtrl_child_content_container=0x7f0907a7;
    /**
     * Any constant here is accepted as a key by View.setTag(int, Object), which throws
     * IllegalArgumentException for keys whose top byte is below 2; 0x7f0907a8 >>> 24 is 0x7f, or
     * 127, so it passes that check.
     */
    public static final int mtrl_internal_children_alpha_tag=0x7f0907a8;
    public static final int mtrl_motion_snapshot_view=0x7f0907a9;
    public static final int mtrl_picker_fullscreen=0x7f0907aa;
    public static final int mtrl_picker_header=0x7f0907ab;
    public static final int mtrl_picker_header_selection_text=0x7f0907ac;
    public static final int mtrl_picker_header_title_and_selection=0x7f0907ad;
    public static final int mtrl_picker_header_toggle=0x7f0907ae;
    public static final int mtrl_picker_text_input_date=0x7f0907af;
    public static final int mtrl_picker_text_input_range_end=0x7f0907b0;
    public static final int mtrl_picker_text_input_range_start=0x7f0907b1;
    public static final int mtrl_picker_title_text=0x7f0907b2;
    public static final int mtrl_view_tag_bottom_padding=0x7f0907b3;
    public static final int multiply=0x7f0907b4;
    public static final int myGridView=0x7f0907b5;
    public static final int myImageView1=0x7f0907b6;
    public static final int myIv=0x7f0907b7;
    public static final int myList=0x7f0907b8;
    public static final int myTogBtn=0x7f0907b9;
    public static final int name=0x7f0907ba;
    public static final int name_layout=0x7f0907bb;
    public static final int nativebutton=0x7f0907bc;
    public static final int navigation_bar_item_icon_view=0x7f0907bd;
    public static final int navigation_bar_item_labels_group=0x7f0907be;
    public static final int navigation_bar_item_large_label_view=0x7f0907bf;
    public static final int navigation_bar_item_small_label_view=0x7f0907c0;
    public static final int navigation_header_container=0x7f0907c1;
    /**
     * negativeButton (0x7f0907c2), neutralButton (0x7f0907c4) and positiveButton (0x7f09088b) are
     * view ids, not the DialogInterface.BUTTON_NEGATIVE, BUTTON_NEUTRAL and BUTTON_POSITIVE values
     * -2, -3 and -1 that an AlertDialog passes to its click listener. Comparing that which
     * argument to one of these constants never matches.
     */
    public static final int negativeButton=0x7f0907c2;
    public static final int network_anomaly_error=0x7f0907c3;
    public static final int neutralButton=0x7f0907c4;
    public static final int never=0x7f0907c5;
    public static final int neverCompleteToEnd=0x7f0907c6;
    public static final int neverCompleteToStart=0x7f0907c7;
    public static final int new_message_tip_head_image_view=0x7f0907c8;
    public static final int new_message_tip_layout=0x7f0907c9;
    public static final int new_message_tip_text_view=0x7f0907ca;
    public static final int new_price=0x7f0907cb;
    public static final int next_time=0x7f0907cc;
    public static final int nfc_next_button=0x7f0907cd;
    public static final int nickname_container=0x7f0907ce;
    public static final int nim_message_item_text_body=0x7f0907cf;
    public static final int nimeditTextMessage=0x7f0907d0;
    public static final int noScroll=0x7f0907d1;
    public static final int noState=0x7f0907d2;
    public static final int no_cancel_plan_tv=0x7f0907d3;
    public static final int no_filter_btn=0x7f0907d4;
    public static final int no_gift_tip=0x7f0907d5;
    public static final int no_stocks=0x7f0907d6;
    /**
     * none, normal, north and never are ordinary entries; each name appears once in the class,
     * which Java enforces because two fields with one name do not compile. none takes 0x7f0907d7
     * only from its place in the sort.
     */
    public static final int none=0x7f0907d7;
    public static final int none_word_btn=0x7f0907d8;
    public static final int normal=0x7f0907d9;
    public static final int north=0x7f0907da;
    public static final int notification_background=0x7f0907db;
    public static final int notification_diffsize=0x7f0907dc;
    public static final int notification_fullsize=0x7f0907dd;
    public static final int notification_icon=0x7f0907de;
    public static final int notification_layout=0x7f0907df;
    public static final int notification_main_column=0x7f0907e0;
    public static final int notification_main_column_container=0x7f0907e1;
    public static final int notification_name=0x7f0907e2;
    public static final int notification_right=0x7f0907e3;
    public static final int notification_right_left=0x7f0907e4;
    public static final int notification_right_top_left=0x7f0907e5;
    public static final int notification_right_under_left=0x7f0907e6;
    public static final int notification_update_icon=0x7f0907e7;
    public static final int notification_update_text=0x7f0907e8;
    public static final int notification_version=0x7f0907e9;
    public static final int nsv=0x7f0907ea;
    public static final int number=0x7f0907eb;
    public static final int numberPassword=0x7f0907ec;
    public static final int number_edit=0x7f0907ed;
    public static final int numberbar1=0x7f0907ee;
    public static final int nums=0x7f0907ef;
    /**
     * The ocr_ names fill consecutive entries from 0x7f0907f0 through 0x7f090818, and off follows
     * at 0x7f090819. The group size comes from the endpoints: 0x818 minus 0x7f0 is 0x28, or 40
     * steps, so the group holds 41 names.
     */
    public static final int ocr_alert_exit_identity=0x7f0907f0;
    public static final int ocr_alert_retry_identitiy=0x7f0907f1;
    public static final int ocr_close_shark_img=0x7f0907f2;
    public static final int ocr_comm_back_button=0x7f0907f3;
    public static final int ocr_comm_back_icon=0x7f0907f4;
    public static final int ocr_comm_next_button=0x7f0907f5;
    public static final int ocr_do_take_picture=0x7f0907f6;
    public static final int ocr_exit_alert_overlay=0x7f0907f7;
    public static final int ocr_guide_stage_view=0x7f0907f8;
    public static final int ocr_idcard_infos_page=0x7f0907f9;
    public static final int ocr_identity_error_message=0x7f0907fa;
    public static final int ocr_identity_error_overlay=0x7f0907fb;
    public static final int ocr_identity_error_page=0x7f0907fc;
    public static final int ocr_identity_error_page_close=0x7f0907fd;
    public static final int ocr_identity_error_retry=0x7f0907fe;
    public static final int ocr_identity_error_title=0x7f0907ff;
    public static final int ocr_identity_info_idcard=0x7f090800;
    public static final int ocr_identity_info_name=0x7f090801;
    public static final int ocr_identity_net_error_overlay=0x7f090802;
    public static final int ocr_loading_overlay=0x7f090803;
    public static final int ocr_loading_tips=0x7f090804;
    public static final int ocr_photo_rect=0x7f090805;
    public static final int ocr_stage_line_left=0x7f090806;
    public static final int ocr_stage_line_right=0x7f090807;
    public static final int ocr_take_photo_bottom_tips=0x7f090808;
    public static final int ocr_take_photo_button_retry_confirm=0x7f090809;
    public static final int ocr_take_photo_close=0x7f09080a;
    public static final int ocr_take_photo_confirm=0x7f09080b;
    public static final int ocr_take_photo_img_content=0x7f09080c;
    public static final int ocr_take_photo_rect_frame_tips=0x7f09080d;
    public static final int ocr_take_photo_rect_mask=0x7f09080e;
    public static final int ocr_take_photo_require_button=0x7f09080f;
    public static final int ocr_take_photo_require_close=0x7f090810;
    public static final int ocr_take_photo_require_overlay=0x7f090811;
    public static final int ocr_take_photo_require_page=0x7f090812;
    public static final int ocr_take_photo_retry=0x7f090813;
    public static final int ocr_take_photo_shark=0x7f090814;
    public static final int ocr_take_photo_surface_view=0x7f090815;
    public static final int ocr_take_photo_take_button=0x7f090816;
    public static final int ocr_take_photo_top_tips=0x7f090817;
    public static final int ocr_taken_picture_img=0x7f090818;
    public static final int off=0x7f090819;
    public static final int oilDetailWeb=0x7f09081a;
    public static final int oilName=0x7f09081b;
    /**
     * oiv1 to oiv9 run from 0x7f09081c to 0x7f090824, and oivItem follows at 0x7f090825 because
     * 'I' (0x49) is above '9' (0x39). A name oiv10 would sort between oiv1 and oiv2, since '0' is
     * below '2', and on the next build push oiv2 through oivItem up by one.
     */
    public static final int oiv1=0x7f09081c;
    public static final int oiv2=0x7f09081d;
    public static final int oiv3=0x7f09081e;
    public static final int oiv4=0x7f09081f;
    public static final int oiv5=0x7f090820;
    public static final int oiv6=0x7f090821;
    public static final int oiv7=0x7f090822;
    public static final int oiv8=0x7f090823;
    public static final int oiv9=0x7f090824;
    public static final int oivItem=0x7f090825;
    /**
     * okBtn (0x7f090826) and ok_btn (0x7f090827) are separate entries despite the similar names;
     * 'B' (0x42) sorting below '_' (0x5F) puts okBtn first.
     */
    public static final int okBtn=0x7f090826;
    public static final int ok_btn=0x7f090827;
    public static final int on=0x7f090828;
    public static final int one_count_btn=0x7f090829;
    public static final int online_count_text=0x7f09082a;
    public static final int openQQ=0x7f09082b;
    public static final int openWX=0x7f09082c;
    public static final int order=0x7f09082d;
    public static final int orderList=0x7f09082e;
    public static final int orderState=0x7f09082f;
    public static final int orderStateBeizhu=0x7f090830;
    public static final int orderStateName=0x7f090831;
    public static final int orderTime=0x7f090832;
    public static final int originalPrice=0x7f090833;
    public static final int originalPrice1=0x7f090834;
    public static final int other=0x7f090835;
    public static final int other_operation=0x7f090836;
    public static final int outline=0x7f090837;
    public static final int outward=0x7f090838;
    public static final int over=0x7f090839;
    public static final int overshoot=0x7f09083a;
    public static final int packed=0x7f09083b;
    public static final int parallax=0x7f09083c;
    public static final int param_layout=0x7f09083d;
    public static final int param_selection_layout=0x7f09083e;
    public static final int param_wrapper_layout=0x7f09083f;
    public static final int parent=0x7f090840;
    public static final int parentPanel=0x7f090841;
    public static final int parentRelative=0x7f090842;
    public static final int parent_matrix=0x7f090843;
    public static final int password_toggle=0x7f090844;
    public static final int path=0x7f090845;
    public static final int pathRelative=0x7f090846;
    public static final int pay=0x7f090847;
    public static final int pb=0x7f090848;
    public static final int pd_invitation=0x7f090849;
    public static final int peekHeight=0x7f09084a;
    public static final int percent=0x7f09084b;
    public static final int periscope=0x7f09084c;
    public static final int permission_toast_view=0x7f09084d;
    public static final int phoneList_lv=0x7f09084e;
    public static final int phoneNum=0x7f09084f;
    public static final int phone_login=0x7f090850;
    public static final int phone_verify_login=0x7f090851;
    /**
     * The picker_ names take 0x7f090852 to 0x7f090868, 23 entries. Sorting is by the whole name,
     * so picker_image_folder_listView precedes picker_image_folder_loading ('i' below 'o'), and
     * picker_photofolder_cover follows picker_photo_grid_item_select_hotpot since '_' is below
     * 'f'.
     */
    public static final int picker_album_fragment=0x7f090852;
    public static final int picker_bottombar=0x7f090853;
    public static final int picker_bottombar_preview=0x7f090854;
    public static final int picker_bottombar_select=0x7f090855;
    public static final int picker_image_folder_listView=0x7f090856;
    public static final int picker_image_folder_loading=0x7f090857;
    public static final int picker_image_folder_loading_empty=0x7f090858;
    public static final int picker_image_folder_loading_tips=0x7f090859;
    public static final int picker_image_preview_operator_bar=0x7f09085a;
    public static final int picker_image_preview_orignal_image=0x7f09085b;
    public static final int picker_image_preview_orignal_image_tip=0x7f09085c;
    public static final int picker_image_preview_photos_select=0x7f09085d;
    public static final int picker_image_preview_root=0x7f09085e;
    public static final int picker_image_preview_send=0x7f09085f;
    public static final int picker_image_preview_viewpager=0x7f090860;
    public static final int picker_images_gridview=0x7f090861;
    public static final int picker_photo_grid_item_img=0x7f090862;
    public static final int picker_photo_grid_item_select=0x7f090863;
    public static final int picker_photo_grid_item_select_hotpot=0x7f090864;
    public static final int picker_photofolder_cover=0x7f090865;
    public static final int picker_photofolder_info=0x7f090866;
    public static final int picker_photofolder_num=0x7f090867;
    public static final int picker_photos_fragment=0x7f090868;
    /**
     * picture_1, picture_1_layout, picture_2 and the rest interleave because each _layout name
     * extends the shorter one. picture_1_layout (0x7f09086a) sits between picture_1 (0x7f090869)
     * and picture_2 (0x7f09086b), so here each layout id is its picture id plus one.
     */
    public static final int picture_1=0x7f090869;
    public static final int picture_1_layout=0x7f09086a;
    public static final int picture_2=0x7f09086b;
    public static final int picture_2_layout=0x7f09086c;
    public static final int picture_3=0x7f09086d;
    public static final int picture_3_layout=0x7f09086e;
    public static final int pin=0x7f09086f;
    public static final int plat_arr=0x7f090870;
    public static final int play_btn=0x7f090871;
    public static final int play_toolbar=0x7f090872;
    public static final int player_exit=0x7f090873;
    public static final int player_rb_decoder_hardware=0x7f090874;
    public static final int player_rb_decoder_software=0x7f090875;
    public static final int player_rb_source_livestream=0x7f090876;
    public static final int player_rb_source_video_on_demand=0x7f090877;
    public static final int player_rg_decoder_type=0x7f090878;
    public static final int player_rg_source_type=0x7f090879;
    public static final int pns_nav_return=0x7f09087a;
    public static final int pns_nav_title=0x7f09087b;
    public static final int pns_optional_layer_container=0x7f09087c;
    public static final int pns_protocol_checkbox=0x7f09087d;
    public static final int pns_protocol_textview=0x7f09087e;
    public static final int point1=0x7f09087f;
    public static final int point2=0x7f090880;
    public static final int popLayoutId=0x7f090881;
    public static final int pop_del=0x7f090882;
    public static final int pop_layout=0x7f090883;
    public static final int pop_ok=0x7f090884;
    public static final int popmenu_listview=0x7f090885;
    public static final int popup_menu_icon=0x7f090886;
    public static final int popup_menu_title=0x7f090887;
    public static final int popup_window=0x7f090888;
    public static final int portrait_panel=0x7f090889;
    public static final int position=0x7f09088a;
    public static final int positiveButton=0x7f09088b;
    public static final int postLayout=0x7f09088c;
    public static final int praiseRate=0x7f09088d;
    public static final int preview_view=0x7f09088e;
    public static final int previous_btn=0x7f09088f;
    /**
     * price (0x7f090890), price1 and priceBar follow one another: the bare prefix first, then '1'
     * (0x31), then 'B' (0x42).
     */
    public static final int price=0x7f090890;
    public static final int price1=0x7f090891;
    public static final int priceBar=0x7f090892;
    public static final int proBar_Download=0x7f090893;
    public static final int process_loading_text=0x7f090894;
    public static final int product_descrip=0x7f090895;
    public static final int product_price=0x7f090896;
    public static final int product_subject=0x7f090897;
    public static final int progress=0x7f090898;
    public static final int progressBar=0x7f090899;
    public static final int progressBar1=0x7f09089a;
    public static final int progress_circular=0x7f09089b;
    public static final int progress_horizontal=0x7f09089c;
    public static final int progress_layout=0x7f09089d;
    public static final int progress_view=0x7f09089e;
    /**
     * The pull names run with capitals first, from pullDownFromTop through pullUpFromBottom
     * (0x7f0908a9), and pull_icon comes after them at 0x7f0908aa because '_' is above every
     * capital letter.
     */
    public static final int pullDownFromTop=0x7f09089f;
    public static final int pullFromEnd=0x7f0908a0;
    public static final int pullFromStart=0x7f0908a1;
    public static final int pullList=0x7f0908a2;
    public static final int pullListNextHigh=0x7f0908a3;
    public static final int pullListNowHigh=0x7f0908a4;
    public static final int pullToRefresh_gridview_id=0x7f0908a5;
    public static final int pullToRefresh_internalViewId=0x7f0908a6;
    public static final int pullToRefresh_scrollview_id=0x7f0908a7;
    public static final int pullToRefresh_webview_id=0x7f0908a8;
    public static final int pullUpFromBottom=0x7f0908a9;
    public static final int pull_icon=0x7f0908aa;
    public static final int pull_to_refresh_image=0x7f0908ab;
    public static final int pull_to_refresh_progress=0x7f0908ac;
    public static final int pull_to_refresh_sub_text=0x7f0908ad;
    public static final int pull_to_refresh_text=0x7f0908ae;
    public static final int pushPrograssBar=0x7f0908af;
    /**
     * The push_notification_ names fill 0x7f0908b0 to 0x7f0908ce, 31 entries, with push_root_view
     * after them at 0x7f0908cf because 'r' is above 'n'.
     */
    public static final int push_notification_banner_icon=0x7f0908b0;
    public static final int push_notification_banner_img=0x7f0908b1;
    public static final int push_notification_banner_layout=0x7f0908b2;
    public static final int push_notification_big_icon=0x7f0908b3;
    public static final int push_notification_content=0x7f0908b4;
    public static final int push_notification_content_one_line=0x7f0908b5;
    public static final int push_notification_date=0x7f0908b6;
    public static final int push_notification_dot=0x7f0908b7;
    public static final int push_notification_fb_content=0x7f0908b8;
    /**
     * The no_like1 to no_like4 entries are 0x7f0908b9 to 0x7f0908bc; push_notification_fb_content
     * just before them is 0x7f0908b8 because the bare name is their common prefix.
     */
    public static final int push_notification_fb_content_no_like1=0x7f0908b9;
    public static final int push_notification_fb_content_no_like2=0x7f0908ba;
    public static final int push_notification_fb_content_no_like3=0x7f0908bb;
    public static final int push_notification_fb_content_no_like4=0x7f0908bc;
    public static final int push_notification_for_bottom_margin=0x7f0908bd;
    public static final int push_notification_header_expand=0x7f0908be;
    public static final int push_notification_header_neg_fb=0x7f0908bf;
    public static final int push_notification_layout_lefttop=0x7f0908c0;
    public static final int push_notification_layout_time=0x7f0908c1;
    public static final int push_notification_main_layout=0x7f0908c2;
    public static final int push_notification_null=0x7f0908c3;
    public static final int push_notification_small_icon=0x7f0908c4;
    public static final int push_notification_style_1=0x7f0908c5;
    public static final int push_notification_style_1_banner_icon=0x7f0908c6;
    public static final int push_notification_style_1_big_icon=0x7f0908c7;
    public static final int push_notification_style_1_content=0x7f0908c8;
    public static final int push_notification_style_1_date=0x7f0908c9;
    public static final int push_notification_style_1_main_layout=0x7f0908ca;
    public static final int push_notification_style_1_title=0x7f0908cb;
    public static final int push_notification_style_default=0x7f0908cc;
    public static final int push_notification_sub_title=0x7f0908cd;
    public static final int push_notification_title=0x7f0908ce;
    public static final int push_root_view=0x7f0908cf;
    public static final int qiang_gou_state_name=0x7f0908d0;
    public static final int qrcode_iv_back=0x7f0908d1;
    public static final int qrcode_layout=0x7f0908d2;
    public static final int quickGetBtn=0x7f0908d3;
    public static final int quit=0x7f0908d4;
    public static final int quit_team=0x7f0908d5;
    public static final int radio=0x7f0908d6;
    public static final int range=0x7f0908d7;
    public static final int rate=0x7f0908d8;
    /**
     * rate_img1 to rate_img4 take 0x08d9 to 0x08dc and rate_txt1 to rate_txt4 take 0x08dd to
     * 0x08e0, so in this build rate_imgN + 4 equals rate_txtN, as 0x08d9 + 4 = 0x08dd shows. That
     * offset holds only while both groups stay four long and nothing sorts between them.
     */
    public static final int rate_img1=0x7f0908d9;
    public static final int rate_img2=0x7f0908da;
    public static final int rate_img3=0x7f0908db;
    public static final int rate_img4=0x7f0908dc;
    public static final int rate_txt1=0x7f0908dd;
    public static final int rate_txt2=0x7f0908de;
    public static final int rate_txt3=0x7f0908df;
    public static final int rate_txt4=0x7f0908e0;
    public static final int ratio=0x7f0908e1;
    public static final int rb_next=0x7f0908e2;
    public static final int rc_viewpager=0x7f0908e3;
    public static final int rdoBtn_canUse=0x7f0908e4;
    public static final int rdoBtn_outDate=0x7f0908e5;
    public static final int rdoBtn_rechargeBill=0x7f0908e6;
    public static final int rdoBtn_rechargeFlow=0x7f0908e7;
    public static final int rdoBtn_used=0x7f0908e8;
    public static final int rdoGp=0x7f0908e9;
    public static final int reCharge_item_GridView=0x7f0908ea;
    public static final int reFlow_item_GridView=0x7f0908eb;
    public static final int read_code=0x7f0908ec;
    public static final int read_text=0x7f0908ed;
    public static final int realP=0x7f0908ee;
    public static final int realP01=0x7f0908ef;
    /**
     * rec_install1 to rec_install4 (0x08f0 to 0x08f3) come before recommend1 because the first
     * three bytes match and then '_' (0x5F) is below 'o' (0x6F). The recommend names then run by
     * suffix: recommend1 to recommend4, then recommend_lin, recommend_logo and recommend_pro in
     * letter order, each four long.
     */
    public static final int rec_install1=0x7f0908f0;
    public static final int rec_install2=0x7f0908f1;
    public static final int rec_install3=0x7f0908f2;
    public static final int rec_install4=0x7f0908f3;
    public static final int recommend1=0x7f0908f4;
    public static final int recommend2=0x7f0908f5;
    public static final int recommend3=0x7f0908f6;
    public static final int recommend4=0x7f0908f7;
    /**
     * recommend_lin1 (0x7f0908f8) is recommend1 (0x7f0908f4) plus four, and recommend_logo1 and
     * recommend_pro1 each add four again, reaching 0x7f0908fc and 0x7f090900. The offset of four
     * between matching members holds only while each group keeps four names and nothing else sorts
     * among them.
     */
    public static final int recommend_lin1=0x7f0908f8;
    public static final int recommend_lin2=0x7f0908f9;
    public static final int recommend_lin3=0x7f0908fa;
    public static final int recommend_lin4=0x7f0908fb;
    public static final int recommend_logo1=0x7f0908fc;
    public static final int recommend_logo2=0x7f0908fd;
    public static final int recommend_logo3=0x7f0908fe;
    public static final int recommend_logo4=0x7f0908ff;
    public static final int recommend_pro1=0x7f090900;
    public static final int recommend_pro2=0x7f090901;
    public static final int recommend_pro3=0x7f090902;
    public static final int recommend_pro4=0x7f090903;
    public static final int record_btn=0x7f090904;
    public static final int record_times=0x7f090905;
    public static final int recording_btn=0x7f090906;
    public static final int recording_id=0x7f090907;
    public static final int recording_layout=0x7f090908;
    public static final int recording_progress=0x7f090909;
    public static final int rectangles=0x7f09090a;
    public static final int recycler_view=0x7f09090b;
    public static final int red_btn=0x7f09090c;
    public static final int red_word_btn=0x7f09090d;
    public static final int refresh_loading_indicator=0x7f09090e;
    public static final int refresh_view=0x7f09090f;
    public static final int refreshing_icon=0x7f090910;
    public static final int refreshing_indicator=0x7f090911;
    public static final int registerClick=0x7f090912;
    public static final int register_layout=0x7f090913;
    public static final int register_login_tip=0x7f090914;
    public static final int regular_team_nickname=0x7f090915;
    /**
     * relativeLayout1 (0x7f090916) is an id like any other; the digit in a name plays no part in
     * its value, which comes only from the entry's place in the sort.
     */
    public static final int relativeLayout1=0x7f090916;
    public static final int remark=0x7f090917;
    public static final int remember_pwd=0x7f090918;
    public static final int render_layout=0x7f090919;
    public static final int reset=0x7f09091a;
    public static final int resizableImageView=0x7f09091b;
    public static final int restart_preview=0x7f09091c;
    public static final int retry_btn=0x7f09091d;
    public static final int return_scan_result=0x7f09091e;
    public static final int reverseSawtooth=0x7f09091f;
    public static final int rflHotSearch=0x7f090920;
    public static final int right=0x7f090921;
    public static final int rightToLeft=0x7f090922;
    public static final int right_icon=0x7f090923;
    public static final int right_side=0x7f090924;
    public static final int rightline=0x7f090925;
    public static final int rights=0x7f090926;
    public static final int riv=0x7f090927;
    public static final int rivPic=0x7f090928;
    /**
     * rl, rl01 and rl2ShopCar take 0x7f090929, 0x7f09092a and 0x7f09092b: the bare prefix first,
     * then '0' (0x30) before '2' (0x32), then the rl names with a capital letter, and rl_Balance
     * last since '_' is above every capital.
     */
    public static final int rl=0x7f090929;
    public static final int rl01=0x7f09092a;
    public static final int rl2ShopCar=0x7f09092b;
    public static final int rl2ShopCarOfMerge=0x7f09092c;
    public static final int rlBac=0x7f09092d;
    public static final int rlBg=0x7f09092e;
    public static final int rlBottomBarOfMerge=0x7f09092f;
    public static final int rlCouponLeft=0x7f090930;
    public static final int rlCouponRight=0x7f090931;
    public static final int rlCtrl=0x7f090932;
    public static final int rlDateSelecter=0x7f090933;
    public static final int rlExplain=0x7f090934;
    public static final int rlGridContainer=0x7f090935;
    public static final int rlHaveGuaGuaLe=0x7f090936;
    public static final int rlInfo=0x7f090937;
    public static final int rlIsOver=0x7f090938;
    public static final int rlIsPlaying=0x7f090939;
    public static final int rlItem=0x7f09093a;
    public static final int rlLeft=0x7f09093b;
    public static final int rlLiveRedbagSmallContainer=0x7f09093c;
    public static final int rlManZeng=0x7f09093d;
    public static final int rlNext=0x7f09093e;
    public static final int rlPrice=0x7f09093f;
    public static final int rlProgress=0x7f090940;
    public static final int rlRichpushTitleBar=0x7f090941;
    public static final int rlRoot=0x7f090942;
    public static final int rlSearch=0x7f090943;
    public static final int rlSearchHistory=0x7f090944;
    public static final int rlSelfWithdrawal=0x7f090945;
    public static final int rlShifuYouhuiContainer=0x7f090946;
    public static final int rlSur=0x7f090947;
    public static final int rlSwitchSelfOrUAV=0x7f090948;
    public static final int rlToStart=0x7f090949;
    public static final int rlTop=0x7f09094a;
    public static final int rlTopBar=0x7f09094b;
    public static final int rlTop_man_zhe=0x7f09094c;
    public static final int rlVP=0x7f09094d;
    public static final int rlVPContaner=0x7f09094e;
    public static final int rlVip=0x7f09094f;
    /**
     * rl_Balance holds the highest value here, 0x7f090950, whose entry is 0x0950 or 2384. From the
     * lowest entry, 1455, that is 929 steps, so the constants from 0x7f0905af to this one number
     * 930 and each is distinct.
     */
    public static final int rl_Balance=0x7f090950;
}
