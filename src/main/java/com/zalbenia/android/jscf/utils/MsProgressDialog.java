/*
 * Shows a non-cancelable-by-outside-touch progress dialog whose layout holds an image playing a
 * frame animation and a text tip, both given to the constructor. The layout is inflated only in
 * onCreate, so setContent needs the dialog to have been created first. The resource id must yield
 * an AnimationDrawable background, or the cast in initData fails.
 */
package com.zalbenia.android.jscf.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class MsProgressDialog extends ProgressDialog {

	private String mLoadingTip;
	private TextView mLoadingTv;

	private String oldLoadingTip;

	private int count = 0;
	private Context mContext;
	private int mResid;// 动画数组的id
	private AnimationDrawable mAnimation;
	private ImageView mImageView;

	public MsProgressDialog(Context context, String content, int resid) {
		super(context);
		mContext = context;
		mLoadingTip = content;
		mResid = resid;
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		mImageView.setBackgroundResource(mResid);
		mAnimation = (AnimationDrawable) mImageView.getBackground();
		// Starting is posted to the view's queue so it runs once the view is attached, rather than
		// inside onCreate.
		mImageView.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});
	}

	public void setContent(String content) {
		mLoadingTv.setText(content);
	}

	private void initView() {
		setContentView(R.layout.ms_progress_dialog);
		mImageView = (ImageView) findViewById(R.id.loadingIv);
		mLoadingTv = (TextView) findViewById(R.id.loadingTv);
		mLoadingTv.setText(mLoadingTip);
	}

}
