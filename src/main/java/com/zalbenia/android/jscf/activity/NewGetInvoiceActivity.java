/*
 * Collects invoice details for an order or for a stored header: a paper-mode tab, a personal or
 * company header kind, the company name, the taxpayer id, a phone number and an email. The result
 * is either posted to the server or handed back to the calling screen. initView reads the intent
 * extras and wires the listeners. setListeners fills the form from a saved header JSON. initData
 * fetches the account's saved company headers, which drive name matching, locking of the
 * taxpayer-id field and a per-account limit check. Selection state is held in string fields
 * (paperType, invoiceKind, paperKind) and flags that the tab listeners, the text watcher, the
 * touch dispatch and the confirm handler all read and write. On confirm the form is validated, and
 * the header is then submitted when an orderId was passed or returned to the caller otherwise,
 * unless the limit check has cleared directSubmit.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.InvoiceAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CompanyNameVo;
import com.zalbenia.android.jscf.response.MessageDataVo;
import com.zalbenia.android.jscf.response.PaperNameListVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.ConfirmDialog2;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.KeyboardVisibilityListener;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.NoticeDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票信息填写页面
 */

public class NewGetInvoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references bound in initView; every method below relies on initView having run first.
     */
    private TextView txtHead, hintText, taxHeadLink, invoiceKindZero, invoiceKindOne, typeOneTab, typeZeroTab;
    private ImageButton back;
    private ImageView zero_mode_img, one_mode_img, first_invoice, second_invoice, arrow_img;
    private EditText et_invoice_head, et_taxpayerid, et_phone, et_email, focusView;
    private Button btnConfirm;
    private RelativeLayout rl_set_head_title, rl_set_head_mode;
    /**
     * hintVisible is true while hintText is hidden: the tax link click flips it and shows the hint
     * when it turns false, and dispatchTouchEvent only takes its company-list path while it is
     * true. directSubmit stays true until the keyboard-hidden check finds a typed company name
     * that is absent from a full list. When it is false, confirm opens the limit dialog instead of
     * submitting or returning.
     */
    private Boolean hintVisible = true, directSubmit = true;
    private MyListView01 companyListView;
    private InvoiceAdapter paperNameAdapter;
    /**
     * Number of list entries equal to the typed name, counted on a keyboard hide; it is reset to 0
     * when nonzero, so counts do not pile up across hides.
     */
    private int matchCount = 0;
    /**
     * "-1" means no mode tab chosen yet; the tabs set "0" or "1", TYPE 1 preselects "0", and a
     * saved header restores it. It is sent as "type".
     */
    private String paperType = "-1";
    /**
     * Header kind switched by the two kind tabs; "1" shows the company name and taxpayer-id fields
     * and requires both on confirm, any other value sends them blank.
     */
    private String invoiceKind = "0";
    private TextView infoBtn;
    /**
     * hasOrder is "1" when the intent carried an orderId and "0" otherwise, and it decides whether
     * confirm posts the order or returns a result; orderId and orderCode are forwarded in the
     * submit request.
     */
    private String hasOrder = "", orderId = "", orderCode = "";
    /**
     * Per-account company limit from the list response; it appears in msg and is compared with the
     * list size on keyboard hide.
     */
    private int companyLimit = 0;
    /**
     * Intent "position" extra, echoed back untouched in the result.
     */
    private int selectedPosition;
    /**
     * True only after a load that returned a non-empty list; it gates opening the dropdown when
     * the name field gains focus.
     */
    private Boolean hasCompanyList = false;
    /**
     * Set by picking a list item or by any non-empty name edit; dispatchTouchEvent consumes it to
     * collapse an open list.
     */
    private Boolean headMatched = false;
    /**
     * Scratch counter for afterTextChanged: 0 before the loop, incremented per mismatch, and set
     * to 10 on a match, after which it stops changing.
     */
    private int mismatchCount = 1;
    private TextView txtInfo;
    /**
     * Set when a list item is picked; cleared by an outside touch release while the list is open.
     */
    private Boolean headFocusSelected = false;
    /**
     * Limit message rebuilt on each confirm tap from companyLimit and shown by
     * showSubmitConfirmDialog.
     */
    private String msg = "";
    /**
     * Never null in the shown code: a load either stores a non-empty server list or replaces it
     * with a new empty list.
     */
    private ArrayList<PaperNameListVo> companyList = new ArrayList<>();
    /**
     * From the PAPER_TYPE extra and returned under the same key; set to "2" when leaving with no
     * mode chosen, or to paperType on a direct return.
     */
    private String paperKind = "-1";
    /**
     * Saved header JSON from PAPER_TITLE; confirm overwrites it with the form's JSON before
     * returning it.
     */
    private String infoJson = "";
    /**
     * This and infoJsonOld are only read from the intent and copied back unchanged by
     * returnResult.
     */
    private String snjson = "";
    private String infoJsonOld = "";


    /**
     * Starts the asynchronous company-list request; until the response arrives companyList is
     * empty, so matching and the limit check find nothing.
     */
    @Override
    protected void initData() {
        loadCompanyList();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_invoice;
    }

    /**
     * Fills the form from the saved header JSON in infoJson, so it needs initView to have read the
     * extras and bound the views; with no saved JSON it only prefills the phone with
     * getAppUserId().
     */
    @Override
    protected void setListeners() {
        if (!TextUtils.isEmpty(infoJson)) {
            try {
                // getString throws when a key is absent, and the catch then skips every later
                // field; for example, JSON lacking "phone" still applies the kind tab and the head
                // but leaves the phone, taxpayer id, email and paperType as they were.
                JSONObject jsonObject = new JSONObject(infoJson);
                String headKind = jsonObject.getString("invoiceType");
                // "0" selects the first kind tab; any other value selects the second and sets
                // invoiceKind to "1".
                if (headKind.equals("0")) {
                    first_invoice.setVisibility(View.VISIBLE);
                    second_invoice.setVisibility(View.INVISIBLE);
                    invoiceKindZero.setBackgroundResource(R.drawable.tv_get_invoice);
                    invoiceKindOne.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                    invoiceKindOne.setTextColor(Color.parseColor("#323232"));
                    invoiceKindZero.setTextColor(Color.parseColor("#ff4e00"));
                } else {
                    first_invoice.setVisibility(View.INVISIBLE);
                    second_invoice.setVisibility(View.VISIBLE);
                    invoiceKindOne.setBackgroundResource(R.drawable.tv_get_invoice);
                    invoiceKindZero.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                    invoiceKindOne.setTextColor(Color.parseColor("#ff4e00"));
                    invoiceKindZero.setTextColor(Color.parseColor("#323232"));
                    invoiceKind = "1";
                }
                String invoiceHead = jsonObject.getString("invoiceHead");
                // A non-empty head shows both company fields; with an empty head they are shown
                // only for invoiceType "1", and txtInfo is hidden in all three cases.
                if (!invoiceHead.isEmpty()) {
                    et_invoice_head.setText(invoiceHead);
                    et_invoice_head.setVisibility(View.VISIBLE);
                    et_taxpayerid.setVisibility(View.VISIBLE);
                    txtInfo.setVisibility(View.GONE);
                } else {
                    if (jsonObject.getString("invoiceType").equals("1")) {
                        et_invoice_head.setVisibility(View.VISIBLE);
                        et_taxpayerid.setVisibility(View.VISIBLE);
                        txtInfo.setVisibility(View.GONE);
                    } else {
                        et_taxpayerid.setVisibility(View.GONE);
                        et_invoice_head.setVisibility(View.GONE);
                        txtInfo.setVisibility(View.GONE);
                    }
                }
                String phone = jsonObject.getString("phone");
                if (!phone.isEmpty()) {
                    et_phone.setText(phone);
                }
                String taxpayerId = jsonObject.getString("taxpayerId");
                // A saved taxpayer id locks the field, the same way picking a list entry does.
                if (!taxpayerId.isEmpty()) {
                    et_taxpayerid.setText("" + taxpayerId);
                    et_taxpayerid.setEnabled(false);
                } else {
                    et_taxpayerid.setEnabled(true);
                }
                String email = jsonObject.getString("email");
                if (!email.isEmpty()) {
                    et_email.setText(email);
                }
                // Restoring paperType keeps confirm from treating the mode as unchosen and
                // returning early.
                paperType = jsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The mode tabs follow paperKind from the intent rather than the restored paperType;
            // any value besides "0" or "1" clears both check images and gives both tabs the normal
            // background.
            if (paperKind.equals("1")) {
                zero_mode_img.setVisibility(View.INVISIBLE);
                one_mode_img.setVisibility(View.VISIBLE);
                typeOneTab.setBackgroundResource(R.drawable.tv_get_invoice);
                typeZeroTab.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                typeZeroTab.setTextColor(Color.parseColor("#323232"));
                typeOneTab.setTextColor(Color.parseColor("#ff4e00"));
            } else if (paperKind.equals("0")) {
                zero_mode_img.setVisibility(View.VISIBLE);
                one_mode_img.setVisibility(View.INVISIBLE);
                typeZeroTab.setBackgroundResource(R.drawable.tv_get_invoice);
                typeOneTab.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                typeOneTab.setTextColor(Color.parseColor("#323232"));
                typeZeroTab.setTextColor(Color.parseColor("#ff4e00"));
            } else {
                zero_mode_img.setVisibility(View.INVISIBLE);
                one_mode_img.setVisibility(View.INVISIBLE);
                typeZeroTab.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                typeOneTab.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                typeZeroTab.setTextColor(Color.parseColor("#ff4e00"));
                typeOneTab.setTextColor(Color.parseColor("#ff4e00"));
            }

        } else {
            et_phone.setText("" + Application.getInstance().getAppUserId());
        }

    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_get_old_invoice).setVisibility(View.GONE);
        // The extras are read before any view work because hasOrder, paperKind and infoJson steer
        // both setListeners and the confirm handler.
        orderId = getIntent().getStringExtra("orderId");
        orderCode = getIntent().getStringExtra("orderCode");
        DebugLog.logVerbose("NewGetInvoiceActivity：orderId" + orderId + "orderCode：" + orderCode);
        paperKind = getIntent().getStringExtra("PAPER_TYPE");
        infoJson = getIntent().getStringExtra("PAPER_TITLE");
        snjson = getIntent().getStringExtra("SN_PAPER_TITLE");
        infoJsonOld = getIntent().getStringExtra("OLD_PAPER_TITLE");
        selectedPosition = getIntent().getIntExtra("position", 0);
        // Only the presence of orderId counts; orderCode is not checked.
        if (orderId != null)
            hasOrder = "1";
        else
            hasOrder = "0";

        txtHead = (TextView) findViewById(R.id.txt_head_title_get_invoice);
        arrow_img = (ImageView) findViewById(R.id.iv_arrow_get_invoice);
        rl_set_head_title = (RelativeLayout) findViewById(R.id.rl_set_head_title);
        rl_set_head_mode = (RelativeLayout) findViewById(R.id.rl_set_head_mode);
        ScrollView sfv = (ScrollView) findViewById(R.id.sv_get_invoice);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_get_invoice);
        focusView = (EditText) findViewById(R.id.focus_view_get_invoice);
        et_phone = (EditText) findViewById(R.id.et_phone_get_invoice);
        et_email = (EditText) findViewById(R.id.et_email_get_invoice);
        et_taxpayerid = (EditText) findViewById(R.id.et_taxpayerid_get_invoice);
        one_mode_img = (ImageView) findViewById(R.id.iv_one_mode);
        zero_mode_img = (ImageView) findViewById(R.id.iv_zero_mode);
        first_invoice = (ImageView) findViewById(R.id.iv_first_invoice);
        second_invoice = (ImageView) findViewById(R.id.iv_second_invoice);
        invoiceKindZero = (TextView) findViewById(R.id.txt_company_invoice);
        typeZeroTab = (TextView) findViewById(R.id.txt_zero_head);
        invoiceKindOne = (TextView) findViewById(R.id.txt_personal_invoice);
        back = (ImageButton) findViewById(R.id.back_get_invoice);
        typeOneTab = (TextView) findViewById(R.id.txt_one_head);
        et_invoice_head = (EditText) findViewById(R.id.et_company_head);
        btnConfirm = (Button) findViewById(R.id.btn_confirm_get_invoice);
        txtInfo = (TextView) findViewById(R.id.txt_info_get_invoice);
        companyListView = (MyListView01) findViewById(R.id.mlv_get_invoice);
        typeOneTab = (TextView) findViewById(R.id.txt_one_head);
        hintText = (TextView) findViewById(R.id.txt_get_invoice_hint);
        taxHeadLink = (TextView) findViewById(R.id.txt_get_taxhead);
        taxHeadLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        taxHeadLink.getPaint().setAntiAlias(true);
        // TYPE 2 hides the head-title row and shows the tax link and arrow; TYPE 1 hides the mode
        // row and preselects mode "0" with its tab highlighted; any other value, including the
        // default 0, keeps both rows and shows the link and arrow.
        int type = getIntent().getIntExtra("TYPE", 0);
        if (2 == type) {
            rl_set_head_title.setVisibility(View.GONE);
            taxHeadLink.setVisibility(View.VISIBLE);
            arrow_img.setVisibility(View.VISIBLE);
            txtHead.setVisibility(View.GONE);
        } else if (1 == type) {
            rl_set_head_mode.setVisibility(View.GONE);
            txtHead.setVisibility(View.VISIBLE);
            zero_mode_img.setVisibility(View.VISIBLE);
            paperType = "0";
            typeZeroTab.setBackgroundResource(R.drawable.tv_get_invoice);
            typeOneTab.setBackgroundResource(R.drawable.tv_get_invoice_normal);
            typeOneTab.setTextColor(Color.parseColor("#323232"));
            typeZeroTab.setTextColor(Color.parseColor("#ff4e00"));

        } else {
            taxHeadLink.setVisibility(View.VISIBLE);
            arrow_img.setVisibility(View.VISIBLE);
        }

        taxHeadLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the hint; dispatchTouchEvent also hides it on every press without
                // resetting the flag, so the next tap after that may only flip the flag back.
                if (hintVisible) {
                    hintVisible = false;
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    hintVisible = true;
                    hintText.setVisibility(View.GONE);
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with no mode chosen reports paperKind "2"; otherwise paperKind is
                // returned as it stands, and infoJson is returned unchanged.
                if (paperType.equals("-1"))
                    paperKind = "2";
                returnResult();
            }
        });

        typeOneTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paperType changes only when this tab's check image is not yet visible; the
                // highlight is reapplied on every tap.
                if (one_mode_img.getVisibility() != View.VISIBLE) {
                    if (zero_mode_img.getVisibility() == View.VISIBLE)
                        zero_mode_img.setVisibility(View.INVISIBLE);
                    one_mode_img.setVisibility(View.VISIBLE);
                    paperType = "1";
                }
                typeOneTab.setBackgroundResource(R.drawable.tv_get_invoice);
                typeZeroTab.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                typeZeroTab.setTextColor(Color.parseColor("#323232"));
                typeOneTab.setTextColor(Color.parseColor("#ff4e00"));
            }
        });

        typeZeroTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the other mode tab, setting paperType to "0".
                if (zero_mode_img.getVisibility() != View.VISIBLE) {
                    if (one_mode_img.getVisibility() == View.VISIBLE)
                        one_mode_img.setVisibility(View.INVISIBLE);
                    zero_mode_img.setVisibility(View.VISIBLE);
                    paperType = "0";
                }
                typeZeroTab.setBackgroundResource(R.drawable.tv_get_invoice);
                typeOneTab.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                typeOneTab.setTextColor(Color.parseColor("#323232"));
                typeZeroTab.setTextColor(Color.parseColor("#ff4e00"));
            }
        });


        invoiceKindZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing personal hides the company fields and the list, and resets directSubmit
                // so that an earlier failed limit check on a company name cannot block a personal
                // header.
                if (first_invoice.getVisibility() != View.VISIBLE) {   //选择个人抬头
                    if (second_invoice.getVisibility() == View.VISIBLE)
                        second_invoice.setVisibility(View.INVISIBLE);
                    first_invoice.setVisibility(View.VISIBLE);
                    invoiceKind = "0";
                }
                directSubmit = true;
                et_invoice_head.setVisibility(View.GONE);
                companyListView.setVisibility(View.GONE);
                txtInfo.setVisibility(View.GONE);
                invoiceKindZero.setBackgroundResource(R.drawable.tv_get_invoice);
                invoiceKindOne.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                invoiceKindOne.setTextColor(Color.parseColor("#323232"));
                invoiceKindZero.setTextColor(Color.parseColor("#ff4e00"));
                et_taxpayerid.setVisibility(View.GONE);
            }
        });

        invoiceKindOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing company shows the name and taxpayer-id fields; txtInfo is hidden only
                // when the dropdown is closed, and directSubmit keeps its last value.
                if (second_invoice.getVisibility() != View.VISIBLE) {   //选择公司抬头
                    if (first_invoice.getVisibility() == View.VISIBLE)
                        first_invoice.setVisibility(View.INVISIBLE);
                    second_invoice.setVisibility(View.VISIBLE);
                    invoiceKind = "1";
                }

                invoiceKindOne.setBackgroundResource(R.drawable.tv_get_invoice);
                invoiceKindZero.setBackgroundResource(R.drawable.tv_get_invoice_normal);
                invoiceKindZero.setTextColor(Color.parseColor("#323232"));
                invoiceKindOne.setTextColor(Color.parseColor("#ff4e00"));
                et_invoice_head.setVisibility(View.VISIBLE);
                if (companyListView.getVisibility() == View.GONE) {
                    txtInfo.setVisibility(View.GONE);
                }
                et_taxpayerid.setVisibility(View.VISIBLE);
            }
        });


        btnConfirm.setOnClickListener(this);

        // The notice text view opens the notice dialog.
        infoBtn = (TextView) findViewById(R.id.tv_notice_display);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticeDialog();
            }
        });

        //常用抬头列表item点击事件
        companyListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object object) {
                // setText runs the head TextWatcher synchronously, which already fills and locks
                // the taxpayer id on an exact list match; the lines after it repeat that from the
                // picked item and set the flags that dispatchTouchEvent uses.
                et_invoice_head.setText("" + companyList.get(position).getInvoice_head());
                focusView.performClick();
                headMatched = true;
                headFocusSelected = true;
                String taxPayerId = companyList.get(position).getTaxpayer_id_num();
                // An entry without a taxpayer id unlocks the field; setting "" on an already empty
                // field keeps it empty, and any text already typed is left in place.
                if (taxPayerId != null && !taxPayerId.isEmpty()) {
                    et_taxpayerid.setText("" + taxPayerId);
                    et_taxpayerid.setEnabled(false);
                } else {
                    et_taxpayerid.setEnabled(true);
                    if (et_taxpayerid.getText().toString().isEmpty())
                        et_taxpayerid.setText("");
                }
            }
        });

        //抬头输入框内容监听
        et_invoice_head.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches the whole typed name against every list entry. Example with list A, B,
                // C: typing "B" gives 1 after A, then 10 at B, unchanged after C, so the id is
                // filled and locked; typing "D" ends at 3, so the id is cleared and unlocked. An
                // empty list leaves the count at 0 and the field untouched.
                if (!et_invoice_head.getText().toString().isEmpty()) {
                    headMatched = true;
                    mismatchCount = 0;
                    for (int i = 0; i < companyList.size(); i++) {
                        if (et_invoice_head.getText().toString()
                                .equals(companyList.get(i).getInvoice_head())) {
                            // A matched entry with a null id clears and unlocks the field; an
                            // empty string id is still written and locks it.
                            if (companyList.get(i).getTaxpayer_id_num() != null) {
                                et_taxpayerid.setText("" + companyList.get(i).getTaxpayer_id_num());
                                et_taxpayerid.setEnabled(false);
                            } else {
                                et_taxpayerid.setText("");
                                et_taxpayerid.setEnabled(true);
                            }
                            mismatchCount = 10;
                        } else {
                            if (mismatchCount != 10) {
                                mismatchCount++;
                            }
                        }
                    }

                } else {
                    // Clearing the name clears and unlocks the taxpayer id.
                    et_taxpayerid.setEnabled(true);
                    et_taxpayerid.setText("");
                }
                // Final clear for the no-match case; 0, from an empty list, and 10, from a match,
                // both skip it.
                if (mismatchCount > 0 && mismatchCount != 10) {
                    et_taxpayerid.setText("");
                    et_taxpayerid.setEnabled(true);
                }
            }
        });

        // When the keyboard hides, the typed name is checked against a full list: with limit 2 and
        // list A, B, typing "C" finds no match, so directSubmit turns false and confirm shows the
        // limit dialog; with limit 3 and two saved names the check is skipped and directSubmit
        // keeps its value.
        new KeyboardVisibilityListener(findViewById(R.id.ll_get_invoice)).addListener(new
                                                                                              KeyboardVisibilityListener.KeyboardCallback() {
                                                                                  @Override
                                                                                  public void onShown(int scrollDistance) {
                                                                                  }

                                                                                  @Override
                                                                                  public void onHidden() {
                                                                                      if (et_invoice_head.getVisibility() == View.VISIBLE) {
                                                                                          String inputHead = et_invoice_head.getText().toString().trim();
                                                                                          // The name is trimmed here but compared untrimmed in
                                                                                          // afterTextChanged, so a trailing space can match
                                                                                          // here yet leave the id unlocked there.
                                                                                          if (!inputHead.isEmpty() && !companyList.isEmpty() && companyLimit == companyList.size()) {
                                                                                              for (int i = 0; i < companyList.size(); i++) {
                                                                                                  if (inputHead.equals("" + companyList.get(i).getInvoice_head())) {
                                                                                                      matchCount++;
                                                                                                  }
                                                                                              }
                                                                                              if (matchCount == 0)
                                                                                                  directSubmit = false;
                                                                                              else {
                                                                                                  matchCount = 0;
                                                                                                  directSubmit = true;
                                                                                              }
                                                                                          }
                                                                                      } else {
                                                                                          txtInfo.setVisibility(View.GONE);
                                                                                      }


                                                                                  }
                                                                              }
        );

        et_invoice_head.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Focus opens the dropdown only when saved headers exist and the name field is
                    // shown; without a list it closes the dropdown for company headers.
                    if (hasCompanyList && et_invoice_head.getVisibility() == View.VISIBLE) { //判断有抬头时，点击出现常用抬头列表，消失提示
                        txtInfo.setVisibility(View.GONE);
                        if (companyListView.getVisibility() != View.VISIBLE) {
                            companyListView.setVisibility(View.VISIBLE);
                            txtInfo.setVisibility(View.GONE);
                        }

                    } else {
                        if (invoiceKind.equals("1")) {
                            txtInfo.setVisibility(View.GONE);
                            companyListView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        et_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the email field closes the dropdown for company headers.
                if (b) {
                    if (invoiceKind.equals("1")) {
                        txtInfo.setVisibility(View.GONE);
                        companyListView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Confirm runs checks in a fixed order: mode chosen, phone valid, email valid or empty,
        // then, for company headers, name and taxpayer id present. The first failing check shows a
        // toast and stops. Passing input becomes a header JSON with type, invoiceType,
        // invoiceHead, taxpayerId, phone and email.
        if (v.getId() == R.id.btn_confirm_get_invoice) {
            // Rebuilt on each tap so it reflects the latest companyLimit from the list response.
            msg = "一个账号只能为" + companyLimit + "个公司开票，若有特殊情况请致电客服" + ApiConfig.searchKeyword;
            //若点击确定未选择发票模式时
            if (paperType.equals("-1")) {
                // With no mode, a typed company name blocks with a toast; otherwise the screen
                // returns with paperKind "2" and the previous infoJson.
                if ((!et_invoice_head.getText().toString().isEmpty()) && invoiceKind.equals("1")) {
                    showToast("请选择发票类型");
                } else {
                    paperKind = "2";
                    returnResult();
                }

            } else if (!CommonUtils.isValidPhone(et_phone.getText().toString())) {
                // An empty phone only shows a toast; an invalid one is also cleared and refocused.
                if (et_phone.getText().toString().isEmpty())
                    showToast("收票人手机号不能为空");
                else {
                    showToast("请输入正确的手机号");
                    et_phone.setText("");
                    et_phone.requestFocus();
                }

            } else if (!isValidEmail(et_email.getText().toString())) {
                // isValidEmail rejects "", so an empty email enters this branch and proceeds to
                // submission, since email is optional; the branches below differ by the paperKind
                // that the screen was opened with.
                if (et_email.getText().toString().isEmpty()) {
                    if ("1".equals(paperKind)) {    //判断在最初进入界面时选择的发票模式类型
                        if (invoiceKind.equals("1")) {    //判断发票抬头类型后 公司抬头
                            if (et_invoice_head.getText().toString().isEmpty()) {
                                showToast("公司名称不能为空");
                            } else if (et_taxpayerid.getText().toString().isEmpty()) {
                                showToast("请输入纳税人识别号");
                            } else {
                                // Inside this branch invoiceKind is already "1", so the head and
                                // taxpayer id are written; the personal branches take the other
                                // arm and send both blank.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", "" + paperType);
                                    jsonObject.put("invoiceType", "" + invoiceKind);
                                    if (invoiceKind.equals("1")) {
                                        jsonObject.put("invoiceHead", "" + et_invoice_head.getText().toString().trim());
                                        jsonObject.put("taxpayerId", "" + et_taxpayerid.getText().toString());
                                    } else {
                                        jsonObject.put("invoiceHead", "");
                                        jsonObject.put("taxpayerId", "");
                                    }
                                    jsonObject.put("phone", "" + et_phone.getText().toString().trim());
                                    jsonObject.put("email", "" + et_email.getText().toString().trim());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // With an order the form is posted now; without one it is handed
                                // back to the caller. A cleared directSubmit only shows the limit
                                // dialog and leaves the screen open.
                                if (hasOrder.equals("1")) {    //订单号存在时提交信息时--立即申请
                                    if (directSubmit) {
                                        infoJson = jsonObject.toString();
                                        submitInvoiceOrder();
                                    } else {
                                        showSubmitConfirmDialog();
                                    }
                                } else {                       //订单号不存在时--修改发票抬头
                                    if (directSubmit) {
                                        infoJson = jsonObject.toString();
                                        // Copying paperType lets the caller see the mode chosen
                                        // here rather than the one it passed in.
                                        paperKind = paperType;
                                        returnResult();
                                    } else {
                                        showSubmitConfirmDialog();
                                    }
                                }
                            }

                        } else {  //个人抬头
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "" + paperType);
                                jsonObject.put("invoiceType", "" + invoiceKind);
                                if (invoiceKind.equals("1")) {
                                    jsonObject.put("invoiceHead", "" + et_invoice_head.getText().toString().trim());
                                    jsonObject.put("taxpayerId", "" + et_taxpayerid.getText().toString());
                                } else {
                                    jsonObject.put("invoiceHead", "");
                                    jsonObject.put("taxpayerId", "");
                                }
                                jsonObject.put("phone", "" + et_phone.getText().toString().trim());
                                jsonObject.put("email", "" + et_email.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (hasOrder.equals("1")) {    //订单号存在时提交信息时--立即申请
                                if (directSubmit) {
                                    infoJson = jsonObject.toString();
                                    submitInvoiceOrder();
                                } else {
                                    showSubmitConfirmDialog();
                                }
                            } else {                       //订单号不存在时--修改发票抬头
                                if (directSubmit) {
                                    infoJson = jsonObject.toString();
                                    paperKind = paperType;
                                    returnResult();
                                } else {
                                    showSubmitConfirmDialog();
                                }
                            }
                        }

                    } else {  //最初进入时为其他发票模式
                        // Same flow as the mode-"1" path, except that a cleared directSubmit also
                        // sets paperKind to "2" in the company case before showing the dialog.
                        if ("1".equals(invoiceKind)) {    //判断发票抬头类型后 公司抬头
                            if (et_invoice_head.getText().toString().isEmpty()) {
                                showToast("公司名称不能为空");
                            } else if (et_taxpayerid.getText().toString().isEmpty()) {
                                showToast("请输入纳税人识别号");
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", "" + paperType);
                                    jsonObject.put("invoiceType", "" + invoiceKind);
                                    if (invoiceKind.equals("1")) {
                                        jsonObject.put("invoiceHead", "" + et_invoice_head.getText().toString().trim());
                                        jsonObject.put("taxpayerId", "" + et_taxpayerid.getText().toString());
                                    } else {
                                        jsonObject.put("invoiceHead", "");
                                        jsonObject.put("taxpayerId", "");
                                    }
                                    jsonObject.put("phone", "" + et_phone.getText().toString().trim());
                                    jsonObject.put("email", "" + et_email.getText().toString().trim());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (hasOrder.equals("1")) {    //订单号存在时提交信息时--立即申请
                                    if (directSubmit) {
                                        // submitInvoiceOrder reads the form fields itself, so
                                        // storing infoJson after the call does not change what is
                                        // posted.
                                        submitInvoiceOrder();
                                        infoJson = jsonObject.toString();
                                    } else {
                                        paperKind = "2";
                                        showSubmitConfirmDialog();
                                    }
                                } else {                       //订单号不存在时--修改发票抬头
                                    if (directSubmit) {
                                        paperKind = paperType;
                                        infoJson = jsonObject.toString();
                                        returnResult();
                                    } else {
                                        paperKind = "2";
                                        showSubmitConfirmDialog();
                                    }
                                }
                            }

                        } else {  //个人抬头
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "" + paperType);
                                jsonObject.put("invoiceType", "" + invoiceKind);
                                if (invoiceKind.equals("1")) {
                                    jsonObject.put("invoiceHead", "" + et_invoice_head.getText().toString().trim());
                                    jsonObject.put("taxpayerId", "" + et_taxpayerid.getText().toString());
                                } else {
                                    jsonObject.put("invoiceHead", "");
                                    jsonObject.put("taxpayerId", "");
                                }
                                jsonObject.put("phone", "" + et_phone.getText().toString().trim());
                                jsonObject.put("email", "" + et_email.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (hasOrder.equals("1")) {    //订单号存在时提交信息时--立即申请
                                if (directSubmit) {
                                    submitInvoiceOrder();
                                    infoJson = jsonObject.toString();
                                } else {
                                    showSubmitConfirmDialog();
                                }
                            } else {                       //订单号不存在时--修改发票抬头
                                if (directSubmit) {
                                    paperKind = paperType;
                                    infoJson = jsonObject.toString();
                                    returnResult();
                                } else {
                                    showSubmitConfirmDialog();
                                }
                            }
                        }
                    }

                } else {
                    // A non-empty email that fails the pattern is cleared and refocused.
                    showToast("请输入正确的邮箱地址");
                    et_email.setText("");
                    et_email.requestFocus();
                }

            } else if ("1".equals(invoiceKind)) {    //判断发票抬头类型后 公司抬头
                // Valid email with a company header: both the name and the taxpayer id must be
                // non-empty before anything is built.
                if (et_invoice_head.getText().toString().isEmpty()) {
                    showToast("公司名称不能为空");
                } else if (et_taxpayerid.getText().toString().isEmpty()) {
                    showToast("请输入纳税人识别号");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "" + paperType);
                        jsonObject.put("invoiceType", "" + invoiceKind);
                        if ("1".equals(invoiceKind)) {
                            jsonObject.put("invoiceHead", "" + et_invoice_head.getText().toString().trim());
                            jsonObject.put("taxpayerId", "" + et_taxpayerid.getText().toString());
                        } else {
                            jsonObject.put("invoiceHead", "");
                            jsonObject.put("taxpayerId", "");
                        }
                        jsonObject.put("phone", "" + et_phone.getText().toString().trim());
                        jsonObject.put("email", "" + et_email.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("1".equals(hasOrder)) {    //订单号存在时提交信息时--立即申请
                        if (directSubmit) {
                            submitInvoiceOrder();
                            infoJson = jsonObject.toString();
                        } else {
                            showSubmitConfirmDialog();
                        }
                    } else {                       //订单号不存在时--修改发票抬头
                        if (directSubmit) {
                            paperKind = paperType;
                            infoJson = jsonObject.toString();
                            returnResult();
                        } else {
                            showSubmitConfirmDialog();
                        }
                    }
                }

            } else {  //个人抬头
                // Valid email with a personal header: there is no field check, and the head and
                // taxpayer id are sent blank.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "" + paperType);
                    jsonObject.put("invoiceType", "" + invoiceKind);
                    if ("1".equals(invoiceKind)) {
                        jsonObject.put("invoiceHead", "" + et_invoice_head.getText().toString().trim());
                        jsonObject.put("taxpayerId", "" + et_taxpayerid.getText().toString());
                    } else {
                        jsonObject.put("invoiceHead", "");
                        jsonObject.put("taxpayerId", "");
                    }
                    jsonObject.put("phone", "" + et_phone.getText().toString().trim());
                    jsonObject.put("email", "" + et_email.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(hasOrder)) {    //订单号存在时提交信息时--立即申请
                    if (directSubmit) {
                        submitInvoiceOrder();
                        infoJson = jsonObject.toString();
                    } else {
                        showSubmitConfirmDialog();
                    }
                } else {                       //订单号不存在时--修改发票抬头
                    if (directSubmit) {
                        paperKind = paperType;
                        infoJson = jsonObject.toString();
                        returnResult();
                    } else {
                        showSubmitConfirmDialog();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back uses the same "2" rule as the back button before returning the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (paperType.equals("-1"))
                paperKind = "2";
            returnResult();
        }
        // Returns false for every key, including back after returnResult has already finished the
        // activity.
        return false;
    }

    /**
     * 结果返回上一页
     */
    private void returnResult() {
        // Packs every value the caller passed in, updated or not, under the same extra keys, then
        // sets RESULT_OK and finishes.
        Intent intent = new Intent();
        intent.putExtra("OLD_PAPER_TITLE", infoJsonOld);
        intent.putExtra("SN_PAPER_TITLE", snjson);
        intent.putExtra("PAPER_TYPE", paperKind);
        intent.putExtra("PAPER_TITLE", infoJson);
        intent.putExtra("position", selectedPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 请求公司常用抬头列表
     */
    private void loadCompanyList() {
        // Shows a non-cancelable loading dialog that both the success and error callbacks dismiss.
        DialogManager.showLoadingDialog(this).show();
        DialogManager.showLoadingDialog(this).setCancelable(false);
        JSONObject jsonObject = new JSONObject();

        try {
            // memberId comes from getChannel(), and siteId from ApiConfig.clientType.
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString() + "   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.queryInvHeadUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                CompanyNameVo companyNameVo = JsonUtils.fromJson(response.toString(), CompanyNameVo.class);
                // Code "0000" counts as success; any other code toasts the server message and
                // leaves companyList and companyLimit as they were.
                if (companyNameVo.getCode().equals("0000")) {    //回来的resultcode为0
                    companyLimit = companyNameVo.getData().getLimit();
                    companyList = companyNameVo.getData().getList();
                    // An empty or null list installs no adapter, so the dropdown keeps whatever
                    // adapter it had.
                    if (companyList != null && !companyList.isEmpty()) {
                        paperNameAdapter = new InvoiceAdapter(NewGetInvoiceActivity.this, companyList);
                        companyListView.setAdapter(paperNameAdapter);
                        hasCompanyList = true;
                    } else {
                        companyList = new ArrayList<>();
                        hasCompanyList = false;
                    }
                    // Rechecks the name already in the field, for instance one restored by
                    // setListeners, against the fresh list. ifequals keeps the index of the last
                    // match that has a non-null id: name "A" matching index 1 with an id gives "1"
                    // and locks the field, while no such match leaves "-1" and unlocks it.
                    String ifequals = "-1";
                    for (int i = 0; i < companyList.size(); i++) {
                        if (et_invoice_head.getText().toString()
                                .equals(companyList.get(i).getInvoice_head())) {
                            if (companyList.get(i).getTaxpayer_id_num() != null) {
                                et_taxpayerid.setText("" + companyList.get(i).getTaxpayer_id_num());
                                ifequals = "" + i;
                            }
                        }
                    }
                    if (ifequals.equals("-1")) {
                        et_taxpayerid.setEnabled(true);
                    } else {
                        et_taxpayerid.setEnabled(false);
                    }

                } else {
                    // A null code or a null response body would end this callback before the
                    // loading dialog is dismissed.
                    showToast(companyNameVo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                // Network or parse failures show the generic server-error string.
                showToast(getResources().getString(R.string.server_error));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON body and a JSON reply for the POST.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Queued on the application-wide queue, so the callbacks run later on the main thread.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 提交抬头申请
     */
    private void submitInvoiceOrder() {

        // Posts the current form fields, not infoJson, together with orderId and orderCode for the
        // order being invoiced.
        DialogManager.showLoadingDialog(this).show();
        DialogManager.showLoadingDialog(this).setCancelable(false);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
            jsonObject.put("orderId", "" + orderId);
            jsonObject.put("orderCode", "" + orderCode);
            jsonObject.put("type", "" + paperType);
            jsonObject.put("invoiceType", "" + invoiceKind);   //"0": 个人, "1":公司
            // The taxpayer id is sent for either header kind, as whatever text the field holds,
            // while the head is blank unless invoiceKind is "1".
            jsonObject.put("taxpayerId", "" + et_taxpayerid.getText().toString());
            if (invoiceKind.equals("1"))
                jsonObject.put("invoiceHead", "" + et_invoice_head.getText().toString().trim());
            else
                jsonObject.put("invoiceHead", "");
            jsonObject.put("phone", "" + et_phone.getText().toString().trim());
            jsonObject.put("email", "" + et_email.getText().toString().trim());
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.logVerbose(jsonObject.toString() + "----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.addInvoiceUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DebugLog.logVerbose(response.toString() + "        -----");
                MessageDataVo messageDataVo = JsonUtils.fromJson(response.toString(), MessageDataVo.class);
                // On success the screen finishes without setting a result here, so the caller
                // receives no data from it; on failure the form stays open for another try.
                if (messageDataVo.getCode().equals("0000")) {    //回来的resultcode为0
                    showToast(messageDataVo.getMsg());
                    finish();
                } else {
                    showToast(messageDataVo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.server_error));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Shows the limit message from msg in a two-button NoticeDialog; both buttons only dismiss it,
     * so nothing is submitted or returned.
     */
    private void showSubmitConfirmDialog() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", msg);
            jsonObject.put("title", "已提交申请");

            jsonObject.put("ok", "确定");
            // The "cancle" key is kept exactly as spelled here, since the dialog reads its
            // settings from this JSON.
            jsonObject.put("cancle", "取消");
            String json = jsonObject.toString();
            final NoticeDialog noticeDialog = new NoticeDialog(this, R.style.my_dialog, json);
            noticeDialog.show();
            noticeDialog.setCallback(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    noticeDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    noticeDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示票通知dialog
     */
    private void showNoticeDialog() {
        // Builds the invoice notice as JSON for ConfirmDialog2 with an empty info text; confirm
        // dismisses it.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "发票须知");
            jsonObject.put("info", "");
            jsonObject.put("ok", "我知道了");
            jsonObject.put("cancle", "忽略");
            String json = jsonObject.toString();
            final ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.my_dialog, json);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // Cancel dismisses only when isFastClick() reports false, so a rapid repeat
                    // tap leaves the dialog open.
                    if (!isFastClick())
                        dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 邮箱验证函数
     */
    public boolean isValidEmail(String email) {
        // The whole string must match: a local part of letters, digits, '_', '-' or '.', then '@',
        // then either a bracketed three-number prefix or one or more dot-ended labels, then 2–4
        // letters or 1–3 digits, and an optional ']'. A final label of "com" passes, a six-letter
        // final label fails, and "" fails.
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused EditText the keyboard is hidden, except when a company
        // header has the dropdown open and no head has been matched yet, so the user can still
        // pick from it. isTouchOutsideEditText returns false for null, so v is non-null inside.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            {
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, ev)) {
                    if (invoiceKind.equals("1") && hintVisible) {
                        if (companyListView.getVisibility() != View.VISIBLE) {
                            hideKeyboard(v.getWindowToken());
                        } else {
                            // headMatched is consumed here: the first outside press after a match
                            // or an edit closes the list and the keyboard, and later presses leave
                            // them until the next match.
                            if (headMatched) {
                                headMatched = false;
                                companyListView.setVisibility(View.GONE);
                                txtInfo.setVisibility(View.GONE);
                                hideKeyboard(v.getWindowToken());
                            }
                        }
                    } else {
                        hideKeyboard(v.getWindowToken());
                    }
                }
            }
            // Every press parks focus on focusView and hides the tax hint before super dispatches
            // the event.
            focusView.requestFocus();
            hintText.setVisibility(View.GONE);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            {
                View v = getCurrentFocus();
                // On release outside the focused field the keyboard is hidden unless the dropdown
                // is open, in which case only headFocusSelected is cleared.
                if (isTouchOutsideEditText(v, ev)) {
                    if (companyListView.getVisibility() != View.VISIBLE) {
                        hideKeyboard(v.getWindowToken());
                    } else {
                        if (headFocusSelected) {
                            headFocusSelected = false;
                        }
                    }
                }
            }
        }
        // Touches are always passed on, so the views still receive every event.
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With an order the stored header and mode are cleared after teardown; without one they
        // are left as they were, since they were already copied into the result.
        if (hasOrder.equals("1")) {
            //清空以前的信息
            infoJson = "";
            paperKind = "-1";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a saved header exists, the mode check images are realigned to paperKind on each
        // resume; other paperKind values leave them as they are.
        if (!TextUtils.isEmpty(infoJson)) {
            if (paperKind.equals("1")) {
                one_mode_img.setVisibility(View.VISIBLE);
                zero_mode_img.setVisibility(View.INVISIBLE);
            } else if (paperKind.equals("0")) {
                one_mode_img.setVisibility(View.INVISIBLE);
                zero_mode_img.setVisibility(View.VISIBLE);
            }

        }

    }

    private void hideKeyboard(IBinder windowToken) {
        // A null token is ignored; HIDE_NOT_ALWAYS keeps a keyboard that was opened explicitly.
        if (windowToken != null) {
            ((InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断点击的点是否在EditText区域之外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText counts; a null or non-EditText focus returns false, so callers
        // do nothing for it.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparison is strict: with left 40, top 300, width 200 and height 80 (right 240,
            // bottom 380), a touch at (240, 350) lies on the edge and counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
