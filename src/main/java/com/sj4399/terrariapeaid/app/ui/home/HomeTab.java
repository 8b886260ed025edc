/*
 * Each constant bundles a name string resource, an icon drawable resource and the fragment class
 * for one tab, fixed at construction and read through the getters.
 */
package com.sj4399.terrariapeaid.app.ui.home;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.homeindex.HomeIndexFragment;
import com.sj4399.terrariapeaid.app.ui.mine.MineHomeFragment;
import com.sj4399.terrariapeaid.app.ui.moment.home.MomentHomeFragment;
import com.sj4399.terrariapeaid.app.ui.news.NewsHomeFragment;
import com.sj4399.terrariapeaid.app.ui.video.VideoHomeFragment;

/**
 * 首页底部tab，顺序即tab的位置：首页、动态、视频、攻略、我
 */
public enum HomeTab {

    /**
     * Moving a constant changes its ordinal() as well as its place in values().
     */
    INDEX(R.string.home_tab_name_index, R.drawable.icon_tab_home_index, HomeIndexFragment.class),
    DYNAMIC(R.string.home_tab_name_dynamic, R.drawable.icon_tab_home_dynamic, MomentHomeFragment.class),
    VIDEO(R.string.home_tab_name_video, R.drawable.icon_tab_home_video, VideoHomeFragment.class),
    STRATEGY(R.string.home_tab_name_strategy, R.drawable.icon_tab_home_strategy, NewsHomeFragment.class),
    ME(R.string.home_tab_name_me, R.drawable.icon_tab_home_me, MineHomeFragment.class);

    /**
     * A resource id, not the text itself.
     */
    private final int resName;
    private final int resIcon;
    /**
     * Holds the class, not an instance; nothing here creates the fragment.
     */
    private final Class<?> clz;

    HomeTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
