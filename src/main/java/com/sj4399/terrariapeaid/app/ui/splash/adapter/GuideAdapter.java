/*
 * Gives a ViewPager guide pages built from an array of picture resource ids, with one page per
 * picture, and an optional array of logo ids. Each page is inflated fresh and gets its picture,
 * plus its logo when a logo array was given. It also gets an enter button that shows only on the
 * last page; the button opens the home screen and finishes the host activity. The button image
 * follows the same launch-flag test that the guide fragment uses.
 */
package com.sj4399.terrariapeaid.app.ui.splash.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class GuideAdapter extends PagerAdapter {

    //上下文环境
    private Activity context;
    //引导页图片数组
    private int[] picUrls;
    //引导页logo数组
    private int[] logoUrls;

    /**
     * This constructor leaves logoUrls null, so every page hides its logo.
     */
    public GuideAdapter(Activity context, int[] guidePicUrls) {
        this.context = context;
        picUrls = guidePicUrls;
    }

    public GuideAdapter(Activity context, int[] guidePicUrls, int[] guideLogoUrls) {
        this.context = context;
        picUrls = guidePicUrls;
        logoUrls = guideLogoUrls;
    }

    @Override
    public int getCount() {
        // The page count follows the pictures only, so a non-empty logo array needs at least as
        // many entries as there are pictures.
        return picUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is its own key, because instantiateItem returns the inflated view itself.
        return view == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.ta4399_view_guide_item, null);
        ImageView guideImage = (ImageView) view.findViewById(R.id.image_guide_item);
        ImageView guideEnter = (ImageView) view.findViewById(R.id.image_welcome_guide_enter);
        ImageView guideLogo = (ImageView) view.findViewById(R.id.image_guide_logo);

        // A nonzero flag other than 14100000 selects the update artwork for the enter button.
        boolean isUpdate = false;
        if (ConfigPreferences.getInstance().launchFlag != 0) {
            if (ConfigPreferences.getInstance().launchFlag != 14100000) {
                isUpdate = true;
            }
        }

        if (isUpdate == true) {
            guideEnter.setImageResource(R.drawable.update_guide_enter);
        } else {
            guideEnter.setImageResource(R.drawable.guide_enter);
        }

        guideImage.setImageResource(picUrls[position]);
        // Both a null and an empty logo array hide the logo with GONE, so it takes no layout
        // space.
        if (logoUrls != null && logoUrls.length > 0) {
            guideLogo.setVisibility(View.VISIBLE);
            guideLogo.setImageResource(logoUrls[position]);
        } else {
            guideLogo.setVisibility(View.GONE);
        }

        // For example, with three pictures only position 2 shows the enter button.
        if (position == picUrls.length - 1) {
            guideEnter.setVisibility(View.VISIBLE);
        } else {
            guideEnter.setVisibility(View.GONE);
        }
        // Every page gets a throttled click subscription, but it can only fire on the last page,
        // where the button is visible.
        RxViewUtil.subscribeThrottledClick(guideEnter, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Navigator.openHome(context);
                context.finish();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
