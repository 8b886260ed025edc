/*
 * Screen for managing game versions, with GameVersionMgrFragment as its content and a header above
 * it. The header shows whether the game package is installed, shows its version and has an
 * uninstall button. initViewAndData sets the title, wires the uninstall button to a confirmation
 * dialog and fills the header. refreshHeader runs again on every ClosePanelEvent from the RxBus,
 * so the header follows install changes made elsewhere. A TokenHolder event, which the adapter
 * posts when a finished download is already installed, shows a snackbar whose action launches the
 * package named in the event.
 */
package com.sj4399.terrariapeaid.app.ui.gameversion;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.PackageUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.event.ClosePanelEvent;
import com.sj4399.terrariapeaid.event.TokenHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.SnackbarUtils;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;

/**
 * 游戏版本管理的Activity
 */
public class GameVersionMgrActivity extends SingleFragmentActivity {
    @BindView(R.id.img_gvm_head_icon)
    ImageView mIconImage;

    @BindView(R.id.text_gvm_head_uninstall)
    TextView mUninstallBtn;

    @BindView(R.id.text_gvm_head_version)
    TextView mGameVersionText;

    @Override
    protected void initViewAndData() {
        super.initViewAndData();

        setTitle(R.string.game_version_manager);
        mUninstallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaDialogFactory.uninstallDialog(GameVersionMgrActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The install check is repeated when the user confirms, so tracking and
                        // uninstall happen only if the package is still present at that moment.
                        if (TerrariaAppHelper.isM4399Installed()) {
                            AnalyticsManager.getInstance().trackGvmTopUninstall(GameVersionMgrActivity.this);

                            PackageUtils.uninstall(GameVersionMgrActivity.this, "com.idreamsky.terraria.m4399");
                        }
                        // The dialog is dismissed whether or not an uninstall was started.
                        dialog.dismiss();
                    }
                }).show();

            }
        });

        // Filled once here so the header is correct on first display; later changes arrive through
        // ClosePanelEvent.
        refreshHeader();
    }

    /**
     * Installed: the button is shown and the text is the installed version string. Not installed:
     * the button is GONE, so it takes no space, and the text says the game is not installed.
     */
    private void refreshHeader() {
        if (TerrariaAppHelper.isM4399Installed()) {
            mUninstallBtn.setVisibility(View.VISIBLE);
            mGameVersionText.setText(TerrariaAppHelper.getM4399Version());
        } else {
            mUninstallBtn.setVisibility(View.GONE);
            mGameVersionText.setText(R.string.terraria_not_install);
        }
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        /** 收到事件后刷新是否已安装状态 */
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(ClosePanelEvent.class, new RxEventListener<ClosePanelEvent>() {
            @Override
            public void onEvent(ClosePanelEvent event) {
                refreshHeader();
            }
        }));
        // The adapter posts TokenHolder with an entity's package name, so the token used below is
        // a package name.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TokenHolder.class, new RxEventListener<TokenHolder>() {
            @Override
            public void onEvent(final TokenHolder tokenHolder) {
                SnackbarUtils.showUninstallSnackbar(mToolbar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Launches whatever package the event carried, which need not be the
                        // package checked in the header.
                        TerrariaAppHelper.launchPackage(GameVersionMgrActivity.this, tokenHolder.token);
                    }
                });
            }
        }));

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_game_version_mgr;
    }

    @Override
    protected Fragment getContentFragment() {
        return new GameVersionMgrFragment();
    }
}
