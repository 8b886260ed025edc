package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;

import java.util.List;

/**
 * Pages of the topic detail: one list fragment per title, in the same order.
 */
public class TopicDetailFragmentAdapter extends TabsViewPagerAdapter {

    public TopicDetailFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        for (int i = 0; i < fragments.size(); i++) {
            addFragment(fragments.get(i), titles.get(i));
        }
    }
}
