/*
 * Dialog with a single confirm button. The five-argument constructor sets the layout and centers
 * the window, and onCreate wires btn_sure. Pressing it closes the dialog, opens
 * ProductSearchActivity when RegisterNewGoodsActivity.FIRSTPAGE is "2", and finishes the static
 * RegisterNewGoodsActivity instance if one exists.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ProductSearchActivity;
import com.zalbenia.android.jscf.activity.RegisterNewGoodsActivity;

public class MyDialog extends Dialog{
	
	/**
	 * Size values that the three-argument constructor passes on.
	 */
	private static int	default_width	= 286; 
	private static int	default_height	= 198;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs at first show, after the constructor's setContentView, so the layout given
		// must contain btn_sure.
		Button btnSure = (Button) findViewById(R.id.btn_sure);
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyDialog.this.dismiss();
				Intent intent;
				// FIRSTPAGE must not be null, or this throws; only the value "2" opens product
				// search.
				if (RegisterNewGoodsActivity.FIRSTPAGE.equals("2")) {
					// context is set by every constructor, so product search opens when "2" is
					// matched.
					intent = new Intent(context, ProductSearchActivity.class);
					context.startActivity(intent);
				}

	            // Runs whether or not product search was opened; the null check covers the case
	            // where no instance is registered.
	            if (RegisterNewGoodsActivity.instance != null) {
	                RegisterNewGoodsActivity.instance.finish();
	            }
			}
		});
	}
	
	public MyDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyDialog(Context context,int layout, int style){
		this(context, default_width,default_height,layout, style);
		this.context = context;
	}
	
	public MyDialog(Context context, int width, int height,int layout, int style) { 
		super(context, style); 
		this.context = context;
		
		setContentView(layout); 
		
		//set window params 
		Window window = getWindow(); 
		WindowManager.LayoutParams params = window.getAttributes(); 
		getDensity(context);
		
		// Centers the dialog window on screen.
		params.gravity = Gravity.CENTER; 
		
		window.setAttributes(params);
		
	}

	public float getDensity(Context context)
    {
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      return dm.density;
    }
}
