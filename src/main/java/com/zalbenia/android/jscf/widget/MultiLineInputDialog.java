/*
 * Builds a dialog with a title, up to two buttons and an editable text field limited to maxLines
 * lines. The builder gathers texts and listeners through chained setters. create() inflates the
 * layout, hides each button whose text is null and wires click handlers that pass the dialog and
 * the button constant. The input field is only set up when a message was given. getInputText reads
 * that field, so it works only after create() and only with a non-null message.
 */
package com.zalbenia.android.jscf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbenia.android.jscf.utils.LogUtils2;
import com.mobile.auth.R;

public class MultiLineInputDialog extends Dialog {

	/**
	 * Static, so the limit is shared by every dialog built here. The first text watcher enforces
	 * it against the field's visible line count.
	 */
	private static int maxLines = 10;

	public MultiLineInputDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class DialogBuilder {
		private Context context;
		private String title;

		private String message;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		private EditText editText;

		public DialogBuilder(Context context) {
			this.context = context;
		}

		public DialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * editText is assigned only inside create() when message is non-null; otherwise this call
		 * throws NullPointerException.
		 */
		public String getInputText() {
			return editText.getText().toString();
		}

		public DialogBuilder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public DialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}


		public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}
		public MultiLineInputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Declared final so the click handlers below can pass this same dialog to the
			// listeners.
			final MultiLineInputDialog dialog = new MultiLineInputDialog(context, R.style.loading_dialog);
			View layout = inflater.inflate(R.layout.multi_line_input_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			//点击确定按钮
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.btn_positive)).setText(positiveText);
				// With text but no listener the button still shows, yet a click does nothing. The
				// handlers never dismiss the dialog, so each listener must do that itself.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.btn_positive))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.btn_positive).setVisibility(View.GONE);
			}
			//点击取消按钮
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.btn_negative)).setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.btn_negative))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}

			} else {
				layout.findViewById(R.id.btn_negative).setVisibility(View.GONE);
			}
			// Without a message the field is never looked up and no length limit is applied.
			if (message != null) {
				editText = (EditText) layout.findViewById(R.id.message);
				editText.addTextChangedListener(new TextWatcher() {
					private boolean trimming;

					@Override
					public void afterTextChanged(Editable s) {
						// On overflow, one character at a time is removed and the text is reset
						// until the line count fits; these resets do not run this watcher again.
						if (trimming) {
							return;
						}
						trimming = true;
						try {
							// The loop repeats until the field fits. With a collapsed cursor at
							// index 5 inside the text, the character at index 4 is removed.
							// Otherwise, for a selection or a cursor at either end, the last
							// character is dropped.
							while (editText.getLineCount() > maxLines) {
								String str = editText.getText().toString();
								int cursorStart = editText.getSelectionStart();
								int cursorEnd = editText.getSelectionEnd();
								if (cursorStart == cursorEnd && cursorStart
										< str.length() && cursorStart >= 1) {
									str = str.substring(0, cursorStart - 1) +
											str.substring(cursorStart);
								} else {
									str = str.substring(0, str.length() - 1);
								}
								EditText selectText = editText;
								selectText.setText(str);
								// The cursor moves to the end after each reset, so later passes of
								// the loop always trim from the end.
								selectText.setSelection(selectText.getText().length());
							}
						} finally {
							trimming = false;
						}
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
					}
				});

				// For this exact message the field starts empty. Any other message is prefilled
				// with the cursor after it. The limiting watcher is added first, so an over-long
				// prefill is trimmed too.
				if (message.equals("长度5-200字之间\n写下购物体验或使用过程中带来的体会等，可以为其他小伙伴提供参考哦~")) {
					editText.setText("");
				} else {
					editText.setText(message);
					editText.setSelection(message.length());
				}

				// This second watcher only logs each change and does not alter the text.
				editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						LogUtils2.logVerbose("onTextChanged:" + s + "--" + start + "-" + before + "-" + count);

						LogUtils2.logVerbose("输入的是-----  " + s);
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						LogUtils2.logVerbose("beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
					}

					@Override
					public void afterTextChanged(Editable s) {
						LogUtils2.logVerbose("afterTextChanged");
					}
				});

			}
			dialog.setContentView(layout);
			return dialog;
		}
	}


}
