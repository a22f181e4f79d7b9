/*
 * Builds a tabbed pager of flash sale sessions in two steps. initView starts with a single page
 * for case "0" so that something loads. When that page reports its session list through
 * onArticleSelected, pages is replaced with one page per session, the indicator gets one title map
 * per session, and the adapter is told to rebuild. sessionsShown limits that rebuild to once.
 * Later reports, and reports for any other case, are ignored.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.fragment.ShanGouFragment;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse04;
import com.zalbenia.android.jscf.view.ViewPagerIndicator;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 闪购: the flash sale sessions, one page (a ShanGouFragment) per session. The first page asks
 * with case "0"; its answer (onArticleSelected) gives the session list, which becomes the tabs
 * (start time and state) and the pages, each loading its own session.
 */
public class ShanGouActivity extends MyBaseActionBarActivity implements View.OnClickListener,
        ShanGouFragment.OnTimeAndStateDataChangeListener, ShanGouFragment.OnUpOrDownListener {

    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "shan_gou_indicator")
    private ViewPagerIndicator indicator;
    @ViewInject(name = "shan_gou_pager")
    private ViewPager viewPager;

    /**
     * The adapter below reads this list directly in getItem and getCount, so every change to it
     * needs a notifyDataSetChanged afterwards.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private boolean sessionsShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shan_gou;
    }

    @Override
    protected void initView() {
        pages.add(ShanGouFragment.newInstance("0", 0));
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate every page on
                // notifyDataSetChanged. Without it, the placeholder page for case "0" would stay
                // at position 0 after the list is replaced.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public void onArticleSelected(LinkedList<ShanGouHttpResponse04> sessions, String caseId) {
        // A report after the rebuild, a report from a case other than "0", or one with no sessions
        // changes nothing. For example, a page for session case "5" reporting its list does not
        // rebuild the tabs.
        if (sessionsShown || !"0".equals(caseId) || sessions == null || sessions.isEmpty()) {
            return;
        }
        sessionsShown = true;
        List<HashMap<String, String>> titles = new ArrayList<>();
        pages.clear();
        for (int i = 0; i < sessions.size(); i++) {
            ShanGouHttpResponse04 session = sessions.get(i);
            HashMap<String, String> title = new HashMap<>();
            title.put("start_time", session.getStart_time());
            title.put("flag_code", stateText(session.getFlag_code()));
            titles.add(title);
            // Each page gets its session's case id and its index, so three sessions give three
            // tabs and three pages at positions 0 to 2.
            pages.add(ShanGouFragment.newInstance(session.getCase_id(), i));
        }
        indicator.setTabCounts(sessions.size());
        indicator.setTabItmeTitles(titles);
        indicator.setViewPager(viewPager, 0);
        pagerAdapter.notifyDataSetChanged();
    }

    /** "0" is to start, "1" in progress, "2" over (as ShanGouFragment reads flag_code). */
    private static String stateText(String flagCode) {
        if ("1".equals(flagCode)) {
            return "抢购中";
        }
        if ("2".equals(flagCode)) {
            return "已结束";
        }
        return "即将开始";
    }

    @Override
    public void onUpOrDown(int flag) {
        // The pages report their list's scroll state; this screen has no control that follows it.
    }
}
