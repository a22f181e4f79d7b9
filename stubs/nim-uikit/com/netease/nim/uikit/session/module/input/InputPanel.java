// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its message input panel.
package com.netease.nim.uikit.session.module.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.demo.live.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The message input of a session: a text box, a send button and one button per extra action. The
 * views are looked up in the session's root view. There is no voice input, so it never records.
 */
public abstract class InputPanel {
    protected Container container;
    protected final View view;
    protected final List<BaseAction> actions;
    protected final boolean noAudio;

    private final View inputLayout;
    private final EditText messageEditText;
    private final LinearLayout actionsLayout;
    private boolean expanded;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this(container, view, actions, true);
    }

    public InputPanel(Container container, View view, List<BaseAction> actions, boolean noAudio) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        this.noAudio = noAudio;
        inputLayout = view.findViewById(R.id.messageActivityBottomLayout);
        messageEditText = (EditText) view.findViewById(R.id.editTextMessage);
        actionsLayout = (LinearLayout) view.findViewById(R.id.actionsLayout);
        View sendButton = view.findViewById(R.id.buttonSendMessage);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed(messageEditText.getText().toString());
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    expand();
                }
            }
        });
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
        initActions();
    }

    /** The message that sends text in this kind of session. */
    protected abstract IMMessage createTextMessage(String text);

    /** Points the panel at another session; the customization is not used by this panel. */
    public void reload(Container container, Object customization) {
        this.container = container;
        initActions();
    }

    /**
     * Empty text is not sent. The box is cleared once the session has taken the message.
     */
    public void onTextMessageSendButtonPressed(String text) {
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            return;
        }
        IMMessage message = createTextMessage(text);
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /**
     * Hides the keyboard and the actions. True when the panel was expanded.
     */
    public boolean collapse(boolean immediately) {
        boolean wasExpanded = expanded;
        expanded = false;
        hideKeyboard();
        if (actionsLayout != null) {
            actionsLayout.setVisibility(View.GONE);
        }
        return wasExpanded;
    }

    public void setVisible(boolean visible) {
        if (inputLayout != null) {
            inputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isRecording() {
        return false;
    }

    public void onPause() {
        hideKeyboard();
    }

    private void expand() {
        if (!expanded) {
            expanded = true;
            if (actionsLayout != null && actions != null && !actions.isEmpty()) {
                actionsLayout.setVisibility(View.VISIBLE);
            }
            container.proxy.onInputPanelExpand();
        }
    }

    private void initActions() {
        if (actions == null) {
            return;
        }
        if (actionsLayout != null) {
            actionsLayout.removeAllViews();
        }
        for (final BaseAction action : actions) {
            action.setContainer(container);
            if (actionsLayout == null) {
                continue;
            }
            Button button = new Button(view.getContext());
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(button);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }
}
