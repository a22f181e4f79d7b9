/*
 * Shows a titled single-choice list in a dialog and reports the choice through a MyDialogCallBack.
 * The constructor stores the items and title. onCreate inflates the layout, wires both buttons and
 * sets the title, then runs initData. initData records the preselected index in the static
 * tempPosition and binds the adapter. Tapping a row stores that row's index in tempPosition and
 * fires onOKClick, so callers read the choice from tempPosition. setOnClick has to be called
 * before the dialog is shown, because every button and row handler calls the callback directly.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.NewSelectAdapter;
import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.view.MyListView01;

import java.util.ArrayList;

/** 普通dialog */
public class NewSelectDialog extends Dialog implements View.OnClickListener {

    private MyListView01 listView;
    private NewSelectAdapter newSelectAdapter;
    private Context context;
    private Button btn_ok;
    String title;
    private Button btn_cancle;
    private TextView tv_msg;
    private TextView tv_title;
    private MyDialogCallBack click=null;
    private String msg;


    /**
     * Static, so it is shared by every instance and keeps its value between dialogs. It holds the
     * index as a decimal string. initData overwrites it only when some item is flagged, so
     * otherwise it keeps the earlier value, or null.
     */
    public static String tempPosition = null;

    private ArrayList<SelectItemVo> listData = new ArrayList<SelectItemVo>();

    /**
     * This constructor leaves title null and listData empty.
     */
    public NewSelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NewSelectDialog(Context context, int theme,ArrayList<SelectItemVo> data,String title) {
        super(context, theme);
        this.context = context;
        this.listData=data;
        this.title=title;
    }

    private void initData() {
        //判断选中的数据位置

        for (int i = 0 ;i<listData.size();i++){
            // If several items are flagged "1", the last flagged index wins.
            if (listData.get(i).getIsSelect().equals("1")){
                tempPosition= String.valueOf(i);
            }
        }

        newSelectAdapter=new NewSelectAdapter(context,listData);
        listView.setAdapter(newSelectAdapter);
        listView.setOnItemClickListener(new MyListView01.MyOnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object id) {
                tempPosition= String.valueOf(position);
                // A fresh adapter over the same list is attached after tempPosition changes.
                newSelectAdapter=new NewSelectAdapter(context,listData);
                listView.setAdapter(newSelectAdapter);
                // A row tap confirms at once, with no separate OK press.
                click.onOKClick();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_select_dialog);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_title = (TextView) findViewById(R.id.tv_title);

        btn_ok.setOnClickListener(this);

        btn_cancle.setOnClickListener(this);

        setCanceledOnTouchOutside(false);

        listView= (MyListView01) findViewById(R.id.myList);
        tv_title.setText(title);
        // Must run after listView is found, since initData sets the adapter on it.
        initData();

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.btn_ok){
            click.onOKClick();
        }
        if(id==R.id.btn_cancle){
            click.onCancleClick();
        }

    }

    public void setOnClick(MyDialogCallBack click){
        this.click=click;
    }

}
