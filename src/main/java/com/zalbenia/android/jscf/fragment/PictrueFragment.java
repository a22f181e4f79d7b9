/*
 * Shows one picture of a gallery. It reads a URL list, a 1-based index and a total from the
 * arguments, then loads the matching URL with Picasso and shows an "index/total" counter. Any tap
 * on the image is forwarded to the host activity through ImgClickListener, which onAttach requires
 * the activity to implement.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PictrueFragment extends Fragment {

    private ArrayList<String> picPaths;
    private int currentIndex;
    private int totalCount;

    /**
     * The system recreates fragments through this no-argument constructor, so the data must come
     * from the arguments Bundle.
     */
    public PictrueFragment() {
    }

    /**
     * The arguments are kept in the arguments Bundle, so the instance the system recreates through
     * the no-argument constructor after a configuration change or process death gets them back.
     */
    public PictrueFragment(ArrayList<String> picPaths, int currentIndex, int totalCount) {
        Bundle args = new Bundle();
        args.putStringArrayList("picPaths", picPaths);
        args.putInt("currentIndex", currentIndex);
        args.putInt("totalCount", totalCount);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.scale_pic_item, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        // Requires arguments set through the three-argument constructor; without them getArguments
        // returns null.
        picPaths = getArguments().getStringArrayList("picPaths");
        currentIndex = getArguments().getInt("currentIndex");
        totalCount = getArguments().getInt("totalCount");

        ImageView scale_pic_item = (ImageView) view.findViewById(R.id.scale_pic_item);

        // currentIndex is 1-based: index 1 of 3 loads picPaths.get(0) and the counter reads "1/3".
        String picPath = picPaths.get(currentIndex - 1);
        L.e(picPath + "   =====picPath");

        // The same drawable is shown while loading and if loading fails.
        Picasso.with(getActivity()).load(picPath)
                .placeholder(R.drawable.default_bg_img)
                .error(R.drawable.default_bg_img)
                .into(scale_pic_item);

        TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
        tvCount.setText(currentIndex + "/" + totalCount);

        scale_pic_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes 0, whichever picture was tapped.
                mListener.onArticleSelected(0);
            }
        });
    }

    /**
     * Set in onAttach from the host activity; a tap before attachment would find it null.
     */
    ImgClickListener mListener;

    public interface ImgClickListener {
        void onArticleSelected(int pos);
    }

    /**
     * Fails at attach time with a ClassCastException when the host activity does not implement
     * ImgClickListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        L.e("HomeActivityHomeFragment-----------------------------------onAttach");
        try {
            mListener = (ImgClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ImgClickListener");
        }
    }
}
