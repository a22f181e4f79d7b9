/*
 * An EditText that shows a clear icon in its right compound-drawable slot when it holds text and
 * hides it when focus is lost; tapping that area empties the field. It registers itself through
 * super as its own focus and touch listener, and overrides the public setters so outside listeners
 * are stored and called from its own handlers instead of replacing them. A text watcher keeps the
 * icon in step with the content.
 */
package com.zalbenia.android.jscf.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalbenia.android.jscf.R;

/**
 * 带有清除的功能的EditText，图标显示为输入框内部右边的叉样
 *
 */
public class EditTextWithClear extends EditText implements View.OnTouchListener, View.OnFocusChangeListener{

	private View.OnTouchListener touchListener;
	private View.OnFocusChangeListener focusListener;
	private Drawable clearDrawable;

	public EditTextWithClear(Context context) {
		super(context);
		initView();
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Index 2 is the right drawable, so a right drawable set in XML becomes the clear icon.
		clearDrawable = getCompoundDrawables()[2];
        // 尚未指定，则使用默认图标
		if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(getDefaultClearIconId());
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
		// its intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		//默认是不显示图标的
		setClearIconVisible(false);
		//设置焦点发生变化时的监听器
		super.setOnFocusChangeListener(this);
		//设置输入框里面内容发生变化的监听器
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(!TextUtils.isEmpty((CharSequence)EditTextWithClear.this.getText()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// afterTextChanged runs after onTextChanged, so this decides the final state: when
				// the trimmed text is exactly 13 characters long the icon is hidden, otherwise it
				// shows whenever the text is not empty.
				if (EditTextWithClear.this.getText().toString().trim().length()==13) {
					setClearIconVisible(false);
				} else {
					setClearIconVisible(!TextUtils.isEmpty((CharSequence)EditTextWithClear.this.getText()));
				}
			}

		});
		super.setOnTouchListener(this);
	}

	private int getDefaultClearIconId() {
		return R.drawable.edit_view_delete;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(!TextUtils.isEmpty((CharSequence)getText()));
		} else {
			setClearIconVisible(false);
		}
		if (this.focusListener != null) {
			this.focusListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The hit test only applies while the icon is shown, and it covers any y and every x past
		// width minus right padding minus icon width, for example x > 600 - 20 - 48 = 532.
		if (getCompoundDrawables()[2] != null) {

			boolean AnimEvent = (event.getX() > (getWidth()
                    - getPaddingRight() - clearDrawable.getIntrinsicWidth()));// 点击图标所在区域

			if (AnimEvent) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					this.setText("");
				}
				// Returning true for every event in that area keeps the EditText's own touch
				// handling from running; the text is cleared only on ACTION_UP.
				return true;
			}
		}

		// Outside the icon the event goes to the outside listener, and returning false lets the
		// EditText handle it normally.
		if (this.touchListener != null) {
			return this.touchListener.onTouch(v, event);
		}
		return false;
	}


	/**
	 * 显示和隐藏清除的图标
	 *
	 * @param visible
	 *            true 显示清除的图标，false隐藏清除的图标
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;// 设置图标如果是true显示则是clear_drawable，false隐藏为null。
	      /*
	     setCompoundDrawables方法里面的参数分别代表的是:
		Left(放的图片位于文本左边 )
		Top（放的图片位于文本上边）
		Right(放的图片位于文本右边 )
		Bottom（放的图片位于文本下边）
		getCompoundDrawables()方法可以获取TextView四个方向的drawable,所以这里的getCompoundDrawables()[0]获取到的是左边那个drawable也就是setCompoundDrawables(left, top, right, bottom)方法中的left,[0]代表左，[1]代表上，[2]代表右，[3]代表下
 */
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		this.focusListener = l;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		this.touchListener = l;
	}

}
