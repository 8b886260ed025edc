// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout, not served): tabs from
// CustomTabEntity titles and icons, not tied to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {
    private List<CustomTabEntity> mTabEntitys = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * FlycoTabLayout throws IllegalStateException for a null or empty list; this stub throws only
     * on null, and an empty list simply gives no tabs.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntitys) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
    }

    @Override
    void styleTab(TextView tab, int position, boolean selected) {
        CustomTabEntity entity = mTabEntitys.get(position);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
    }
}
