/*
 * Shows a full-width dialog pinned to the bottom of the screen with three buttons for album,
 * camera and cancel, and forwards each tap to the listener given to setPictureDialogListener.
 * onCreateView inflates the layout, sets the window to match parent width and wrap content height
 * with bottom gravity, then wires the buttons.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

public class PictureDialogFragment extends DialogFragment {
	
	private Button albumButton;
	private Button camButton;
	private Button cancelButton;
	private LinearLayout ll_all;
	private TextView tv;
	/**
	 * Must be set before any button is tapped; as a plain field it is not kept when the system
	 * recreates the fragment.
	 */
	private PictureDialogListener listener;
	
	/**
	 * The empty public constructor lets the framework recreate the fragment on its own.
	 */
	public PictureDialogFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState){
		Window window = getDialog().getWindow();
		// Inflates against the window's content view to get layout parameters without attaching;
		// the dialog adds the returned view itself.
		View view = inflater.inflate(R.layout.choose_avatar_backup, (ViewGroup) window.findViewById(android.R.id.content), false);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams param = window.getAttributes();
		param.gravity = Gravity.BOTTOM;
		window.setAttributes(param);
		init(view);
		
		return view;
	}
	
	public void setPictureDialogListener(PictureDialogListener listener){
		this.listener = listener;
	}
	
	private void init(View view) {
		albumButton = (Button) view.findViewById(R.id.choose_album);
		albumButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.chooseAlbum();
			}
		});
		camButton = (Button) view.findViewById(R.id.choose_cam);
		camButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.chooseCamera();
			}
		});
		cancelButton = (Button) view.findViewById(R.id.choose_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.chooseCancel();
			}
		});
	}
	
	
	/**
	 * Each method matches one button; the fragment never dismisses itself, so closing the dialog
	 * is left to the listener.
	 */
	public interface PictureDialogListener{
		public void chooseCamera();
		public void chooseAlbum();
		public void chooseCancel();
	}
	

}
