/*
 * Lets the user pick fuel coupons for an order from three groups (the yc, fx and ms lists inside
 * the "returnDates" intent extra), or choose to use none, and keeps the choice in public static
 * fields that outlive the activity. initData fills each group and restores the earlier choice from
 * those statics. The header click handlers switch a group between a collapsed one-coupon view and
 * its full list, and the item and "none" handlers update the selection indexes. The ms group
 * allows several picks, up to a count from the response, tracked in selectedMsPositions and
 * msSelectStates. Snapshots taken on entry and on submit are copied back into the statics on back
 * and in onDestroy, so only a submitted choice survives the screen.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbenia.android.jscf.adapter.CouponListAdapter3;
import com.zalbenia.android.jscf.adapter.CouponSnAccessAdapter;
import com.zalbenia.android.jscf.adapter.CouponSnMsListAdapter;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonOilOrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.SelectFuleSelectVo;
import com.zalbenia.android.jscf.response.couponSnAccessVo;
import com.zalbenia.android.jscf.response.couponSnFXListVo;
import com.zalbenia.android.jscf.response.couponSnMSListVo;
import com.zalbenia.android.jscf.view.MyListView01;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewFuleTicketSelectActivity extends BaseActivity {
    private ImageView checkImage;
    private ScrollView scrollView;
    private RelativeLayout ycContainer, couponContainer;
    private RelativeLayout fxHeader, msHeader, ycHeader;
    private TextView msExpandText, fxExpandText, ycExpandText;
    private ImageView msArrow, fxArrow, ycArrow;
    private MyListView01 msListView, fxListView, ycListView;
    private LinearLayout fxLayout, msLayout, ycLayout, emptyLayout;
    private View msDivider, fxDivider;
    /**
     * Collects the chosen ms coupon ids, each followed by a comma, when the submit button builds
     * selectedCodeIds. It is never reset; submit finishes the activity right after using it.
     */
    private StringBuffer sb = new StringBuffer();
    private ArrayList<String> companyIdLists = new ArrayList();
    private TextView ycTitleText, fxTitleText, msTitleText;
    /**
     * Replaced in initData by the deserialized "returnDates" extra. The ms click handlers read the
     * group's allowed selection count from it on every tap.
     */
    CommonOilOrderDetailHttpResponse response = new CommonOilOrderDetailHttpResponse();
    /**
     * Mode passed to an adapter whenever a group shows its full list. The collapsed one-coupon
     * view uses "0" when the shown coupon is the chosen one, and "2" when the group has no choice.
     */
    private String adapterMode = "1";
    /**
     * Indexes into msList of the chosen ms coupons, oldest first, so the first entry is the one
     * dropped when the selection limit is exceeded. It is static, so it survives between openings
     * of this screen.
     */
    public static List<Integer> selectedMsPositions = new ArrayList<>();
    /**
     * Comma-separated snCodeID values of the chosen ms coupons, or an empty string; written only
     * by the submit handler.
     */
    public static String selectedCodeIds;
    /**
     * Maps each msList index to whether that coupon is chosen. initData rebuilds it with one false
     * entry per coupon, so lookups by a valid position unbox a real Boolean.
     */
    public static HashMap<Integer, Boolean> msSelectStates;
    private ArrayList<couponSnAccessVo> ycList = new ArrayList();
    private ArrayList<couponSnFXListVo> fxList = new ArrayList();
    private ArrayList<couponSnMSListVo> msList = new ArrayList();
    /**
     * These static lists get one SelectFuleSelectVo per coupon, with isSelect "0", built in
     * initData. initData appends to them and does not clear them first.
     */
    public static ArrayList<SelectFuleSelectVo> ycSelectVos = new ArrayList();
    public static ArrayList<SelectFuleSelectVo> fxSelectVos = new ArrayList();
    public static ArrayList<SelectFuleSelectVo> msSelectVos = new ArrayList();
    /**
     * One-element lists holding the coupon shown while a group is collapsed. The header and item
     * handlers swap that element with remove(0) followed by add, so they expect initData to have
     * put one in.
     */
    private ArrayList<couponSnAccessVo> ycSelectedCoupons = new ArrayList();
    private ArrayList<couponSnFXListVo> fxSelectedCoupons = new ArrayList();
    private ArrayList<couponSnMSListVo> msSelectedCoupons = new ArrayList();
    private static CouponSnAccessAdapter ycAdapter;
    private CouponListAdapter3 fxAdapter;
    private CouponSnMsListAdapter msAdapter;
    /**
     * True after the "use no coupon" row is tapped, and false again once a selectable coupon is
     * tapped. While it is true, collapsing a group shows its first coupon unchosen.
     */
    private boolean noneSelected = false;
    /**
     * Chosen index into each group's list, kept as a string, with "-1" meaning no choice. It is
     * parsed with Integer.valueOf wherever a coupon is looked up by it.
     */
    public static String selectedFxIndex = "-1", selectedMsIndex = "-1", selectedYcIndex = "-1";
    /**
     * When a group has no stored choice, initData picks that group's first coupon if the matching
     * flag is set.
     */
    public static boolean ycAutoSelect, msAutoSelect, fxAutoSelect;
    /**
     * Each flag is false while its group shows the full list and true while it shows the single
     * collapsed coupon. The item handlers use it to tell which list a tapped position indexes.
     */
    private boolean msExpanded = true, fxExpanded = true, ycExpanded = true;
    /**
     * Snapshots of the static indexes, taken in initData and again on submit. They are copied back
     * on back press and in onDestroy to undo changes that were not submitted.
     */
    private String savedYcIndex, savedFxIndex, savedMsIndex;
    /**
     * Copy taken when the instance is created, before initData runs. Submit replaces it, and the
     * restore paths copy it back into selectedMsPositions.
     */
    private List<Integer> savedMsPositions = new ArrayList<>(selectedMsPositions);
    private Button submitButton;
    private TextView titleText, ruleText;
    private ImageButton backButton;
    private RelativeLayout redBagLayout;
    private LinearLayout checkLayout, oilHistoryLayout, helpLayout;
    private ImageView bgImage;
    private boolean submitted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_fule_ticket_select;
    }

    @Override
    protected void initView() {
        ruleText = (TextView) findViewById(R.id.tv_rule_text);
        TextView textView = (TextView) findViewById(R.id.tv_rule_title);
        titleText = (TextView) findViewById(R.id.tv_title_ticket);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        bgImage = findViewById(R.id.iv_bg);
        msArrow = (ImageView) findViewById(R.id.iv_msArrow);
        fxArrow = (ImageView) findViewById(R.id.iv_fxArrow);
        ycArrow = (ImageView) findViewById(R.id.iv_ycArrow);
        redBagLayout = (RelativeLayout) findViewById(R.id.tabBar_toRedBag);
        msHeader = (RelativeLayout) findViewById(R.id.rl_msHeader);
        fxHeader = (RelativeLayout) findViewById(R.id.rl_fxHeader);
        ycHeader = (RelativeLayout) findViewById(R.id.rl_ycHeader);
        scrollView = (ScrollView) findViewById(R.id.scv_scrollView);
        ycListView = (MyListView01) findViewById(R.id.lv_ycList);
        fxListView = (MyListView01) findViewById(R.id.lv_fxList);
        msListView = (MyListView01) findViewById(R.id.lv_msList);
        ycLayout = (LinearLayout) findViewById(R.id.ll_ycLayout);
        fxLayout = (LinearLayout) findViewById(R.id.ll_fxLayout);
        msLayout = (LinearLayout) findViewById(R.id.ll_msLayout);
        msDivider = findViewById(R.id.view_msDivider);
        fxDivider = findViewById(R.id.view_fxDivider);
        ycTitleText = (TextView) findViewById(R.id.tv_ycTitleText);
        fxTitleText = (TextView) findViewById(R.id.tv_share);
        msTitleText = (TextView) findViewById(R.id.tv_msTitleText);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        ycContainer = (RelativeLayout) findViewById(R.id.rl_ycContainer);
        oilHistoryLayout = (LinearLayout) findViewById(R.id.ll_oilHistoryLayout);
        submitButton = (Button) findViewById(R.id.btn_submit);
        couponContainer = (RelativeLayout) findViewById(R.id.rl_couponContainer);
        bgImage.setBackgroundResource(R.drawable.ic_ticket_none_selected);
        checkImage = (ImageView) findViewById(R.id.iv_check);
        checkLayout = (LinearLayout) findViewById(R.id.ll_checkLayout);
        helpLayout = (LinearLayout) findViewById(R.id.ll_helpLayout);
        // Underlines the rule text through its Paint; anti-aliasing smooths the drawn line and
        // glyphs.
        ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleText.getPaint().setAntiAlias(true);
        msExpandText = (TextView) findViewById(R.id.expandText3);
        fxExpandText = (TextView) findViewById(R.id.expandText2);
        ycExpandText = (TextView) findViewById(R.id.expandText1);

        ycHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header label doubles as the state flag. While it reads "展开" the group is
                // collapsed, so a click shows the whole list with adapterMode, marks the list as
                // full, and flips the label to "收起".
                if (ycExpandText.getText().toString().equals("展开")) {
                    ycAdapter = new CouponSnAccessAdapter(activity, ycList, adapterMode);
                    ycListView.setAdapter(ycAdapter);
                    ycExpanded = false;
                    ycExpandText.setText("收起");
                    ycArrow.setBackgroundResource(R.drawable.ic_group_arrow_up);
                } else {
                    // Collapsing shows either the chosen coupon with mode "0", or the first coupon
                    // drawn unchosen with mode "2" when there is no choice or "none" is set.
                    // remove(0) before add keeps ycSelectedCoupons at exactly one element.
                    // Example: selectedYcIndex "2" shows ycList.get(2) with mode "0".
                    if (selectedYcIndex.equals("-1") || noneSelected) {
                        ycSelectedCoupons.remove(0);
                        ycSelectedCoupons.add(ycList.get(0));
                        ycAdapter = new CouponSnAccessAdapter(activity, ycSelectedCoupons, "2");
                    } else {
                        ycSelectedCoupons.remove(0);
                        ycSelectedCoupons.add(ycList.get(Integer.valueOf(selectedYcIndex)));
                        ycAdapter = new CouponSnAccessAdapter(activity, ycSelectedCoupons, "0");
                    }
                    ycListView.setAdapter(ycAdapter);
                    ycExpanded = true;
                    ycExpandText.setText("展开");
                    ycArrow.setBackgroundResource(R.drawable.ic_group_arrow_down);
                }
            }
        });
        // Same toggle as the yc header, for the ms group. When collapsed, only the coupon at
        // selectedMsIndex (the last one tapped) is shown, even when several are chosen.
        msHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msExpandText.getText().toString().equals("展开")) {
                    msAdapter = new CouponSnMsListAdapter(activity, msList, adapterMode);
                    msListView.setAdapter(msAdapter);
                    msExpanded = false;
                    msExpandText.setText("收起");
                    msArrow.setBackgroundResource(R.drawable.ic_group_arrow_up);
                } else {
                    if (selectedMsIndex.equals("-1") || noneSelected) {
                        msSelectedCoupons.remove(0);
                        msSelectedCoupons.add(msList.get(0));
                        msAdapter = new CouponSnMsListAdapter(activity, msSelectedCoupons, "2");
                    } else {
                        msSelectedCoupons.remove(0);
                        msSelectedCoupons.add(msList.get(Integer.valueOf(selectedMsIndex)));
                        msAdapter = new CouponSnMsListAdapter(activity, msSelectedCoupons, "0");
                    }
                    msListView.setAdapter(msAdapter);
                    msExpanded = true;
                    msExpandText.setText("展开");
                    msArrow.setBackgroundResource(R.drawable.ic_group_arrow_down);
                }
            }
        });
        // Same toggle as the yc header, applied to the fx list, its one-element collapsed list and
        // CouponListAdapter3.
        fxHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fxExpandText.getText().toString().equals("展开")) {
                    fxAdapter = new CouponListAdapter3(activity, fxList, adapterMode);
                    fxListView.setAdapter(fxAdapter);
                    fxExpanded = false;
                    fxExpandText.setText("收起");
                    fxArrow.setBackgroundResource(R.drawable.ic_group_arrow_up);
                } else {
                    if (selectedFxIndex.equals("-1") || noneSelected) {
                        fxSelectedCoupons.remove(0);
                        fxSelectedCoupons.add(fxList.get(0));
                        fxAdapter = new CouponListAdapter3(activity, fxSelectedCoupons, "2");
                    } else {
                        fxSelectedCoupons.remove(0);
                        fxSelectedCoupons.add(fxList.get(Integer.valueOf(selectedFxIndex)));
                        fxAdapter = new CouponListAdapter3(activity, fxSelectedCoupons, "0");
                    }
                    fxListView.setAdapter(fxAdapter);
                    fxExpanded = true;
                    fxExpandText.setText("展开");
                    fxArrow.setBackgroundResource(R.drawable.ic_group_arrow_down);
                }
            }
        });
        redBagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to ToUseRedBagActivity and finishes this one. onDestroy then restores
                // the snapshots, so a choice that was not submitted is dropped.
                Intent intent = new Intent(NewFuleTicketSelectActivity.this, ToUseRedBagActivity.class);
                startActivity(intent);
                finish();
            }
        });
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web view on ApiConfig.oilQuanUrl, passed under the "staticUrl" key. This
                // screen stays open beneath it, with its selection untouched.
                Intent intent = new Intent(NewFuleTicketSelectActivity.this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.oilQuanUrl);
                startActivity(intent);
            }
        });
        oilHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ToSeeOilHistoryActivity without finishing, so the current, unsubmitted
                // selection is kept for when the user returns.
                Intent intent = new Intent(NewFuleTicketSelectActivity.this, ToSeeOilHistoryActivity.class);
                startActivity(intent);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With coupons chosen, this commits them: it builds the ms id string, then
                // snapshots every index so onDestroy keeps them instead of reverting.
                if (!noneSelected) {
                    submitted = true;
                    if (!selectedMsIndex.equals("-1")) {
                        selectedCodeIds = "";
                        // Example: selectedMsPositions [0, 2] with snCodeIDs A and C appends
                        // "A,C,", and the substring drops the trailing comma to give "A,C". The
                        // substring needs at least one id to have been appended.
                        for (int i = 0; i < selectedMsPositions.size(); i++) {
                            sb.append(msSelectVos.get(selectedMsPositions.get(i)).getSnCodeID() + ",");
                        }
                        String s = sb.toString();
                        selectedCodeIds = sb.toString().substring(0, s.length() - 1);
                    } else {
                        selectedCodeIds = "";
                    }
                    if (noneSelected) {
                        selectedYcIndex = "-1";
                    }
                    // The saved copies must be updated before finish, because onDestroy writes
                    // them back into the statics.
                    savedFxIndex = selectedFxIndex;
                    savedMsIndex = selectedMsIndex;
                    savedMsPositions = new ArrayList<>(selectedMsPositions);
                    savedYcIndex = selectedYcIndex;

                } else {
                    // With "none" checked, this commits an empty choice. Every index goes to "-1",
                    // and ms positions and states are cleared. The snapshots take these values, so
                    // they persist past onDestroy.
                    selectedYcIndex = "-1";
                    noneSelected = true;
                    selectedFxIndex = "-1";
                    if (!selectedMsPositions.isEmpty()) {
                        selectedMsPositions.clear();
                        msSelectStates = new HashMap<>();
                        for (int i = 0; i < msList.size(); i++) {
                            msSelectStates.put(i, false);
                        }
                    }
                    selectedMsIndex = "-1";
                    savedFxIndex = selectedFxIndex;
                    savedMsIndex = selectedMsIndex;
                    savedMsPositions = new ArrayList<>(selectedMsPositions);
                    savedYcIndex = selectedYcIndex;
                }

                // Closing runs onDestroy, which copies the just-updated snapshots back and so
                // leaves the committed values in place.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshots the incoming indexes first, so leaving without submitting restores them.
        // savedMsPositions was already copied when the instance was created.
        savedFxIndex = selectedFxIndex;
        savedMsIndex = selectedMsIndex;
        savedYcIndex = selectedYcIndex;
        Intent intent2 = getIntent();
        // The extra and every nested group must be present, since each level is dereferenced
        // directly to get the three lists and titles. This method also relies on the views bound
        // in initView.
        response = (CommonOilOrderDetailHttpResponse) intent2.getSerializableExtra("returnDates");
        ycList = response.getData().getCouponSn().getCouponSnYC().getList();
        fxList = response.getData().getCouponSn().getCouponSnFX().getList();
        msList = response.getData().getCouponSn().getCouponSnMS().getList();
        ycTitleText.setText(response.getData().getCouponSn().getCouponSnYC().getTitle());
        fxTitleText.setText(response.getData().getCouponSn().getCouponSnFX().getTitle());
        msTitleText.setText(response.getData().getCouponSn().getCouponSnMS().getTitle());
        // When no group has any coupon, only the empty layout shows; the scroll view, coupon
        // container and history link are hidden.
        if (ycList.isEmpty() && fxList.isEmpty() && msList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            couponContainer.setVisibility(View.GONE);
            ycLayout.setVisibility(View.GONE);
            oilHistoryLayout.setVisibility(View.GONE);
        } else {
            couponContainer.setVisibility(View.VISIBLE);
            ycLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            oilHistoryLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            // Rebuilds the ms states as all false, then marks the stored positions true.
            // selectedMsIndex ends as the last stored position, which the collapsed ms view shows.
            // Example: stored [1, 3] over four coupons gives {0:false, 1:true, 2:false, 3:true}
            // and index "3".
            msSelectStates = new HashMap<>();
            for (int i = 0; i < msList.size(); i++) {
                msSelectStates.put(i, false);
            }
            for (int i = 0; i < selectedMsPositions.size(); i++) {
                msSelectStates.put(selectedMsPositions.get(i), true);
                selectedMsIndex = selectedMsPositions.get(i).toString();
            }
            if (ycList.isEmpty()) {
                ycContainer.setVisibility(View.GONE);
                ycLayout.setVisibility(View.GONE);
            } else {
                // A group with one coupon hides its header, since its collapsed and full views
                // would show the same single item.
                if (ycList.size() == 1) {
                    ycHeader.setVisibility(View.GONE);
                } else {
                    ycHeader.setVisibility(View.VISIBLE);
                }
                ycLayout.setVisibility(View.VISIBLE);
                ycContainer.setVisibility(View.VISIBLE);
                couponContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < ycList.size(); i++) {
                    SelectFuleSelectVo vo = new SelectFuleSelectVo();
                    vo.setSnCode(ycList.get(i).getSnCode());
                    vo.setAmount(ycList.get(i).getAmount());
                    vo.setIsSelect("0");
                    vo.setSnCodeID(ycList.get(i).getCouponSnId());
                    ycSelectVos.add(vo);
                }
                // With no stored choice, this picks the first coupon if ycAutoSelect is set.
                // Otherwise it still shows the first coupon, but drawn unchosen with mode "2". A
                // stored choice is found by parsing the index string into ycList.
                if (selectedYcIndex.equals("-1")) {
                    if (ycAutoSelect) {
                        selectedYcIndex = "0";
                        ycSelectedCoupons.add(ycList.get(0));
                        ycAdapter = new CouponSnAccessAdapter(activity, ycSelectedCoupons, "0");
                    } else {
                        selectedYcIndex = "-1";
                        ycSelectedCoupons.add(ycList.get(0));
                        ycAdapter = new CouponSnAccessAdapter(activity, ycSelectedCoupons, "2");
                    }
                } else {
                    ycSelectedCoupons.add(ycList.get(Integer.valueOf(selectedYcIndex)));
                    ycAdapter = new CouponSnAccessAdapter(activity, ycSelectedCoupons, "0");
                }
                ycListView.setAdapter(ycAdapter);
            }

            // The fx group follows the same steps as yc: hide an empty group, hide the header for
            // one coupon, build fxSelectVos, then pick the shown coupon from the stored index or
            // the auto-select flag.
            if (fxList.isEmpty()) {
                fxLayout.setVisibility(View.GONE);
            } else {
                if (fxList.size() == 1) {
                    fxHeader.setVisibility(View.GONE);
                } else {
                    fxHeader.setVisibility(View.VISIBLE);
                }
                fxLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < fxList.size(); i++) {
                    SelectFuleSelectVo vo = new SelectFuleSelectVo();
                    vo.setSnCode(fxList.get(i).getSnCode());
                    vo.setAmount(fxList.get(i).getAmount());
                    vo.setIsSelect("0");
                    vo.setSnCodeID(fxList.get(i).getCouponSnId());
                    fxSelectVos.add(vo);
                }
                if (selectedFxIndex.equals("-1")) {
                    if (fxAutoSelect) {
                        selectedFxIndex = "0";
                        fxSelectedCoupons.add(fxList.get(0));
                        fxAdapter = new CouponListAdapter3(activity, fxSelectedCoupons, "0");
                    } else {
                        selectedFxIndex = "-1";
                        fxSelectedCoupons.add(fxList.get(0));
                        fxAdapter = new CouponListAdapter3(activity, fxSelectedCoupons, "2");
                    }
                } else {
                    fxSelectedCoupons.add(fxList.get(Integer.valueOf(selectedFxIndex)));
                    fxAdapter = new CouponListAdapter3(activity, fxSelectedCoupons, "0");
                }
                fxListView.setAdapter(fxAdapter);
            }

            // The ms group follows the same steps. Its stored index is the last position restored
            // from selectedMsPositions just above.
            if (msList.isEmpty()) {
                msLayout.setVisibility(View.GONE);
            } else {
                if (msList.size() == 1) {
                    msHeader.setVisibility(View.GONE);
                } else {
                    msHeader.setVisibility(View.VISIBLE);
                }
                msLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < msList.size(); i++) {
                    SelectFuleSelectVo vo = new SelectFuleSelectVo();
                    vo.setSnCode(msList.get(i).getSnCode());
                    vo.setAmount(msList.get(i).getAmount());
                    vo.setIsSelect("0");
                    vo.setSnCodeID(msList.get(i).getCouponSnId());
                    msSelectVos.add(vo);
                }
                // With ms auto-select, position 0 becomes the only entry in selectedMsPositions
                // and is marked true in msSelectStates. Removing and then putting key 0 gives the
                // same map as the put alone.
                if (selectedMsIndex.equals("-1")) {
                    if (msAutoSelect) {
                        msSelectStates.remove(0);
                        msSelectStates.put(0, true);
                        selectedMsIndex = "0";
                        selectedMsPositions.add(0);
                        msSelectedCoupons.add(msList.get(0));
                        msAdapter = new CouponSnMsListAdapter(activity, msSelectedCoupons, "0");
                    } else {
                        selectedMsIndex = "-1";
                        msSelectedCoupons.add(msList.get(0));
                        msAdapter = new CouponSnMsListAdapter(activity, msSelectedCoupons, "2");
                    }
                } else {
                    msSelectedCoupons.add(msList.get(Integer.valueOf(selectedMsIndex)));
                    msAdapter = new CouponSnMsListAdapter(activity, msSelectedCoupons, "0");
                }
                msListView.setAdapter(msAdapter);
            }
        }
        // Hides the fx divider when only ms coupons exist, and the ms divider when only fx coupons
        // exist. Otherwise both show, including when both lists are empty.
        if (!msList.isEmpty() && fxList.isEmpty()) {
            fxDivider.setVisibility(View.GONE);
        } else if (msList.isEmpty() && !fxList.isEmpty()) {
            msDivider.setVisibility(View.GONE);
        } else {
            fxDivider.setVisibility(View.VISIBLE);
            msDivider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void setListeners() {
        titleText.setText("加油券");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button undoes the changes made since entry or the last submit
                // by copying the snapshots back before finishing. onDestroy repeats the same copy.
                selectedYcIndex = savedYcIndex;
                selectedMsIndex = savedMsIndex;
                selectedFxIndex = savedFxIndex;
                selectedMsPositions = new ArrayList<>(savedMsPositions);
                finish();
            }
        });
        ycListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object obj) {
                // A false flag means the full list is showing, so position indexes ycList
                // directly. Tapping a coupon whose access is not "1" only updates the header label
                // and arrow.
                if (!ycExpanded) {
                    ycExpandText.setText("收起");
                    ycArrow.setBackgroundResource(R.drawable.ic_group_arrow_up);
                    if (ycList.get(position).getAccess().equals("1")) {
                        // Leaving the "none" state clears the other groups' indexes, which the
                        // none handler already set to "-1", and shows the none box unchecked.
                        if (noneSelected) {
                            selectedMsIndex = "-1";
                            selectedFxIndex = "-1";
                        }
                        checkImage.setBackgroundResource(R.drawable.ic_ticket_unchecked);
                        noneSelected = false;
                        selectedYcIndex = String.valueOf(position);
                        ycAdapter = new CouponSnAccessAdapter(activity, ycList, adapterMode);
                        ycListView.setAdapter(ycAdapter);
                    }
                } else {
                    if (ycList.get(position).getAccess().equals("1")) {
                        if (noneSelected) {
                            selectedMsIndex = "-1";
                            selectedFxIndex = "-1";
                        }
                        checkImage.setBackgroundResource(R.drawable.ic_ticket_unchecked);
                        noneSelected = false;
                        // In the collapsed view the tapped row is the single shown coupon, so its
                        // ycList index is recovered by matching ids. A list id that the shown id
                        // ends with counts as a match, and the last match wins.
                        for (int i = 0; i < ycList.size(); i++) {
                            if (ycSelectedCoupons.get(0).getCouponSnId().endsWith(ycList.get(i).getCouponSnId())) {
                                selectedYcIndex = String.valueOf(i);
                            }
                        }
                        ycAdapter = new CouponSnAccessAdapter(activity, ycSelectedCoupons, "0");
                        ycListView.setAdapter(ycAdapter);
                    }
                }
            }
        });
        // "Use no coupon" sets noneSelected, clears every group's choice, and redraws each group
        // with mode "2" in whichever view it currently shows. A group with one coupon gets its
        // flag set to false, so a later tap takes the full-list branch and indexes its list at
        // position 0.
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noneSelected = true;
                checkImage.setBackgroundResource(R.drawable.ic_ticket_checked);
                if (ycList.size() == 1) {
                    ycExpanded = false;
                }
                if (fxList.size() == 1) {
                    fxExpanded = false;
                }
                if (msList.size() == 1) {
                    msExpanded = false;
                }
                selectedYcIndex = "-1";
                if (ycExpandText.getText().toString().equals("展开")) {
                    ycAdapter = new CouponSnAccessAdapter(activity, ycSelectedCoupons, "2");
                    ycListView.setAdapter(ycAdapter);
                } else {
                    ycAdapter = new CouponSnAccessAdapter(activity, ycList, "2");
                    ycListView.setAdapter(ycAdapter);
                }
                selectedFxIndex = "-1";
                if (fxExpandText.getText().toString().equals("展开")) {
                    fxAdapter = new CouponListAdapter3(activity, fxSelectedCoupons, "2");
                    fxListView.setAdapter(fxAdapter);
                } else {
                    fxAdapter = new CouponListAdapter3(activity, fxList, "2");
                    fxListView.setAdapter(fxAdapter);
                }
                // The ms positions are cleared, and the states rebuilt as all false, only when
                // something was chosen.
                if (!selectedMsPositions.isEmpty()) {
                    selectedMsPositions.clear();
                    msSelectStates = new HashMap<>();
                    for (int i = 0; i < msList.size(); i++) {
                        msSelectStates.put(i, false);
                    }
                }
                selectedMsIndex = "-1";
                if (msExpandText.getText().toString().equals("展开")) {
                    msAdapter = new CouponSnMsListAdapter(activity, msSelectedCoupons, "2");
                    msListView.setAdapter(msAdapter);
                } else {
                    msAdapter = new CouponSnMsListAdapter(activity, msList, "2");
                    msListView.setAdapter(msAdapter);
                }
            }
        });
        fxListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object obj) {
                // Full-list branch for fx; it works like the yc branch, indexing fxList by the
                // tapped position and clearing the other groups when leaving "none".
                if (!fxExpanded) {
                    fxExpandText.setText("收起");
                    fxArrow.setBackgroundResource(R.drawable.ic_group_arrow_up);
                    if (fxList.get(position).getAccess().equals("1")) {
                        if (noneSelected) {
                            selectedYcIndex = "-1";
                            selectedMsIndex = "-1";
                        }
                        checkImage.setBackgroundResource(R.drawable.ic_ticket_unchecked);
                        noneSelected = false;
                        selectedFxIndex = String.valueOf(position);
                        fxAdapter = new CouponListAdapter3(activity, fxList, adapterMode);
                        fxListView.setAdapter(fxAdapter);
                    }
                } else {
                    // Collapsed fx view: the tapped position is 0 in the one-element
                    // fxSelectedCoupons. Its fxList index is then found by id suffix, as in the yc
                    // handler.
                    if (fxSelectedCoupons.get(position).getAccess().equals("1")) {
                        if (noneSelected) {
                            selectedYcIndex = "-1";
                            selectedMsIndex = "-1";
                        }
                        checkImage.setBackgroundResource(R.drawable.ic_ticket_unchecked);
                        noneSelected = false;
                        for (int i = 0; i < fxList.size(); i++) {
                            if (fxSelectedCoupons.get(0).getCouponSnId().endsWith(fxList.get(i).getCouponSnId())) {
                                selectedFxIndex = String.valueOf(i);
                            }
                        }
                        fxAdapter = new CouponListAdapter3(activity, fxSelectedCoupons, "0");
                        fxListView.setAdapter(fxAdapter);
                    }
                }
            }
        });
        msListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object obj) {
                if (!msExpanded) {
                    msExpandText.setText("收起");
                    msArrow.setBackgroundResource(R.drawable.ic_group_arrow_up);
                    if (msList.get(position).getAccess().equals("1")) {
                        checkImage.setBackgroundResource(R.drawable.ic_ticket_unchecked);
                        noneSelected = false;

                        // getSelect gives the most ms coupons that may be chosen at once. It is
                        // read again on every tap.
                        int mode = response.getData().getCouponSn().getCouponSnMS().getSelect();
                        selectedMsIndex = "0";
                        if (noneSelected) {
                            selectedYcIndex = "-1";
                            selectedFxIndex = "-1";
                        }

                        // A selection count of 0 leaves the ms group without a choice and does not
                        // redraw the list.
                        if (mode == 0 || selectedMsIndex.equals("-1")) {
                            selectedMsIndex = "-1";

                        } else {
                            // Only a coupon that is not already chosen is appended. Example with a
                            // limit of 2: positions [1, 3] and a tap on 4 give [1, 3, 4]; that
                            // exceeds 2, so state 1 goes false and the list becomes [3, 4] with
                            // state 4 true. Tapping an already chosen coupon only moves
                            // selectedMsIndex to it.
                            if (!msSelectStates.get(position)) {
                                selectedMsPositions.add(position);
                                // keep at most "mode" selections, dropping the oldest
                                if (selectedMsPositions.size() > mode) {
                                    msSelectStates.put(selectedMsPositions.get(0), false);
                                    selectedMsPositions.remove(0);
                                    msSelectStates.put(position, true);
                                } else {
                                    msSelectStates.put(position, true);
                                }
                            }
                            // selectedMsIndex tracks the last tapped ms coupon, and the collapsed
                            // ms view shows that coupon.
                            selectedMsIndex = String.valueOf(position);
                            msAdapter = new CouponSnMsListAdapter(activity, msList, adapterMode);
                            msListView.setAdapter(msAdapter);
                        }
                    }
                } else {
                    // Collapsed ms view: the shown coupon's msList index is found by id suffix.
                    // The same add-and-trim rule as the full-list branch is then applied to that
                    // index.
                    if (msSelectedCoupons.get(position).getAccess().equals("1")) {
                        checkImage.setBackgroundResource(R.drawable.ic_ticket_unchecked);
                        noneSelected = false;
                        int mode = response.getData().getCouponSn().getCouponSnMS().getSelect();
                        selectedMsIndex = "0";
                        if (noneSelected) {
                            selectedYcIndex = "-1";
                            selectedFxIndex = "-1";
                        }
                        if (mode == 0 || selectedMsIndex.equals("-1")) {
                            selectedMsIndex = "-1";
                        } else {
                            for (int i = 0; i < msList.size(); i++) {
                                if (msSelectedCoupons.get(0).getCouponSnId().endsWith(msList.get(i).getCouponSnId())) {
                                    selectedMsIndex = String.valueOf(i);
                                }
                            }
                            // The map lookup unboxes its result, so the index found must be a key
                            // of msSelectStates, which initData fills for every msList position.
                            if (!msSelectStates.get(Integer.valueOf(selectedMsIndex))) {
                                selectedMsPositions.add(Integer.valueOf(selectedMsIndex));
                                if (selectedMsPositions.size() > mode) {
                                    msSelectStates.put(selectedMsPositions.get(0), false);
                                    selectedMsPositions.remove(0);
                                    msSelectStates.put(Integer.valueOf(selectedMsIndex), true);
                                } else {
                                    msSelectStates.put(Integer.valueOf(selectedMsIndex), true);
                                }
                            }
                            msAdapter = new CouponSnMsListAdapter(activity, msSelectedCoupons, "0");
                            msListView.setAdapter(msAdapter);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key restores the snapshots like the toolbar button and consumes the
        // event. Any other key returns false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            selectedYcIndex = savedYcIndex;
            selectedMsIndex = savedMsIndex;
            selectedFxIndex = savedFxIndex;
            selectedMsPositions = new ArrayList<>(savedMsPositions);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Runs on every exit, including submit and the red-packet link. After a submit the
        // snapshots already hold the new values, so nothing is undone. Copying the saved list into
        // a new one means later edits to selectedMsPositions do not change savedMsPositions.
        selectedYcIndex = savedYcIndex;
        selectedMsIndex = savedMsIndex;
        selectedFxIndex = savedFxIndex;
        selectedMsPositions = new ArrayList<>(savedMsPositions);
        super.onDestroy();
    }
}
