/*
 * Shows a full-screen dialog with a level badge, up to three image-and-name pairs, and OK and
 * cancel buttons whose labels come from a JSON string. The constructor stores the JSON, the entry
 * list and the level; onCreate sizes the window to the display, looks up the views, wires the
 * buttons and the outer container to this listener, then calls initData. initData sets the badge
 * from the level first, then parses the JSON and fills the pairs, splitting each entry on "#" or
 * "，". OK and cancel are forwarded to the MyDialogCallBack from setOnClick, while a tap on the
 * container just dismisses the dialog.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVIPDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Button btn_ok;
    private Button btn_cancle;
    private MyDialogCallBack click = null;
    private String msg;
    private Context context;
    private TextView tv_msg;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private ImageView ivPic1;
    private ImageView ivPic2;
    private ImageView ivPic3;
    private LinearLayout ll;

    /**
     * Entries look like "url#name" or "url，name"; at most the first three are shown.
     */
    private LinkedList<String> gifs;
    private MyImageView23 img;
    private LinearLayout llContainer;
    /**
     * Compared as a string against "1" to "4" to choose the badge image.
     */
    private String level;

    public UpdateVIPDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateVIPDialog(Context context, int theme, String msg, LinkedList<String> gifs, String level) {
        super(context, theme);
        this.context = context;
        this.msg = msg;
        this.gifs = gifs;
        this.level = level;
    }

    //初始化数据
    private void initData() {
        // The badge is set before parsing, so it appears even when msg is not valid JSON.
        changeLevelLogo();
        try {
            JSONObject json = new JSONObject(msg);

            int size = gifs.size();
            // Pairs are revealed by count: 0 hides the row container, 1 to 3 reveal that many
            // pairs, and above three no case matches, so the layout's visibility remains.
            switch (size) {
                case 0:
                    ll.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tvName1.setVisibility(View.VISIBLE);
                    ivPic1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvName1.setVisibility(View.VISIBLE);
                    ivPic1.setVisibility(View.VISIBLE);
                    tvName2.setVisibility(View.VISIBLE);
                    ivPic2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvName1.setVisibility(View.VISIBLE);
                    ivPic1.setVisibility(View.VISIBLE);
                    tvName2.setVisibility(View.VISIBLE);
                    ivPic2.setVisibility(View.VISIBLE);
                    tvName3.setVisibility(View.VISIBLE);
                    ivPic3.setVisibility(View.VISIBLE);
                    break;
            }
            //gifs.get(i) 格式: 图片地址#名字 或 图片地址，名字
            for (int i = 0; i < gifs.size(); i++) {
                String gif = gifs.get(i);
                String flag = null;
                // "#" takes precedence: an entry holding both separators is split on "#", so
                // "a.png#x，y" gives url "a.png" and name "x，y".
                if(gif.contains("#")) {
                    flag = "#";
                }else {
                    flag = "，";
                }
                L.e("------------"+gif);
                // split takes a regex; both separators are literal there. An entry with neither
                // separator yields one element, which is taken as the url with an empty name.
                String[] split = gif.split(flag);
                String url = split[0];
                // Only the second piece becomes the name, so "a#b#c" yields the name "b" and drops
                // "c".
                String name = split.length > 1 ? split[1] : "";
                // Index i fills pair i+1 with the name and loads the image through Picasso, using
                // the default image as placeholder and error image; an empty url leaves the image
                // view untouched.
                if (i == 0) {
                    tvName1.setText(name);
                    if (url != null && !"".equals(url)) {
                        Picasso.with(context).load(url).placeholder(R.drawable.default_bg_img)
                                .error(R.drawable.default_bg_img)
                                .into(ivPic1);
                    }
                } else if (i == 1) {
                    tvName2.setText(name);
                    if (url != null && !"".equals(url)) {
                        Picasso.with(context).load(url).placeholder(R.drawable.default_bg_img)
                                .error(R.drawable.default_bg_img)
                                .into(ivPic2);
                    }
                } else if (i == 2) {
                    tvName3.setText(name);
                    if (url != null && !"".equals(url)) {
                        Picasso.with(context).load(url).placeholder(R.drawable.default_bg_img)
                                .error(R.drawable.default_bg_img)
                                .into(ivPic3);
                    }
                }
            }

            try {
                // getString throws on a missing key, and both reads happen before either setText,
                // so if "ok" or "cancle" is absent neither button label changes.
                String ok = json.getString("ok");

                String cancle = json.getString("cancle");

                btn_ok.setText(ok);
                btn_cancle.setText(cancle);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // When msg is not valid JSON, the pairs and button labels stay as the layout defines
            // them; only the badge has been set.
            e.printStackTrace();
        }
    }

    private void changeLevelLogo() {

        // level must be non-null here; any value outside "1" to "4" leaves the badge as the layout
        // defines it.
        if(level.equals("1")){
            img.setBackgroundResource(R.drawable.icon_0165);
        }else if(level.equals("2")){
            img.setBackgroundResource(R.drawable.icon_0166);
        }else if(level.equals("3")){
            img.setBackgroundResource(R.drawable.icon_0167);
        }else if(level.equals("4")){
            img.setBackgroundResource(R.drawable.icon_0168);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_vip_dialog);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        // Both width and height take the display size, so the window covers the whole screen.
        p.height = d.getHeight(); // 高度设置为屏幕
        this.getWindow().setAttributes(p); // 设置生效

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        img = (MyImageView23) findViewById(R.id.img);

        tvName1 = (TextView) findViewById(R.id.tvName1);
        tvName2 = (TextView) findViewById(R.id.tvName2);
        tvName3 = (TextView) findViewById(R.id.tvName3);

        ivPic1 = (ImageView) findViewById(R.id.ivPic1);
        ivPic2 = (ImageView) findViewById(R.id.ivPic2);
        ivPic3 = (ImageView) findViewById(R.id.ivPic3);

        ll = (LinearLayout) findViewById(R.id.ll);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);

        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
        // The outer container is also routed to onClick, where a tap on it closes the dialog.
        llContainer.setOnClickListener(this);

        initData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_ok:
                click.onOKClick();
                break;
            case R.id.btn_cancle:
                click.onCancleClick();
                break;
            case R.id.llContainer:
                // Closing this way notifies neither onOKClick nor onCancleClick.
                dismiss();
                break;
        }
    }

    public void setOnClick(MyDialogCallBack click) {
        this.click = click;
    }

}
