/*
 * Builds a full-screen filter popup for product search with two parts: a collapsible category
 * list, and three on/off filters (in stock, only in stock, promotion) held as 0/1 ints. It wraps a
 * PopupWindow rather than extending one, and show and hide open and close it. The confirm buttons
 * pass the three flags and a save-state value to the FilterListener. Reset and "apply all" also
 * clear the static categoryId and lastSearchWord on ProductSearchDetialActivity. The category
 * adapter is built with that activity's static instance, not the context passed in.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.CategoryExpandableAdapter;
import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.response.CateListVo;

import java.util.ArrayList;

@SuppressLint("CommitPrefEdits")
public class ProductFilterPopup implements PopupWindow.OnDismissListener, View.OnClickListener 
{
	private PopupWindow popupWindow;
	
	/**
	 * Flag arguments are 0 or 1. saveState is 1 from the normal confirm buttons and 0 from
	 * filter_cbutton.
	 */
	public interface FilterListener
	{
		public void onFilterConfirm(int onStock, int onlyStock, int isPromotion, int saveState);
	}
	
	/**
	 * The filter popup keeps a category list of its own: the list view, adapter and category list
	 * belong to each popup, so a second popup does not replace the first one's.
	 */
	public  ProductFilterPopup(Context context, int type, final ArrayList<CateListVo> cateList){
		
		View view = LayoutInflater.from(context).inflate(R.layout.popup_product_filter,null);		// 获取界面
		groupList = (ExpandableListView)view.findViewById(R.id.expandableListView1);
		
		arrow = (ImageView)view.findViewById(R.id.arrow);
		RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.sub_menu_rl);
			categories = cateList;
		
		// cateList must not be null. An empty list hides the whole category bar; otherwise the
		// list starts shown with the down arrow and panelVisible true.
		if(!cateList.isEmpty())
		{
			adapter = new CategoryExpandableAdapter(ProductSearchDetialActivity.instance,cateList);
			groupList.setAdapter(adapter);
			arrow.setBackgroundResource(R.drawable.arrow);
			panelVisible = true;
		}
		else
		{
			rl.setVisibility(View.GONE);
		}
		
		// 点击分类栏时展开或收起分类列表
		rl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Toggles the list's visibility and swaps the arrow drawable; panelVisible tracks
				// which state is shown.
				if( panelVisible == true)
				{
					groupList.setVisibility(View.GONE);
					arrow.setBackgroundResource(R.drawable.arrow_packup);
					panelVisible = false;
				}
				else
				{
					groupList.setVisibility(View.VISIBLE);
					arrow.setBackgroundResource(R.drawable.arrow);
					panelVisible = true;					
				}
			}	
		});
		
		
		// 同一时间只展开一个分组
		groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					// Keeps at most one group open. Starting from -1, tapping group 2 expands it.
					// Tapping 5 next collapses 2 and expands 5. Tapping 5 again collapses it, and
					// a further tap reopens it.
					if(expandedGroup==-1){
						groupList.expandGroup(groupPosition);
					}
					if(expandedGroup != -1 && expandedGroup != groupPosition)
					{
						groupList.collapseGroup(expandedGroup);

						groupList.expandGroup(groupPosition);
					}
					else if(expandedGroup == groupPosition)
					{
						if(groupList.isGroupExpanded(groupPosition))
						{
							groupList.collapseGroup(groupPosition);
						}
						else if(!groupList.isGroupExpanded(groupPosition))
						{
							groupList.expandGroup(groupPosition);
						}
					}
					expandedGroup = groupPosition;			
	
					// Returning true stops ExpandableListView's own expand/collapse, which would
					// otherwise toggle the group a second time.
					return true;
				}
			});		
		
		
		
		// 初始化控件
		
		inStockText = (TextView)view.findViewById(R.id.on_shelf);
		onlyInStockText = (TextView)view.findViewById(R.id.only_on_shelf); 
		promotionText = (TextView)view.findViewById(R.id.on_promotion);
		
		// 重置和确定按钮
		resetButton = (TextView)view.findViewById(R.id.filter_abutton);
		confirmButton = (TextView)view.findViewById(R.id.filter_bbutton);
		applyAllButton = (TextView)view.findViewById(R.id.filter_cbutton);
		applyButton = (Button)view.findViewById(R.id.filter_dbutton);
		applyButton.setOnClickListener(this);
		applyAltButton = (Button)view.findViewById(R.id.filter_ebutton);
		applyAltButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		applyAllButton.setOnClickListener(this);
		
		
		
		inStockText.setOnClickListener(this);
		onlyInStockText.setOnClickListener(this);
		promotionText.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		
		
		// The popup's content view is created here, so show and hide work only after the
		// constructor has finished.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopupAnimStack);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置此句后，点击屏幕外可解除窗口
		// 在PopupWindow消失后触发
		popupWindow.setOnDismissListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.filter_dbutton:
		case R.id.filter_ebutton:
			// callback must be set before any confirm button is pressed; hide closes the popup
			// right after the callback returns.
			callback.onFilterConfirm(inStockOn, onlyInStockOn, promotionOn,1);
			hide();
			break;


		// 普通筛选的现货按钮
		case R.id.on_shelf:
			toggleFilter(inStockText);
			break;
		// 普通筛选的只看有货按钮
		case R.id.only_on_shelf:
			toggleFilter(onlyInStockText);
			break;
		// 普通筛选的促销品按钮
		case R.id.on_promotion:
			toggleFilter(promotionText);
			break;
		// 普通筛选的重置按钮
		case R.id.filter_abutton:
			// Resetting uses the gray label drawable, while toggleFilter's off state uses
			// label_approved, so the two off states look different.
			inStockText.setBackgroundResource(R.drawable.label_approved_gray);
			inStockText.setTextColor(Color.parseColor("#000000"));
			onlyInStockText.setBackgroundResource(R.drawable.label_approved_gray);
			onlyInStockText.setTextColor(Color.parseColor("#000000"));
			promotionText.setBackgroundResource(R.drawable.label_approved_gray);
			promotionText.setTextColor(Color.parseColor("#000000"));
			inStockOn = 0;
			onlyInStockOn = 0;
			promotionOn = 0;
			// The static search state on the activity is cleared too, so the next search starts
			// without a category or keyword.
			ProductSearchDetialActivity.categoryId = 0;
			ProductSearchDetialActivity.lastSearchWord = "";
			if(!categories.isEmpty()){
				// A new adapter gives a list with every group collapsed; expandedGroup keeps its
				// old value, and the group-click logic still works from that.
				adapter = new CategoryExpandableAdapter(ProductSearchDetialActivity.instance,categories);
				groupList.setAdapter(adapter);
			
			}
			break;
		// 普通筛选的确定按钮
		case R.id.filter_bbutton:
			callback.onFilterConfirm(inStockOn, onlyInStockOn, promotionOn,1);
			hide();
			break;
			
		// 清除分类和搜索词后确认
		case R.id.filter_cbutton:
			// Unlike filter_bbutton, this clears the category and keyword first and reports
			// saveState 0.
			ProductSearchDetialActivity.categoryId=0;
			ProductSearchDetialActivity.lastSearchWord = "";
			
			
			callback.onFilterConfirm(inStockOn, onlyInStockOn, promotionOn,0);
			hide();
			break;
		default:
			break;
		}
	}

	
	
	public void setCallback(FilterListener callback) 
	{
		this.callback = callback;
	}
	
				
	
	/**
	 * Nothing extra happens on dismissal; the filter flags keep their values for the next show.
	 */
	@Override
	public void onDismiss() 
	{
	}
	
	public void show(View v)
	{
		// Shown at the top of v's window at offset 0,0. Focus and outside touch are set after
		// showing, and update() applies them to the open window.
		popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	// 将PopupWindow从父视图中移除掉
	public void hide()
	{
		popupWindow.dismiss();
	}
	
	/*****************************
	 * 	筛选控制函数
	 *****************************/
	// 普通筛选的开关切换(参数为需要切换的TextView)
	private void toggleFilter(TextView fb) 
	{
		// Chooses the flag by the label's displayed text, so a label whose text is not exactly
		// "现货", "只看有货" or "促销" toggles nothing. Each match flips its flag between 0 and 1 and
		// switches the highlighted or plain style.
		if(fb.getText().equals("现货")) 
		{
			if(inStockOn==0)
			{
				inStockOn = 1;
				fb.setBackgroundResource(R.drawable.label_approved2);
				fb.setTextColor(Color.parseColor("#FF4E00"));
			}
			else
			{
				inStockOn = 0;
				fb.setBackgroundResource(R.drawable.label_approved);
				fb.setTextColor(Color.parseColor("#000000"));
			}	
		}
		else if(fb.getText().equals("只看有货")) 
		{
			if(onlyInStockOn==0)
			{
				onlyInStockOn = 1;
				fb.setBackgroundResource(R.drawable.label_approved2);
				fb.setTextColor(Color.parseColor("#FF4E00"));
			}
			else
			{
				onlyInStockOn = 0;
				fb.setBackgroundResource(R.drawable.label_approved);
				fb.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if(fb.getText().equals("促销")) 
		{
			if(promotionOn==0)
			{
				promotionOn = 1;
				fb.setBackgroundResource(R.drawable.label_approved2);
				fb.setTextColor(Color.parseColor("#FF4E00"));
			}
			else
			{
				promotionOn = 0;
				fb.setBackgroundResource(R.drawable.label_approved);
				fb.setTextColor(Color.parseColor("#000000"));
			}
		}
	}
	
	// 回调接口
	private FilterListener callback;
	
	// 筛选状态
	private int inStockOn = 0;				// 普通筛选现货
	private int onlyInStockOn = 0;			// 普通筛选只看有货
	private int promotionOn = 0;			// 普通筛选促销品
	/**
	 * -1 until a group has been tapped; otherwise the index of the group tapped last.
	 */
	private int expandedGroup = -1;
	
	// 可展开的分类列表
	private ExpandableListView groupList;
	private CategoryExpandableAdapter adapter;
	// View Data
	private ArrayList<CateListVo> categories = new ArrayList<CateListVo>();
	
	
	
	// 箭头和展拍面板
	private ImageView arrow;
	/**
	 * Starts false and becomes true in the constructor only when there are categories to show.
	 */
	private boolean panelVisible = false;
	
	// 筛选按钮
	private TextView inStockText, onlyInStockText, promotionText;
	private TextView resetButton, confirmButton, applyAllButton;
	private Button applyButton, applyAltButton;
}
