/*
 * Shows the welcome guide as a set of swipeable image pages. After the view is bound,
 * onViewCreated uses the launch flag in the config preferences to pick either the two-page update
 * set or the three-page first-run set. That set goes, with the fixed three logos, into a
 * GuideAdapter on the bound pager. The adapter receives the activity captured in onAttach, so
 * onAttach must run before onViewCreated.
 */
package com.sj4399.terrariapeaid.app.ui.splash;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.splash.adapter.GuideAdapter;
import com.sj4399.terrariapeaid.app.widget.TaViewPager;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;

import java.lang.reflect.Field;

/**
 * 描述:引导页面
 */
public class WelcomeGuideFragment extends Fragment {

    private static final String TAG = "WelcomeGuideActivity";

    // 引导图片
    private static int[] GUIDES;
    // 引导图片logo
    private static int[] LOGOGUIDES = new int[]{R.drawable.guidelogo1, R.drawable.guidelogo2, R.drawable.guidelogo3};

    //viewpager
    @BindView(R.id.vp_common_pager)
    TaViewPager mGuidePager;

    private GuideAdapter adapter;

    private Activity mActivity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ta4399_activity_welcome_guide, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For example, a flag of 0 or 14100000 keeps the three first-run pages, and any other
        // value, such as 1, selects the two update pages.
        boolean isUpdate = false;
        if (ConfigPreferences.getInstance().launchFlag != 0) {
            if (ConfigPreferences.getInstance().launchFlag != 14100000) {
                isUpdate = true;
            }
        }

        if (isUpdate) {
            GUIDES = new int[]{R.drawable.update_guide1, R.drawable.update_guide2};
        } else {
            GUIDES = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
        }

        adapter = new GuideAdapter(mActivity, GUIDES, LOGOGUIDES);

        mGuidePager.setAdapter(adapter);
    }

    // 通过反射清空子 FragmentManager
    @Override
    public void onDetach() {
        super.onDetach();
        // If the field is absent or cannot be accessed, the checked exception is rethrown as a
        // RuntimeException, so detach fails instead of carrying on.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
