/*
 * Hosts the collection screen's single fragment and drives its toolbar toggle between delete and
 * finish. A click posts an EditModeEvent with the current tab's type and index, and the tab
 * fragments act only on their own type. Page changes in MyCollectFragment post a TabStateEvent,
 * which tells this activity which tab is current and whether that tab is editing or empty. A
 * FlagHolder event resets the toggle to delete and records the empty flag; while that flag is
 * true, clicks on the toggle do nothing.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.event.EditModeEvent;
import com.sj4399.terrariapeaid.event.FlagHolder;
import com.sj4399.terrariapeaid.event.TabStateEvent;

public class MyCollectActivity extends SingleFragmentActivity {

    private static final String TAG = MyCollectActivity.class.getSimpleName();

    private boolean mCurrentTabState;
    private int mCurrentTabIndex;
    private String mCurrentTabType;
    /**
     * Starts false and is set from FlagHolder.enabled or TabStateEvent.emptyList; when it is true
     * the toolbar click is ignored.
     */
    private boolean isEmptyList;

    @BindView(R.id.text_toolbar_delete)
    TextView mToolbarDeleteText;

    String type;

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getString("extra_type");
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // These defaults match the first page, which MyCollectFragment creates with type "1" at
        // position 0. They are needed because no TabStateEvent arrives until a page is selected.
        mCurrentTabIndex = 0;
        mCurrentTabType = "1";
        mToolbarDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEmptyList) {
                    // The toggle state is read from the button text itself: "delete" means not
                    // editing, so the click switches to finish and posts editMode true, and any
                    // other text switches back and posts false.
                    if(mToolbarDeleteText.getText().toString().equals(getString(R.string.delete))) {
                        mToolbarDeleteText.setText(getString(R.string.finish));
                        RxBus.getInstance().post(new EditModeEvent(mCurrentTabType, mCurrentTabIndex, true));
                    } else {
                        mToolbarDeleteText.setText(getString(R.string.delete));
                        RxBus.getInstance().post(new EditModeEvent(mCurrentTabType, mCurrentTabIndex, false));
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(FlagHolder.class, new RxEventListener<FlagHolder>() {
            @Override
            public void onEvent(FlagHolder enabledEvent) {
                // A tab fragment posts FlagHolder when it leaves edit mode on its own, so the text
                // is reset here to keep the toggle in step.
                mToolbarDeleteText.setText(getString(R.string.delete));
                isEmptyList = enabledEvent.enabled;
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(TabStateEvent.class, new RxEventListener<TabStateEvent>() {
            @Override
            public void onEvent(TabStateEvent tabStateEvent) {
                mCurrentTabIndex = tabStateEvent.index;
                mCurrentTabType = tabStateEvent.type;
                mCurrentTabState = tabStateEvent.editMode;
                isEmptyList = tabStateEvent.emptyList;
                // The text follows the newly selected tab's own edit state, so switching tabs
                // shows finish only if that tab is still editing.
                if(mCurrentTabState) {
                    mToolbarDeleteText.setText(getString(R.string.finish));
                } else {
                    mToolbarDeleteText.setText(getString(R.string.delete));
                }
            }
        }));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_mycollect;
    }

    @Override
    protected Fragment getContentFragment() {
        setTitle(R.string.mine_collect);
        return new MyCollectFragment();
    }
}
