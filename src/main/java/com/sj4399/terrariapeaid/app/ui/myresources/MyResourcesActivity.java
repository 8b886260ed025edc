/*
 * Runs the my-resources screen for two resource kinds, keyed "1" and "2". It keeps edit,
 * can-delete and select-all flags for each kind in three maps. The hosted fragment reports tab
 * changes through onTabSelected, which switches resType and rebuilds the options menu. The edit
 * menu item flips edit mode and announces it on RxBus. Bus events from elsewhere update the maps,
 * and onRefreshMenuState redraws the bottom bar from the current kind's flags, whose buttons post
 * delete and select-all requests tagged with resType.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.callback.ResourceTabCallback;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.event.KeywordHolder;
import com.sj4399.terrariapeaid.event.NamedStateHolder;
import com.sj4399.terrariapeaid.event.SwitchableTextHolder;
import com.sj4399.terrariapeaid.event.TextHolder;
import com.sj4399.terrariapeaid.event.TitledFlagHolder;
import com.sj4399.terrariapeaid.event.TitledStateHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class MyResourcesActivity extends SingleFragmentActivity implements ResourceTabCallback {

    @Override
    protected Fragment getContentFragment() {
        // Tab 0 is the archive tab, which the fragment maps to key "1", matching the resType that
        // initViewAndData starts with.
        setTitle(R.string.my_resource);
        return MyResourcesFragment.newInstance(0);
    }

    @BindView(R.id.rlayout_menu_bottom_delete)
    RelativeLayout mBottomMenu;
    @BindView(R.id.text_menu_bottom_delete)
    TextView mDeleteBtn;
    @BindView(R.id.text_menu_bottom_select_all)
    TextView mSelectAllBtn;

    private static final String TAG = "MyResourcesActivity";

    private String resType;
    /**
     * Flag maps keyed by resource kind. initConfigMaps seeds only "1" and "2", and every lookup
     * unboxes the Boolean, so resType must be one of those keys or the lookup throws a
     * NullPointerException.
     */
    private Map<String, Boolean> editMap = new HashMap<>(2);
    private Map<String, Boolean> canDeleteMap = new HashMap<>(2);
    private Map<String, Boolean> selectedAllMap = new HashMap<>(2);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_myresources;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // The maps must be seeded before any click, menu or bus callback reads them.
        initConfigMaps();
        // Starts on kind "1", the first tab, so the first menu build finds a seeded key.
        resType = String.valueOf(1);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.getInstance().trackMyresourcesTopDeletes(MyResourcesActivity.this);
                // Taps do nothing until the current kind is flagged as deletable, a flag set only
                // by TitledFlagHolder events.
                if (canDeleteMap.get(resType)) {
                    // 删除存档或者材质包
                    String tips;
                    // The prompt wording depends on the kind: key "1" asks about archives, and any
                    // other key asks about texture packs.
                    if (resType.equals(String.valueOf(1))) {
                        tips = "是否删除选中存档?";
                    } else {
                        tips = "是否删除选中材质包?";
                    }
                    TaDialogFactory.confirmDialog(MyResourcesActivity.this, tips, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // resType is read when the user confirms, so the request carries the
                            // kind current at that moment.
                            RxBus.getInstance().post(new TextHolder(resType));
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
        // This click only posts a request. The button label changes later, when a
        // SwitchableTextHolder event updates selectedAllMap and onRefreshMenuState runs.
        mSelectAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全选
                RxBus.getInstance().post(new KeywordHolder(resType));
            }
        });
    }

    /**
     * Every flag starts false for both kinds, so the screen opens out of edit mode, with delete
     * shown gray and the plain select-all label.
     */
    private void initConfigMaps() {
        editMap.put("1", false);
        editMap.put("2", false);
        canDeleteMap.put("1", false);
        canDeleteMap.put("2", false);
        selectedAllMap.put("1", false);
        selectedAllMap.put("2", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_resource, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 0 is the edit toggle: it reads finish while the current kind is in edit mode and
        // delete otherwise. The bottom bar is refreshed here as well, so each
        // invalidateOptionsMenu, for example after a tab switch, also brings it in step.
        if (editMap.get(resType)) {
            menu.getItem(0).setTitle(R.string.finish);
        } else {
            menu.getItem(0).setTitle(R.string.delete);
        }
        onRefreshMenuState();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_my_resources_edit:
                // Flips edit mode for the current kind. On entering edit mode (false to true), the
                // kind's can-delete and select-all flags are reset to false, so a new session
                // starts with nothing selected; leaving edit mode leaves them as they are. The new
                // state is then posted, keyed by kind.
                boolean original = editMap.get(resType);
                editMap.put(resType, !original);
                if (!original) {
                    canDeleteMap.put(resType, false);
                    selectedAllMap.put(resType, false);
                }
                RxBus.getInstance().post(new TitledStateHolder(resType, editMap.get(resType)));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onTabSelected(String resType) {
        // Every later lookup reads this field. The menu rebuild then calls onPrepareOptionsMenu,
        // which relabels the toggle and refreshes the bottom bar for the new kind.
        this.resType = resType;
        invalidateOptionsMenu();
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        // Each handler writes the flag of the kind named in the event, which need not be the
        // visible kind. The refresh, however, draws only from the current kind's flags.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TitledFlagHolder.class, new RxEventListener<TitledFlagHolder>() {
            @Override
            public void onEvent(TitledFlagHolder holder) {
                canDeleteMap.put(holder.title, holder.checked);
                onRefreshMenuState();
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(NamedStateHolder.class, new RxEventListener<NamedStateHolder>() {
            @Override
            public void onEvent(NamedStateHolder holder) {
                // Only a hide event resets that kind, setting both its edit and can-delete flags
                // to false. A visible event changes no flag but still rebuilds the menu.
                if (!holder.visible) {
                    canDeleteMap.put(holder.name, holder.visible);
                    editMap.put(holder.name, holder.visible);
                }
                invalidateOptionsMenu();
                onRefreshMenuState();
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(SwitchableTextHolder.class, new RxEventListener<SwitchableTextHolder>() {
            @Override
            public void onEvent(SwitchableTextHolder holder) {
                selectedAllMap.put(holder.content, holder.on);
                onRefreshMenuState();
            }
        }));

    }

    /**
     * The view fields are null before binding and after unbind, so each one is checked before use.
     */
    public void onRefreshMenuState() {
        if (mBottomMenu != null) {
            if (editMap.get(resType)) {
                mBottomMenu.setVisibility(View.VISIBLE);
            } else {
                mBottomMenu.setVisibility(View.GONE);
            }
        }

        if (mDeleteBtn != null) {
            // Red means delete is available and gray means it is not; the click handler checks the
            // same flag.
            if (canDeleteMap.get(resType)) {
                mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_red_corner);
            } else {
                mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_dim_gray_corner);
            }
        }

        if (mSelectAllBtn != null) {
            // While the kind is fully selected, the button offers to cancel the selection instead.
            if (selectedAllMap.get(resType)) {
                mSelectAllBtn.setText(ResourceUtil.getString2(R.string.cancel_select_all));
            } else {
                mSelectAllBtn.setText(ResourceUtil.getString2(R.string.select_all));
            }
        }
    }

}
