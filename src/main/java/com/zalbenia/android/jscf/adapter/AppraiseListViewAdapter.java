/*
 * Builds each row of a product appraisal list: a product picture, a five-star rating row, a review
 * text field and a grid of review images. getView reads the row's data from four parallel lists
 * indexed by the same position: listData for the picture, listStars for the rating, listContent
 * for the text and listImg for the image maps. All four must therefore hold at least as many
 * entries as listData. The star, text and image listeners do not change these lists; instead they
 * send broadcasts carrying the row position.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.GetAppraiseListHttpResponse02;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.widget.MultiLineInputDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * @Description: 商品评价的Adapter
 */
public class AppraiseListViewAdapter extends BaseAdapter {

    private LinkedList<GetAppraiseListHttpResponse02> listData;
    private Context context;
    /**
     * One list of image maps per row, handed to the row's grid adapter; the grid click reads each
     * map's "imgLocalPath" entry as a String.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> listImg;
    /**
     * Star counts per row kept as strings and parsed with Integer.parseInt in getView, so each
     * must be a decimal integer or getView throws NumberFormatException.
     */
    ArrayList<String> listStars;
    /**
     * Review text per row; the value "好评" (good review) is treated as no text entered, both in the
     * row and in the edit dialog.
     */
    ArrayList<String> listContent;

    /**
     * The lists are kept by reference, so changes the caller makes to them show up the next time a
     * row is drawn.
     */
    public AppraiseListViewAdapter(Context context, LinkedList<GetAppraiseListHttpResponse02> listData, ArrayList<ArrayList<HashMap<String, String>>> listImg, ArrayList<String> listStars, ArrayList<String> listContent) {
        this.context = context;
        this.listData = listData;
        this.listImg = listImg;
        this.listStars = listStars;
        this.listContent = listContent;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the response object itself rather than the position.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int mPosition, View convertView, ViewGroup parent) {
        // A new view and holder are built on every call and convertView is never used, so nothing
        // carries over from another row, and the listeners below capture this row's own views and
        // position.
        final View v = LayoutInflater.from(context).inflate(R.layout.appraise_listview_item, null);
        final MyHolder mHolder = new MyHolder();
        mHolder.bigPic = (ImageView) v.findViewById(R.id.bigPic);
        mHolder.myGridView = (MyGridView) v.findViewById(R.id.myGridView);
        mHolder.llStarsContaner = (LinearLayout) v.findViewById(R.id.llStarsContaner);
        mHolder.start01 = (TextView) v.findViewById(R.id.start01);
        mHolder.start02 = (TextView) v.findViewById(R.id.start02);
        mHolder.start03 = (TextView) v.findViewById(R.id.start03);
        mHolder.start04 = (TextView) v.findViewById(R.id.start04);
        mHolder.start05 = (TextView) v.findViewById(R.id.start05);
        mHolder.editTextContent = (TextView) v.findViewById(R.id.editTextContent);

        // For a count of n, the first n stars get icon_0044 and the rest get icon_0045; for
        // example, "3" gives three icon_0044 then two icon_0045. A value outside 1 to 5 matches no
        // case and leaves the layout's own backgrounds.
        int mStars = Integer.parseInt(listStars.get(mPosition));
        switch (mStars) {
            case 1:
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                break;
            case 2:
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                break;
            case 3:
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                break;
            case 4:
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                break;
            case 5:
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0044);
                break;
        }


        final String content = listContent.get(mPosition);
        L.e("------------------------------------------" + "评论内容" + content + "zzz");
        // When content is "好评", the field stays empty and shows a hint asking for 5 to 200
        // characters instead, so that word itself is never displayed.
        if (!content.equals("好评")) {
            mHolder.editTextContent.setText(content);
        } else {
            mHolder.editTextContent.setHint("长度5-200字之间\n写下购物体验或使用过程中带来的体会等，可以为其他小伙伴提供参考哦~");
        }


        // Tapping the text opens a multi-line input dialog, preloaded with the current review or,
        // for "好评", with the same hint text.
        mHolder.editTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message;
                if (!content.equals("好评")) {//后台如果传入【好评】就不再dialog中显示
                    message = content;
                } else {
                    message = "长度5-200字之间\n写下购物体验或使用过程中带来的体会等，可以为其他小伙伴提供参考哦~";
                }
                // The builder is final so the positive-button handler can read the typed text
                // after the dialog closes.
                final MultiLineInputDialog.DialogBuilder builder = new MultiLineInputDialog.DialogBuilder(context);
                builder.setMessage(message);
                builder.setTitle("");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        L.e(builder.getInputText());
                        // The text comes from builder.getInputText() when the button is pressed, not
                        // from the local message, so whatever the dialog holds at that moment is
                        // what gets stored and sent.
                        mHolder.editTextContent.setText(builder.getInputText());
                        // SET_CONTENT carries this row's position and the typed text, so the
                        // receiver can store the text against the right row.
                        Intent intent = new Intent();
                        intent.setAction("SET_CONTENT");
                        intent.putExtra("listPosition", mPosition);
                        intent.putExtra("appraiseContent", builder.getInputText());
                        context.sendBroadcast(intent);
                    }
                });
                // Cancel only dismisses, so the row text stays as it was and no broadcast is sent.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // The picture loads only for a non-empty URL; otherwise the freshly inflated ImageView
        // keeps its layout image. While loading, and on failure, default_bg_img is shown.
        if (listData.get(mPosition).getBigPic() != null && listData.get(mPosition).getBigPic() != "" && listData.get(mPosition).getBigPic().length() != 0) {
            Picasso.with(context).load(listData.get(mPosition).getBigPic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(mHolder.bigPic);
        }


        // Each of the five star listeners repaints all stars for its own count k (stars 1..k get
        // icon_0044) and broadcasts SELECTE_HOW_MANEY_STARS with the row position and k. listStars
        // is not written here, so a later redraw shows whatever value that list holds at the time.
        mHolder.start01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", mPosition);
                intent.putExtra("howManeyStars", 1);
                context.sendBroadcast(intent);
            }
        });
        mHolder.start02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", mPosition);
                intent.putExtra("howManeyStars", 2);
                context.sendBroadcast(intent);
            }
        });
        mHolder.start03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0045);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", mPosition);
                intent.putExtra("howManeyStars", 3);
                context.sendBroadcast(intent);
            }
        });
        mHolder.start04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0045);
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", mPosition);
                intent.putExtra("howManeyStars", 4);
                context.sendBroadcast(intent);
            }
        });
        mHolder.start05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.start01.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start02.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start03.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start04.setBackgroundResource(R.drawable.icon_0044);
                mHolder.start05.setBackgroundResource(R.drawable.icon_0044);
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", mPosition);
                intent.putExtra("howManeyStars", 5);
                context.sendBroadcast(intent);
            }
        });

        // This local listData hides the field of the same name; from here on it means this row's
        // image maps, which the grid adapter and the click listener share.
        final ArrayList listData = listImg.get(mPosition);


        // The grid adapter gets this row's image maps and the row position.
        AppraiseImgGridAdapter adapter = new AppraiseImgGridAdapter(context, listData, mPosition);
        mHolder.myGridView.setAdapter(adapter);
        mHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.e("--listPosition------------------" + mPosition + " ===gridPosition============" + position);
                // Only a grid item whose imgLocalPath is the string "0" sends SELECTE_IMG with
                // both the row and grid positions; tapping any other item does nothing here.
                if (((String) ((HashMap) listData.get(position)).get("imgLocalPath")).equals("0")) {
                    Intent intent = new Intent();
                    intent.setAction("SELECTE_IMG");
                    intent.putExtra("listPosition", mPosition);
                    intent.putExtra("gridPosition", position);
                    context.sendBroadcast(intent);
                }
            }
        });

        return v;
    }

    /**
     * Holds one row's view references; it is never stored as a tag, so it lives only within the
     * getView call that created it.
     */
    private class MyHolder {
        TextView editTextContent;
        TextView start01;
        TextView start02;
        TextView start03;
        TextView start04;
        TextView start05;
        ImageView bigPic;
        MyGridView myGridView;
        LinearLayout llStarsContaner;
    }
}
