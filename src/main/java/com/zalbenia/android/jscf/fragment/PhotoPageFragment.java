/*
 * Displays one picture of a set with a "position/total" caption and forwards taps on it to the
 * host activity. The three-argument constructor stores the list, the 1-based position and the
 * total in the arguments Bundle. onCreateView inflates the layout, and showPicture reads those
 * values back, loads the picture with Picasso using one default image as both placeholder and
 * error image, and sets the caption. onAttach must run first, since the click handler uses the
 * listener it takes from the activity.
 */
package com.zalbenia.android.jscf.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * The constructor's arguments are kept in the arguments Bundle, so an instance the system recreates
 * through the no-argument constructor gets them back; the lint suppression is for the constructor
 * with arguments, which the pager calls.
 */
@SuppressLint("ValidFragment")
public class PhotoPageFragment extends Fragment {

    private ArrayList<String> picPaths;
    private int position ;
    private int total;
    OnImageClickListener listener ;

    /**
     * Leaves the arguments unset. showPicture reads them, so an instance made this way works only
     * once arguments have been supplied.
     */
    public PhotoPageFragment() {
    }

    /**
     * @param picPaths 图片路径列表
     * @param position 当前图片序号
     * @param total  总数量
     */
    @SuppressLint("ValidFragment")
    public PhotoPageFragment(ArrayList<String> picPaths, int position,int total) {
        Bundle args = new Bundle();
        args.putStringArrayList("picPaths", picPaths);
        args.putInt("position", position);
        args.putInt("total", total);
        setArguments(args);
    }

    private void showPicture(View view){
        picPaths = getArguments().getStringArrayList("picPaths");
        position = getArguments().getInt("position");
        total = getArguments().getInt("total");
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // Position is 1-based: position 1 of 5 loads picPaths.get(0), and the caption reads "1/5".
        String picPath = picPaths.get(position - 1);
        LogUtils2.DebugLog.logVerbose(picPath+"   =====picPath");
        RequestCreator imagerequest = (Picasso.with(getActivity()).load(picPath));
        imagerequest.placeholder(R.mipmap.def_square);
        imagerequest.error(R.mipmap.def_square);
        imagerequest.into(image);
        TextView item_title = (TextView) view.findViewById(R.id.item_photo_page_title);
        item_title.setText(position + "/" + total);

// 监听
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host always receives 0, whichever picture was tapped.
                listener.onItemClick(0);
            }
        });
    }
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        LogUtils2.DebugLog.logVerbose("HomeActivityHomeFragment-----------------------------------onAttach");
        try {
            // The host activity must implement OnImageClickListener; otherwise attaching fails
            // with a ClassCastException that names the activity.
            listener = (OnImageClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement ImgClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater
                .from(this.getActivity()).inflate(
                        R.layout.item_photo_page, null);
        showPicture(view);
        return view;
    }

    /**
     * Implemented by the host activity to be told when the picture is tapped.
     */
    public interface OnImageClickListener{
        void onItemClick(int i);
    }

}
