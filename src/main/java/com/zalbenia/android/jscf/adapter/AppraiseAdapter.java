/*
 * Binds a list of items awaiting review, one row each with a product picture, five tappable stars,
 * a text field and a grid of images. Row data comes from four parallel lists read by the same
 * position, so appraiseList, imageLists, starLevels and contents must keep the same length and
 * order. The adapter never edits those lists. Each user action (choosing stars, confirming text,
 * tapping the add-image cell) goes out as a system broadcast carrying the row's listPosition, and
 * the holder of the lists must apply it and refresh. Rows are rebuilt from scratch in getView, so
 * every bind starts from the layout's defaults.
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

import com.zalbenia.android.jscf.response.GetAppraiseListHttpResponse02;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.widget.MultiLineInputDialog.DialogBuilder;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 评价的adapter
 */
public class AppraiseAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, start Picasso loads, build the edit dialog and send every broadcast
     * below.
     */
    private Context context;

    // 评价列表
    private LinkedList<GetAppraiseListHttpResponse02> appraiseList;
    // 存放图片数据的列表
    private ArrayList<ArrayList<HashMap<String, String>>> imageLists;
    // 存放星星个数的数组
    ArrayList<String> starLevels;
    // 存放评价内容的数组
    ArrayList<String> contents;


    /**
     * The four lists are kept by reference, so changes made to them later show up on the next
     * getView once the adapter is notified. getCount follows appraiseList alone, so if any
     * parallel list is shorter, binding the extra rows throws IndexOutOfBoundsException.
     */
    public AppraiseAdapter(Context context, LinkedList<GetAppraiseListHttpResponse02> appraiseList,
                           ArrayList<ArrayList<HashMap<String, String>>> imageLists,
                           ArrayList<String> starLevels, ArrayList<String> contents) {
        this.context = context;
        this.appraiseList = appraiseList;
        this.imageLists = imageLists;
        this.starLevels = starLevels;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // Only appraiseList decides the row count; the other three lists are indexed with the same
        // position.
        return appraiseList.size();
    }

    @Override
    public Object getItem(int position) {
        return appraiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id, so ids are not stable if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused. A new row is inflated with a null parent and a new holder is
        // filled on each call, so nothing from an earlier position carries over, and every
        // listener below binds to this row's own views.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_appraise, null);
        final AppraiseViewHolder holder = new AppraiseViewHolder();
        holder.picture = (ImageView) view.findViewById(R.id.picture);
        holder.gridView = (MyGridView) view.findViewById(R.id.gridView);
        LinearLayout appraiseLayout = (LinearLayout) view.findViewById(R.id.appraiseLayout);
        holder.star1 = (TextView) view.findViewById(R.id.star1);
        holder.star2 = (TextView) view.findViewById(R.id.star2);
        holder.star3 = (TextView) view.findViewById(R.id.star3);
        holder.star4 = (TextView) view.findViewById(R.id.star4);
        holder.star5 = (TextView) view.findViewById(R.id.star5);
        holder.contentText = (TextView) view.findViewById(R.id.contentText);

        // 判断 这个position要显示的是几颗星
        int whichLevel = Integer.parseInt(starLevels.get(position));
        // The stored string is parsed first, and a non-numeric value throws NumberFormatException.
        // Levels 1 to 5 fill that many stars from the left; for example, "3" makes star1 to star3
        // full and star4 to star5 empty. Any other number reaches default and leaves the layout's
        // own star backgrounds.
        switch (whichLevel) {
            case 1:
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.empty_star);
                holder.star3.setBackgroundResource(R.drawable.empty_star);
                holder.star4.setBackgroundResource(R.drawable.empty_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);
                break;
            case 2:
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.empty_star);
                holder.star4.setBackgroundResource(R.drawable.empty_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);
                break;
            case 3:
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.full_star);
                holder.star4.setBackgroundResource(R.drawable.empty_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);
                break;
            case 4:
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.full_star);
                holder.star4.setBackgroundResource(R.drawable.full_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);
                break;
            case 5:
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.full_star);
                holder.star4.setBackgroundResource(R.drawable.full_star);
                holder.star5.setBackgroundResource(R.drawable.full_star);
                break;
            // Out-of-range levels such as 0 or 6 change nothing here.
            default:
                break;
        }

        // 评论内容
        final String content = contents.get(position);
        // Debug trace of the text bound to this row.
        LogUtils2.DebugLog.logVerbose("------------------------------------------评论内容" + content + "zzz");
        // The value "好评" is not shown as text. The field stays empty and the length-guidance hint
        // appears instead; any other value is displayed as stored.
        if (!content.equals("好评")) {
            holder.contentText.setText(content);
        } else {
            holder.contentText.setHint("长度5-200字之间\n写下购物体验或使用过程中带来的体会等，可以为其他小伙伴提供参考哦~");
        }
        // Tapping the text opens a multi-line input dialog for this row.
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tip = "";
                // The dialog is seeded with the guidance hint when the placeholder value is
                // stored, otherwise with the current text. content was captured at bind time, so
                // after a confirmed edit the dialog still opens with the old text until the row is
                // bound again.
                tip = content.equals("好评") ? "长度5-200字之间\n写下购物体验或使用过程中带来的体会等，可以为其他小伙伴提供参考哦~" : content;
                final DialogBuilder builder = new DialogBuilder(context);

                builder.setMessage(tip);
                builder.setTitle("");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogUtils2.DebugLog.logVerbose(builder.getInputText());
                        // Updates the visible text at once; the contents list itself is not
                        // written here.
                        holder.contentText.setText(builder.getInputText());

                        // Sends SET_CONTENT with the row position and the new text so the list
                        // owner can store it. Without that, the next rebuild of this row shows the
                        // old value again.
                        Intent intent = new Intent();
                        intent.setAction("SET_CONTENT");
                        intent.putExtra("listPosition", position);
                        intent.putExtra("appraiseContent", builder.getInputText());
                        context.sendBroadcast(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; no broadcast is sent and the text is left
                        // as it was.
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // 图片
        if (appraiseList.get(position).getBigPic() != null
                && appraiseList.get(position).getBigPic() != ""
                && appraiseList.get(position).getBigPic().length() != 0) {
            // The load runs only when getBigPic is non-null and non-empty. Otherwise the freshly
            // inflated ImageView keeps its layout default. The same drawable serves as the
            // placeholder while loading and as the image on error.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(appraiseList.get(position).getBigPic());
            request.placeholder(R.drawable.default_product_bg);
            request.error(R.drawable.default_product_bg);
            request.into(holder.picture);
        }

        // 一个星星
        holder.star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each star's listener repaints stars 1 to n full and the rest empty for its own
                // n. On a row stored at level 4, tapping star 1 shows one full star at once, but a
                // later rebind paints whatever starLevels holds by then.
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.empty_star);
                holder.star3.setBackgroundResource(R.drawable.empty_star);
                holder.star4.setBackgroundResource(R.drawable.empty_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);

                // Reports the choice as SELECTE_HOW_MANEY_STARS with listPosition and
                // howManeyStars; here n is 1.
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", position);
                intent.putExtra("howManeyStars", 1);
                context.sendBroadcast(intent);
            }
        });
        // 两个星星
        holder.star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.empty_star);
                holder.star4.setBackgroundResource(R.drawable.empty_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);

                // Same broadcast with howManeyStars set to 2.
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", position);
                intent.putExtra("howManeyStars", 2);
                context.sendBroadcast(intent);
            }
        });
        // 三个星星
        holder.star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.full_star);
                holder.star4.setBackgroundResource(R.drawable.empty_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);

                // Same broadcast with howManeyStars set to 3.
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", position);
                intent.putExtra("howManeyStars", 3);
                context.sendBroadcast(intent);
            }
        });
        // 四个星星
        holder.star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.full_star);
                holder.star4.setBackgroundResource(R.drawable.full_star);
                holder.star5.setBackgroundResource(R.drawable.empty_star);

                // Same broadcast with howManeyStars set to 4.
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", position);
                intent.putExtra("howManeyStars", 4);
                context.sendBroadcast(intent);
            }
        });
        // 五个星星
        holder.star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.star1.setBackgroundResource(R.drawable.full_star);
                holder.star2.setBackgroundResource(R.drawable.full_star);
                holder.star3.setBackgroundResource(R.drawable.full_star);
                holder.star4.setBackgroundResource(R.drawable.full_star);
                // Level 5 is the only case with no empty star.
                holder.star5.setBackgroundResource(R.drawable.full_star);

                // Same broadcast with howManeyStars set to 5.
                Intent intent = new Intent();
                intent.setAction("SELECTE_HOW_MANEY_STARS");
                intent.putExtra("listPosition", position);
                intent.putExtra("howManeyStars", 5);
                context.sendBroadcast(intent);
            }
        });

        // 将数据放进GridView里
        final ArrayList<HashMap<String, String>> list = imageLists.get(position);
        // Each row gets its own grid adapter over that position's image list, and the row position
        // is passed in as well.
        ImageGridAdapter gridAdapter = new ImageGridAdapter(context, list, position);
        holder.gridView.setAdapter(gridAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                // Logs both coordinates: the row in the outer list and the cell in this row's
                // grid.
                LogUtils2.DebugLog.logVerbose("--listPosition------------------" + position + " ===gridPosition============" + gridPosition);
                // 获取到当前图片的状态
                String imgLocalPath = list.get(gridPosition).get("imgLocalPath");
                // 是添加图片
                if (imgLocalPath.equals("0")) {
                    // A cell whose imgLocalPath is "0" is treated as the add-image cell. Tapping
                    // it sends SELECTE_IMG with both positions, and taps on any other cell do
                    // nothing here. Every map must hold imgLocalPath, because a missing key
                    // returns null and the equals call then throws NullPointerException.
                    Intent intent = new Intent();
                    intent.setAction("SELECTE_IMG");
                    intent.putExtra("listPosition", position);
                    intent.putExtra("gridPosition", gridPosition);
                    context.sendBroadcast(intent);
                }
            }
        });

        // The returned row holds its own listeners; nothing from it is cached in the adapter.
        return view;
    }

    /**
     * A plain bundle of one row's views. It is filled fresh in each getView and is never stored as
     * a view tag.
     */
    private class AppraiseViewHolder {
        ImageView picture;           // 显示要评论的商品的图片
        MyGridView gridView;		// 图片
        TextView star1;		         // 星星1
        TextView star2;		         // 星星2
        TextView star3;		         // 星星3
        TextView star4;		         // 星星4
        TextView star5;		         // 星星5
        TextView contentText;	     // 评论内容
    }
}
