/*
 * Provides a form for choosing an invoice type (normal or special), a personal or company heading
 * and contact details. It then either saves the entry as JSON in ApiConfig.lastPeriod or, when the
 * activity was opened with an orderId, also posts it to the add-invoice endpoint. initView finds
 * the views and wires their listeners. setListeners fills those views from ApiConfig.lastPeriod
 * and ApiConfig.selectedSort, so it needs initView to have run, and initData fetches the account's
 * saved company headings and limit over Volley. Touch, focus, text and keyboard callbacks share
 * fields such as companyList, limitCount, invoiceKind and canSubmitDirectly, which onClick reads
 * to validate and route a submission, and onDestroy clears the shared ApiConfig state after an
 * order-based session.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.IBinder;
import android.text.Editable;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.NoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the submit button; every other view gets its own
 * anonymous listener in initView, and onClick ignores any other view id.
 */
public class GetInvoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * personalCheck is made visible when the company tab is chosen and companyCheck when the
     * personal tab is chosen; the tab listeners read these visibilities to decide whether a tab is
     * already active.
     */
    private ImageView normalTypeCheck, specialTypeCheck, personalCheck, companyCheck;
    private TextView normalTypeTab, specialTypeTab, personalTab, companyTab;
    private ImageButton backButton;
    private EditText phoneEdit, emailEdit, taxpayerIdEdit, invoiceHeadEdit, focusHolder;
    private Button submitButton;
    /**
     * invoiceTypeCode is "-1" until a type tab is chosen, "1" for the normal tab and "0" for the
     * special tab. invoiceKind is "0" for personal and "1" for company. fromOrder is "1" only when
     * an orderId extra was passed.
     */
    private String invoiceTypeCode = "-1", invoiceKind = "0", fromOrder = "", orderId = "", orderCode = "";
    private MyListView01 companyListView;
    private TextView toggleText, hiddenPanel, emptyHint, tipText;
    /**
     * expanded starts true and is flipped by toggleText; the panel is shown when the flip makes it
     * false. canSubmitDirectly goes false only in the keyboard-hidden check and is reset by the
     * personal tab.
     */
    private Boolean expanded = true, canSubmitDirectly = true;
    private InvoiceAdapter invoiceAdapter;
    /**
     * limitCount comes from the heading response and is 0 until it arrives. matchScore is worked
     * out by the heading TextWatcher, and matchCount is a scratch counter for the keyboard-hidden
     * check.
     */
    private int limitCount = 0, matchScore = 1, matchCount = 0;
    /**
     * hasCompanyList is true only when the server returned a non-empty list. listShown is set by
     * typing or by picking an item, and the touch handler clears it when it hides the list.
     */
    private Boolean hasCompanyList = false, listShown = false; // 是否有企业抬头出现
    /**
     * Set when a list item is picked and cleared on a finger-up outside the focused field while
     * the list is visible.
     */
    private Boolean itemSelected = false;
    /**
     * Rebuilt on every submit press so it carries the current limitCount; showConfirmDialog
     * displays it.
     */
    private String confirmMessage = "";
    /**
     * Starts empty so the matching loops do nothing before the server response replaces it.
     */
    private ArrayList<PaperNameListVo> companyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_invoice_form;
    }

    /**
     * Runs before any child view sees the event, so it can hide the keyboard and the heading list
     * for taps outside the focused field and then still pass the event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // isTouchOutsideEditText returns false when nothing is focused or the focus is not an
            // EditText, so view is non-null everywhere inside this block.
            if (isTouchOutsideEditText(view, event)) {
                // For a company heading while expanded is true, an outside tap first collapses a
                // visible heading list; with the list hidden, it only dismisses the keyboard.
                if (invoiceKind.equals("1") && expanded) {
                    if (companyListView.getVisibility() != View.VISIBLE) {
                        hideKeyboard(view.getWindowToken());
                    } else {
                        // listShown guards against hiding twice; once cleared, further outside
                        // taps leave a re-shown list alone until typing or an item pick sets the
                        // flag again.
                        if (listShown) {
                            listShown = false;
                            companyListView.setVisibility(View.GONE);
                            emptyHint.setVisibility(View.GONE);
                            hideKeyboard(view.getWindowToken());
                        }
                    }
                } else {
                    hideKeyboard(view.getWindowToken());
                }
            }
            // Focus moves to the placeholder field on every press, even one inside a field; the
            // tapped field can take focus again when super dispatches the event.
            focusHolder.requestFocus();
            // The toggled panel is hidden on every press wherever it lands, and expanded is not
            // touched here.
            hiddenPanel.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            // On lift, an outside tap hides the keyboard only when the list is hidden; with the
            // list visible, it just clears itemSelected.
            if (isTouchOutsideEditText(view, event)) {
                if (companyListView.getVisibility() != View.VISIBLE) {
                    hideKeyboard(view.getWindowToken());
                } else {
                    if (itemSelected) itemSelected = false;
                }
            }
        }
        // The event is always passed on, so buttons and fields still react after the handling
        // above.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initData() {
        loadCompanyNames();
    }

    @Override
    protected void setListeners() {
        if (!ApiConfig.lastPeriod.isEmpty()) {
            try {
                // getString throws JSONException when a key is missing, which skips every later
                // restore step including invoiceTypeCode; the selectedSort styling after the catch
                // still runs.
                JSONObject jsonObject1 = new JSONObject(ApiConfig.lastPeriod);
                final String invoiceType = jsonObject1.getString("invoiceType");
                // "0" restores the personal styling and keeps invoiceKind at its default "0"; any
                // other value restores the company styling and sets invoiceKind to "1".
                if (invoiceType.equals("0")) {
                    companyCheck.setVisibility(View.VISIBLE);
                    personalCheck.setVisibility(View.INVISIBLE);
                    personalTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                    companyTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                    companyTab.setTextColor(Color.parseColor("#323232"));
                    personalTab.setTextColor(Color.parseColor("#ff4e00"));
                } else {
                    companyCheck.setVisibility(View.INVISIBLE);
                    personalCheck.setVisibility(View.VISIBLE);
                    companyTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                    personalTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                    companyTab.setTextColor(Color.parseColor("#ff4e00"));
                    personalTab.setTextColor(Color.parseColor("#323232"));
                    invoiceKind = "1";
                }
                String invoiceHead = jsonObject1.getString("invoiceHead");
                // A saved heading shows both company fields; with an empty heading, they are shown
                // only when the saved kind is "1".
                if (!invoiceHead.isEmpty()) {
                    invoiceHeadEdit.setText(invoiceHead);
                    invoiceHeadEdit.setVisibility(View.VISIBLE);
                    taxpayerIdEdit.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.GONE);
                } else {
                    if (jsonObject1.getString("invoiceType").equals("1")) {
                        invoiceHeadEdit.setVisibility(View.VISIBLE);
                        taxpayerIdEdit.setVisibility(View.VISIBLE);
                        emptyHint.setVisibility(View.GONE);
                    } else {
                        taxpayerIdEdit.setVisibility(View.GONE);
                        invoiceHeadEdit.setVisibility(View.GONE);
                        emptyHint.setVisibility(View.GONE);
                    }
                }
                String phone = jsonObject1.getString("phone");
                if (!phone.isEmpty()) {
                    phoneEdit.setText(phone);
                }
                String taxpayerId = jsonObject1.getString("taxpayerId");
                // A restored taxpayer id locks the field, as when a saved company entry is
                // matched.
                if (!taxpayerId.isEmpty()) {
                    taxpayerIdEdit.setText("" + taxpayerId);
                    taxpayerIdEdit.setEnabled(false);
                } else {
                    taxpayerIdEdit.setEnabled(true);
                }
                String email = jsonObject1.getString("email");
                if (!email.isEmpty()) {
                    emailEdit.setText(email);
                }
                // Restoring the type keeps onClick out of its "-1" branch for a form that was
                // saved before.
                invoiceTypeCode = jsonObject1.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // selectedSort "1" styles the normal tab as selected and "0" the special tab; any
            // other value, such as "2" or "-1", leaves both tabs unselected.
            if (ApiConfig.selectedSort.equals("1")) {
                specialTypeCheck.setVisibility(View.INVISIBLE);
                normalTypeCheck.setVisibility(View.VISIBLE);
                normalTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                specialTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                specialTypeTab.setTextColor(Color.parseColor("#323232"));
                normalTypeTab.setTextColor(Color.parseColor("#ff4e00"));
            } else if (ApiConfig.selectedSort.equals("0")) {
                specialTypeCheck.setVisibility(View.VISIBLE);
                normalTypeCheck.setVisibility(View.INVISIBLE);
                specialTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                normalTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                normalTypeTab.setTextColor(Color.parseColor("#323232"));
                specialTypeTab.setTextColor(Color.parseColor("#ff4e00"));
            } else {
                specialTypeCheck.setVisibility(View.INVISIBLE);
                normalTypeCheck.setVisibility(View.INVISIBLE);
                specialTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                normalTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                specialTypeTab.setTextColor(Color.parseColor("#ff4e00"));
                normalTypeTab.setTextColor(Color.parseColor("#ff4e00"));
            }
        } else {
            // With no saved entry, the phone field is filled from getAppUserId().
            phoneEdit.setText("" + Application.getInstance().getAppUserId());
        }
    }

    @Override
    protected void initView() {
        // A non-null orderId makes fromOrder "1", which sends onClick through submitInvoice and
        // makes onDestroy clear the shared state.
        orderId = getIntent().getStringExtra("orderId");
        orderCode = getIntent().getStringExtra("orderCode");
        int position = getIntent().getIntExtra("position", 0);
        if (orderId != null) {
            // 从订单的设置发票信息进入
            fromOrder = "1";
        } else {
            fromOrder = "0";
        }

        ScrollView scrollView = findViewById(R.id.getInvoiceScroll);
        LinearLayout linearLayout = findViewById(R.id.getInvoice);
        focusHolder = findViewById(R.id.focusHolder);
        phoneEdit = findViewById(R.id.phone_edit);
        emailEdit = findViewById(R.id.email_edit);
        taxpayerIdEdit = findViewById(R.id.taxpayerIdEdit);
        normalTypeCheck = (ImageView) findViewById(R.id.normal_type_selected);
        specialTypeCheck = (ImageView) findViewById(R.id.special_type_selected);
        companyCheck = (ImageView) findViewById(R.id.company_selected);
        personalCheck = (ImageView) findViewById(R.id.personal_selected);
        personalTab = (TextView) findViewById(R.id.personal);
        specialTypeTab = (TextView) findViewById(R.id.special_type);
        companyTab = (TextView) findViewById(R.id.company);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        normalTypeTab = (TextView) findViewById(R.id.normal_type);
        invoiceHeadEdit = (EditText) findViewById(R.id.invoiceHeadEdit);
        submitButton = (Button) findViewById(R.id.submit);
        emptyHint = findViewById(R.id.emptyHint);
        companyListView = findViewById(R.id.company_lists);
        normalTypeTab = (TextView) findViewById(R.id.normal_type);
        hiddenPanel = findViewById(R.id.hiddenPanel);
        toggleText = findViewById(R.id.toggleText);
        // The underline flag is set on the paint so the toggle text is drawn underlined.
        toggleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        toggleText.getPaint().setAntiAlias(true);//抗锯齿
        toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With expanded true, the tap sets it false and shows the panel; the next tap sets
                // it true and hides the panel.
                if (expanded) {
                    expanded = false;
                    hiddenPanel.setVisibility(View.VISIBLE);
                } else {
                    expanded = true;
                    hiddenPanel.setVisibility(View.GONE);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no type was ever chosen, selectedSort becomes "2" before closing, the same as
                // the hardware back key in onKeyDown.
                if (invoiceTypeCode.equals("-1")) {
                    ApiConfig.selectedSort = "2";
                }
                finish();
            }
        });
        normalTypeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // invoiceTypeCode changes only when the normal check wasn't already shown; the tab
                // styling is applied on every tap.
                if (normalTypeCheck.getVisibility() != View.VISIBLE) {
                    if (specialTypeCheck.getVisibility() == View.VISIBLE) {
                        specialTypeCheck.setVisibility(View.INVISIBLE);
                    }
                    normalTypeCheck.setVisibility(View.VISIBLE);
                    invoiceTypeCode = "1";
                }
                normalTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                specialTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                specialTypeTab.setTextColor(Color.parseColor("#323232"));
                normalTypeTab.setTextColor(Color.parseColor("#ff4e00"));
            }
        });
        specialTypeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (specialTypeCheck.getVisibility() != View.VISIBLE) {
                    if (normalTypeCheck.getVisibility() == View.VISIBLE) {
                        normalTypeCheck.setVisibility(View.INVISIBLE);
                    }
                    specialTypeCheck.setVisibility(View.VISIBLE);
                    invoiceTypeCode = "0";
                }
                specialTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                normalTypeTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                normalTypeTab.setTextColor(Color.parseColor("#323232"));
                specialTypeTab.setTextColor(Color.parseColor("#ff4e00"));
            }
        });
        personalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing personal hides the heading, taxpayer and list views and resets
                // canSubmitDirectly, so a blocked company heading no longer stops submission. The
                // typed texts are kept, and submitInvoice still sends the taxpayer text.
                if (companyCheck.getVisibility() != View.VISIBLE) {
                    if (personalCheck.getVisibility() == View.VISIBLE) {
                        personalCheck.setVisibility(View.INVISIBLE);
                    }
                    companyCheck.setVisibility(View.VISIBLE);
                    invoiceKind = "0";
                }
                canSubmitDirectly = true;
                invoiceHeadEdit.setVisibility(View.GONE);
                companyListView.setVisibility(View.GONE);
                emptyHint.setVisibility(View.GONE);
                personalTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                companyTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                companyTab.setTextColor(Color.parseColor("#323232"));
                personalTab.setTextColor(Color.parseColor("#ff4e00"));
                taxpayerIdEdit.setVisibility(View.GONE);
            }
        });
        companyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing company shows the heading and taxpayer fields; the saved-heading list
                // stays hidden until the heading field gains focus.
                if (personalCheck.getVisibility() != View.VISIBLE) {
                    if (companyCheck.getVisibility() == View.VISIBLE) {
                        companyCheck.setVisibility(View.INVISIBLE);
                    }
                    personalCheck.setVisibility(View.VISIBLE);
                    invoiceKind = "1";
                }
                companyTab.setBackgroundResource(R.drawable.bg_invoice_tab_selected);
                personalTab.setBackgroundResource(R.drawable.bg_invoice_tab_normal);
                personalTab.setTextColor(Color.parseColor("#323232"));
                companyTab.setTextColor(Color.parseColor("#ff4e00"));
                invoiceHeadEdit.setVisibility(View.VISIBLE);
                if (companyListView.getVisibility() == View.GONE) {
                    emptyHint.setVisibility(View.GONE);
                }
                taxpayerIdEdit.setVisibility(View.VISIBLE);
            }
        });
        submitButton.setOnClickListener(this);
        tipText = findViewById(R.id.tipText);
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog();
            }
        });

        // Fills the heading and taxpayer fields from the picked saved entry.
        companyListView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object object) {
                // setText runs the TextWatcher right away, and the watcher sets the taxpayer field
                // from the last entry with an equal heading; the lines below then apply the picked
                // entry's own id.
                invoiceHeadEdit.setText("" + companyList.get(position).getInvoice_head());
                // performClick on the placeholder field; focus isn't moved here.
                focusHolder.performClick();
                listShown = true;
                itemSelected = true;
                String taxPayId = companyList.get(position).getTaxpayer_id_num();
                // An entry with a taxpayer id locks the field to it; without one, the field is
                // unlocked and keeps any text already typed.
                if (taxPayId != null && !taxPayId.isEmpty()) {
                    taxpayerIdEdit.setText("" + taxPayId);
                    taxpayerIdEdit.setEnabled(false);
                } else {
                    taxpayerIdEdit.setEnabled(true);
                    if (taxpayerIdEdit.getText().toString().isEmpty()) {
                        taxpayerIdEdit.setText("");
                    }
                }
            }
        });
        invoiceHeadEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a non-empty heading, matchScore starts at 0, becomes 10 on any exact match
                // and otherwise counts the non-matching entries seen before the first match.
                if (!invoiceHeadEdit.getText().toString().isEmpty()) {
                    listShown = true;
                    matchScore = 0;
                    // Each exact match overwrites the taxpayer field, so with duplicate headings
                    // the last one wins, and a match with a null id clears and unlocks it.
                    for (int i = 0; i < companyList.size(); i++) {
                        if (invoiceHeadEdit.getText().toString().equals(companyList.get(i).getInvoice_head())) {
                            if (companyList.get(i).getTaxpayer_id_num() != null) {
                                taxpayerIdEdit.setText("" + companyList.get(i).getTaxpayer_id_num());
                                taxpayerIdEdit.setEnabled(false);
                            } else {
                                taxpayerIdEdit.setText("");
                                taxpayerIdEdit.setEnabled(true);
                            }
                            matchScore = 10;
                        } else {
                            if (matchScore != 10) {
                                matchScore++;
                            }
                        }
                    }
                } else {
                    // An empty heading clears and unlocks the taxpayer field; matchScore keeps its
                    // previous value.
                    taxpayerIdEdit.setEnabled(true);
                    taxpayerIdEdit.setText("");
                }
                // Example: with three entries and no match, matchScore ends at 3, so the taxpayer
                // field is cleared and unlocked. With a match, it is 10 and the filled id stays.
                // With an empty list, it is 0, so the field is left as it was.
                if (matchScore > 0 && matchScore != 10) {
                    taxpayerIdEdit.setText("");
                    taxpayerIdEdit.setEnabled(true);
                }
            }
        });
        // The listener watches the root layout; only the hide event is handled, and it decides
        // whether the typed heading may be submitted without the limit notice.
        KeyboardVisibilityListener keyboardChangeListener = new KeyboardVisibilityListener(findViewById(R.id.getInvoice));
        keyboardChangeListener.addListener(new KeyboardVisibilityListener.KeyboardCallback() {
            @Override
            public void onShown(int height) {
            }

            @Override
            public void onHidden() {
                if (invoiceHeadEdit.getVisibility() == View.VISIBLE) {
                    String inputValue = invoiceHeadEdit.getText().toString().trim();
                    if (!inputValue.isEmpty()) {
                        if (!companyList.isEmpty()) {
                            // The check runs only when the number of saved headings equals
                            // limitCount; below the limit, canSubmitDirectly keeps its value.
                            if (limitCount == companyList.size()) {
                                // Only the first three saved headings are compared. Example:
                                // limitCount 3 and three entries with "B" typed: if "B" is one of
                                // them, canSubmitDirectly becomes true, otherwise false and
                                // onClick shows the limit notice.
                                for (int i = 0; i < Math.min(3, companyList.size()); i++) {
                                    if (inputValue.equals("" + companyList.get(i).getInvoice_head())) {
                                        matchCount++;
                                    }
                                }
                                // matchCount is zeroed after a hit so the next check starts from
                                // 0.
                                if (matchCount != 0) {
                                    matchCount = 0;
                                    canSubmitDirectly = true;
                                } else {
                                    canSubmitDirectly = false;
                                }
                            }
                        }
                    }
                } else {
                    emptyHint.setVisibility(View.GONE);
                }
            }
        });
        invoiceHeadEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the heading field gains focus, the saved-heading list opens if there are
                // entries and the field is visible; a company form without entries keeps the list
                // hidden.
                if (hasFocus) {
                    if (hasCompanyList && invoiceHeadEdit.getVisibility() == View.VISIBLE) {
                        emptyHint.setVisibility(View.GONE);
                        if (companyListView.getVisibility() != View.VISIBLE) {
                            companyListView.setVisibility(View.VISIBLE);
                            emptyHint.setVisibility(View.GONE);
                        }
                    } else if (invoiceKind.equals("1")) {
                        emptyHint.setVisibility(View.GONE);
                        companyListView.setVisibility(View.GONE);
                    }
                }
            }
        });
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the email field closes the heading list for a company form.
                if (hasFocus) {
                    if (invoiceKind.equals("1")) {
                        emptyHint.setVisibility(View.GONE);
                        companyListView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds the JSON content that ConfirmDialog2 reads, with title, empty info and the two button
     * labels under the keys it expects.
     */
    private void showTipDialog() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "发票须知");
            jsonObject.put("info", "");
            jsonObject.put("ok", "我知道了");
            jsonObject.put("cancle", "忽略");
            final String content = jsonObject.toString();
            final ConfirmDialog2 dialog = new ConfirmDialog2(GetInvoiceActivity.this, R.style.CommonDialogStyle, content);
            dialog.show();
            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    // The confirm button dismisses only when isFastClick() returns false; cancel
                    // always dismisses.
                    if (!isFastClick()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // The notice states the account's limit of limitCount companies and appends
            // ApiConfig.searchKeyword; it is built even when no notice is shown.
            confirmMessage = "一个账号只能为" + limitCount + "个公司开票，若有特殊情况请致电客服" + ApiConfig.searchKeyword;
            // "1" and "0" fall through to the checks below; "-1" always returns, either warning
            // about the missing type for a filled company heading or closing with selectedSort
            // "2".
            switch (invoiceTypeCode) {
                case "1": {
                    break;
                }
                case "0": {
                    break;
                }
                case "-1": {
                    if (!invoiceHeadEdit.getText().toString().isEmpty() && invoiceKind.equals("1")) {
                        showToast("请选择发票类型");
                    } else {
                        ApiConfig.selectedSort = "2";
                        finish();
                    }
                    return;
                }
            }
            // An empty phone gets its own message; a non-empty invalid one is cleared and
            // refocused.
            if (!CommonUtils.isValidPhone(phoneEdit.getText().toString())) {
                if (phoneEdit.getText().toString().isEmpty()) {
                    showToast("收票人手机号不能为空");
                } else {
                    showToast("请输入正确的手机号");
                    phoneEdit.setText("");
                    phoneEdit.requestFocus();
                }
            } else if (!isValidEmail(emailEdit.getText().toString())) {
                if (emailEdit.getText().toString().isEmpty()) {
                    // Both selectedSort branches run the same checks and build the same JSON. Only
                    // the other branch sets selectedSort to "2" when a company heading is blocked,
                    // and it stores lastPeriod after submitInvoice or finish.
                    if (ApiConfig.selectedSort.equals("1")) {
                        if (invoiceKind.equals("1")) {
                            // A company heading needs both a heading and a taxpayer id before
                            // anything is saved.
                            if (invoiceHeadEdit.getText().toString().isEmpty()) {
                                showToast("公司名称不能为空");
                            } else {
                                if (taxpayerIdEdit.getText().toString().isEmpty()) {
                                    showToast("请输入纳税人识别号");
                                } else {
                                    // Uses the keys that setListeners reads back; for personal,
                                    // heading and taxpayer id are stored empty.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("type", "" + invoiceTypeCode);
                                        jsonObject.put("invoiceType", "" + invoiceKind);
                                        if (invoiceKind.equals("1")) {
                                            jsonObject.put("invoiceHead", "" + invoiceHeadEdit.getText().toString().trim());
                                            jsonObject.put("taxpayerId", "" + taxpayerIdEdit.getText().toString());
                                        } else {
                                            jsonObject.put("invoiceHead", "");
                                            jsonObject.put("taxpayerId", "");
                                        }
                                        jsonObject.put("phone", "" + phoneEdit.getText().toString().trim());
                                        jsonObject.put("email", "" + emailEdit.getText().toString().trim());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Entries opened from an order are posted to the server;
                                    // others are only kept in ApiConfig for the calling screen.
                                    if (fromOrder.equals("1")) {
                                        // When the keyboard check blocked this heading, only the
                                        // limit notice appears; nothing is saved or posted.
                                        if (canSubmitDirectly) {
                                            ApiConfig.lastPeriod = jsonObject.toString();
                                            submitInvoice();
                                        } else {
                                            showConfirmDialog();
                                        }
                                    } else {
                                        if (canSubmitDirectly) {
                                            ApiConfig.lastPeriod = jsonObject.toString();
                                            // finish() does not stop this method, so selectedSort
                                            // is still set; a form with no type already returned
                                            // at the "-1" case.
                                            finish();
                                            ApiConfig.selectedSort = invoiceTypeCode;
                                        } else {
                                            showConfirmDialog();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Personal entries skip the heading checks and go straight to saving.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "" + invoiceTypeCode);
                                jsonObject.put("invoiceType", "" + invoiceKind);
                                if (invoiceKind.equals("1")) {
                                    jsonObject.put("invoiceHead", "" + invoiceHeadEdit.getText().toString().trim());
                                    jsonObject.put("taxpayerId", "" + taxpayerIdEdit.getText().toString());
                                } else {
                                    jsonObject.put("invoiceHead", "");
                                    jsonObject.put("taxpayerId", "");
                                }
                                jsonObject.put("phone", "" + phoneEdit.getText().toString().trim());
                                jsonObject.put("email", "" + emailEdit.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (fromOrder.equals("1")) {
                                if (canSubmitDirectly) {
                                    ApiConfig.lastPeriod = jsonObject.toString();
                                    submitInvoice();
                                } else {
                                    showConfirmDialog();
                                }
                            } else {
                                if (canSubmitDirectly) {
                                    ApiConfig.lastPeriod = jsonObject.toString();
                                    finish();
                                    ApiConfig.selectedSort = invoiceTypeCode;
                                } else {
                                    showConfirmDialog();
                                }
                            }
                        }
                    } else {
                        if (invoiceKind.equals("1")) {
                            if (invoiceHeadEdit.getText().toString().isEmpty()) {
                                showToast("公司名称不能为空");
                            } else {
                                if (taxpayerIdEdit.getText().toString().isEmpty()) {
                                    showToast("请输入纳税人识别号");
                                } else {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("type", "" + invoiceTypeCode);
                                        jsonObject.put("invoiceType", "" + invoiceKind);
                                        if (invoiceKind.equals("1")) {
                                            jsonObject.put("invoiceHead", "" + invoiceHeadEdit.getText().toString().trim());
                                            jsonObject.put("taxpayerId", "" + taxpayerIdEdit.getText().toString());
                                        } else {
                                            jsonObject.put("invoiceHead", "");
                                            jsonObject.put("taxpayerId", "");
                                        }
                                        jsonObject.put("phone", "" + phoneEdit.getText().toString().trim());
                                        jsonObject.put("email", "" + emailEdit.getText().toString().trim());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (fromOrder.equals("1")) {
                                        if (canSubmitDirectly) {
                                            // submitInvoice only queues the request and reads the
                                            // views itself, so storing lastPeriod after it gives
                                            // the same saved JSON.
                                            submitInvoice();
                                            ApiConfig.lastPeriod = jsonObject.toString();
                                        } else {
                                            // Only this branch resets selectedSort to "2" when the
                                            // heading is blocked.
                                            ApiConfig.selectedSort = "2";
                                            showConfirmDialog();
                                        }
                                    } else {
                                        if (canSubmitDirectly) {
                                            finish();
                                            ApiConfig.selectedSort = invoiceTypeCode;
                                            ApiConfig.lastPeriod = jsonObject.toString();
                                        } else {
                                            ApiConfig.selectedSort = "2";
                                            showConfirmDialog();
                                        }
                                    }
                                }
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "" + invoiceTypeCode);
                                jsonObject.put("invoiceType", "" + invoiceKind);
                                if (invoiceKind.equals("1")) {
                                    jsonObject.put("invoiceHead", "" + invoiceHeadEdit.getText().toString().trim());
                                    jsonObject.put("taxpayerId", "" + taxpayerIdEdit.getText().toString());
                                } else {
                                    jsonObject.put("invoiceHead", "");
                                    jsonObject.put("taxpayerId", "");
                                }
                                jsonObject.put("phone", "" + phoneEdit.getText().toString().trim());
                                jsonObject.put("email", "" + emailEdit.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (fromOrder.equals("1")) {
                                if (canSubmitDirectly) {
                                    submitInvoice();
                                    ApiConfig.lastPeriod = jsonObject.toString();
                                } else {
                                    showConfirmDialog();
                                }
                            } else {
                                if (canSubmitDirectly) {
                                    finish();
                                    ApiConfig.selectedSort = invoiceTypeCode;
                                    ApiConfig.lastPeriod = jsonObject.toString();
                                } else {
                                    showConfirmDialog();
                                }
                            }
                        }
                    }
                } else {
                    // Reached only for a non-empty email that fails isValidEmail.
                    showToast("请输入正确的邮箱地址");
                    emailEdit.setText("");
                    emailEdit.requestFocus();
                }
            } else {
                // A valid email follows the same rules as an empty one, but a blocked heading
                // leaves selectedSort unchanged here.
                if (invoiceKind.equals("1")) {
                    if (invoiceHeadEdit.getText().toString().isEmpty()) {
                        showToast("公司名称不能为空");
                    } else {
                        if (taxpayerIdEdit.getText().toString().isEmpty()) {
                            showToast("请输入纳税人识别号");
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("type", "" + invoiceTypeCode);
                                jsonObject.put("invoiceType", "" + invoiceKind);
                                if (invoiceKind.equals("1")) {
                                    jsonObject.put("invoiceHead", "" + invoiceHeadEdit.getText().toString().trim());
                                    jsonObject.put("taxpayerId", "" + taxpayerIdEdit.getText().toString());
                                } else {
                                    jsonObject.put("invoiceHead", "");
                                    jsonObject.put("taxpayerId", "");
                                }
                                jsonObject.put("phone", "" + phoneEdit.getText().toString().trim());
                                jsonObject.put("email", "" + emailEdit.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (fromOrder.equals("1")) {
                                if (canSubmitDirectly) {
                                    submitInvoice();
                                    ApiConfig.lastPeriod = jsonObject.toString();
                                } else {
                                    showConfirmDialog();
                                }
                            } else {
                                if (canSubmitDirectly) {
                                    finish();
                                    ApiConfig.selectedSort = invoiceTypeCode;
                                    ApiConfig.lastPeriod = jsonObject.toString();
                                } else {
                                    showConfirmDialog();
                                }
                            }
                        }
                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "" + invoiceTypeCode);
                        jsonObject.put("invoiceType", "" + invoiceKind);
                        if (invoiceKind.equals("1")) {
                            jsonObject.put("invoiceHead", "" + invoiceHeadEdit.getText().toString().trim());
                            jsonObject.put("taxpayerId", "" + taxpayerIdEdit.getText().toString());
                        } else {
                            jsonObject.put("invoiceHead", "");
                            jsonObject.put("taxpayerId", "");
                        }
                        jsonObject.put("phone", "" + phoneEdit.getText().toString().trim());
                        jsonObject.put("email", "" + emailEdit.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (fromOrder.equals("1")) {
                        if (canSubmitDirectly) {
                            submitInvoice();
                            ApiConfig.lastPeriod = jsonObject.toString();
                        } else {
                            showConfirmDialog();
                        }
                    } else {
                        if (canSubmitDirectly) {
                            finish();
                            ApiConfig.selectedSort = invoiceTypeCode;
                            ApiConfig.lastPeriod = jsonObject.toString();
                        } else {
                            showConfirmDialog();
                        }
                    }
                }
            }
        }
    }

    public boolean isValidEmail(String email) {
        // The local part allows letters, digits, "_", "-" and "."; the domain is either "[" plus
        // three dotted 1–3 digit groups or dotted labels, then 2–4 letters or 1–3 digits and an
        // optional "]".
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(email).matches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ApiConfig.lastPeriod.isEmpty()) {
            if (ApiConfig.selectedSort.equals("1")) {
                normalTypeCheck.setVisibility(View.VISIBLE);
                specialTypeCheck.setVisibility(View.INVISIBLE);
            } else if (ApiConfig.selectedSort.equals("0")) {
                normalTypeCheck.setVisibility(View.INVISIBLE);
                specialTypeCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Compares the raw touch point with the focused field's bounds in window coordinates;
        // nothing counts as outside unless an EditText has focus.
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            // Get the window coordinates of the view
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();
            // The comparisons are strict, so a touch on the edge counts as outside; for a field at
            // left 40 and 200 wide, x 40 or 240 is outside.
            return !((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token does nothing; HIDE_NOT_ALWAYS asks the input method to hide a keyboard that
        // was not forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (invoiceTypeCode.equals("-1")) {
                ApiConfig.selectedSort = "2";
            }
            finish();
        }
        // false is returned for every key without calling super, so Activity's default key
        // handling does not run here.
        return false;
    }

    private void loadCompanyNames() {
        // The loading dialog is shown and made non-cancelable until either listener dismisses it.
        DialogManager.showLoadingDialog(GetInvoiceActivity.this).show();
        DialogManager.showLoadingDialog(GetInvoiceActivity.this).setCancelable(false);
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is taken from getChannel(); a JSONException would leave the body without
            // it.
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.queryInvHeadUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.logVerbose(response.toString() + "        -----");
                CompanyNameVo getCompanyNames = JsonUtils.fromJson(response.toString(), CompanyNameVo.class);
                // "0000" marks success; any other code shows the server message and leaves
                // limitCount and companyList as they were.
                if (getCompanyNames.getCode().equals("0000")) {
                    limitCount = getCompanyNames.getData().getLimit();
                    companyList = getCompanyNames.getData().getList();
                    // A null list is replaced with an empty one so later companyList.size() loops
                    // don't hit null; with no entries, no adapter is set and the heading field
                    // never opens the list.
                    if (companyList == null || companyList.isEmpty()) {
                        if (companyList == null) companyList = new ArrayList<>();
                        hasCompanyList = false;
                    } else {
                        invoiceAdapter = new InvoiceAdapter(GetInvoiceActivity.this, companyList);
                        companyListView.setAdapter(invoiceAdapter);
                        hasCompanyList = true;
                    }
                    // yes ends as the index of the last entry whose heading equals the current
                    // text and whose taxpayer id is non-null, or "-1" if there is none.
                    String yes = "-1";
                    for (int i = 0; i < companyList.size(); i++) {
                        if (invoiceHeadEdit.getText().toString().equals(companyList.get(i).getInvoice_head())) {
                            if (companyList.get(i).getTaxpayer_id_num() != null) {
                                taxpayerIdEdit.setText("" + companyList.get(i).getTaxpayer_id_num());
                                yes = i + "";
                            }
                        }
                    }
                    // A match from the saved list locks the taxpayer field; with no match, it is
                    // unlocked, even if setListeners had locked a restored id.
                    if (!yes.equals("-1")) {
                        taxpayerIdEdit.setEnabled(false);
                    } else {
                        taxpayerIdEdit.setEnabled(true);
                    }
                } else {
                    showToast(getCompanyNames.getMsg());
                }
                // The loading dialog is dismissed on both server outcomes; the error listener
                // dismisses it on network failure.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            /**
             * 重写getHeaders,设置"Accept"请求头类型为"application/json",表示要求服务端返回json字符串
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Queued on the app-wide Volley queue; the listeners run later on the main thread.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void submitInvoice() {
        // Posts the current form values for the order to the add-invoice endpoint and closes the
        // screen when the server reports success.
        DialogManager.showLoadingDialog(GetInvoiceActivity.this).show();
        DialogManager.showLoadingDialog(GetInvoiceActivity.this).setCancelable(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", "" + Application.getInstance().getChannel());
            jsonObject.put("orderId", "" + orderId);
            jsonObject.put("orderCode", "" + orderCode);
            jsonObject.put("type", "" + invoiceTypeCode);
            jsonObject.put("invoiceType", "" + invoiceKind);
            // The taxpayer text is sent for both kinds, while the heading is blanked for personal.
            jsonObject.put("taxpayerId", "" + taxpayerIdEdit.getText().toString());
            if (invoiceKind.equals("1")) {
                jsonObject.put("invoiceHead", "" + invoiceHeadEdit.getText().toString().trim());
            } else {
                jsonObject.put("invoiceHead", "");
            }
            jsonObject.put("phone", "" + phoneEdit.getText().toString().trim());
            jsonObject.put("email", "" + emailEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.logVerbose(jsonObject.toString() + "----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.addInvoiceUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.logVerbose(response.toString() + "        -----");
                MessageDataVo responseMessageVo = JsonUtils.fromJson(response.toString(), MessageDataVo.class);
                // On success, the server message is shown and the activity finishes; on failure,
                // the form stays open so it can be sent again.
                if (responseMessageVo.getCode().equals("0000")) {
                    showToast(responseMessageVo.getMsg());
                    finish();
                } else {
                    showToast(responseMessageVo.getMsg());
                }
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            /**
             * 重写getHeaders,设置"Accept"请求头类型为"application/json",表示要求服务端返回json字符串
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void showConfirmDialog() {
        // Shows the limit notice; both buttons only dismiss it, so a blocked submission is neither
        // saved nor posted.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", confirmMessage);
            jsonObject.put("title", "已提交申请");
            jsonObject.put("ok", "确定");
            jsonObject.put("cancle", "取消");
            final String content = jsonObject.toString();
            final NoticeDialog dialog = new NoticeDialog(this, R.style.CommonDialogStyle, content);
            dialog.show();
            dialog.setCallback(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fromOrder.equals("1")) {
            ApiConfig.lastPeriod = "";
            ApiConfig.selectedSort = "-1";
        }
    }
}
