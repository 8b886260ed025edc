/*
 * Shows one downloadable resource: a header with title, time, author, downloads and size, a
 * screenshot banner, and a pager with a description tab and a comment tab. initViewAndData asks
 * the presenter to refresh. The showResourceDetailData callback then fills the header, sets the
 * download URL once and builds the pager. Text typed in the chat keyboard is sent as a new comment
 * or as a reply, depending on mCommentId; a CommentReplyEvent from the RxBus sets it and a
 * successful reply clears it. The download button moves through open, start and pause using
 * DownloadManager and the inherited mDownloadId, downloadPath and downloadUrl.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.widget.slider.BaseSliderView;
import com.a4399.axe.framework.ui.widget.slider.SliderLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.comment.CommentListFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.app.widget.SliderDetailPage;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiLoader;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenSharePopupWindow;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.core.resource.ResourceOperateHelper;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;
import com.sj4399.terrariapeaid.data.model.ResourceShareEntity;
import com.sj4399.terrariapeaid.data.recommend.LocalResourceManager;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.CommentReplyEvent;
import com.sj4399.terrariapeaid.event.HeadersHolder;
import com.sj4399.terrariapeaid.event.ParamsHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.library.videoplayer.util.VideoPlayerLauncher;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.EmptyOperationListener;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RootUtil;
import com.sj4399.terrariapeaid.util.SimpleTextWatcher;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourcesDetailActivity extends AbsDownloadDetailActivity<ResourcesDetailContract.ResourcesDetailPresenterBase> implements ResourcesDetailContract.View {

    /**
     * Smallest post-text length that enables the send button; with 1, any non-empty text enables
     * it, even whitespace only, which isContentCorrect then rejects at send time.
     */
    private static final int MIN_TEXT_LENGTH = 1;

    @BindView(R.id.tpbtn_progress_download)
    TaProgressButton mDownloadBtn;

    @BindView(R.id.text_resources_detail_title)
    TextView mTitleText;
    @BindView(R.id.text_resources_detail_time)
    TextView mTimeText;
    @BindView(R.id.text_resources_detail_author)
    TextView mAuthorText;
    @BindView(R.id.text_resources_detail_downloads)
    TextView mDownloadsText;
    @BindView(R.id.text_resources_detail_size)
    TextView mSizeText;

    @BindView(R.id.slider_resources_detail_banner)
    SliderLayout mSliderBanner;

    @BindView(R.id.tabs_resource_detail)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_resource_detail)
    ViewPager mContentViewPager;

    @BindView(R.id.keyboard_resource_detail)
    KJChatKeyboard mKeyboard;

    /**
     * Stays null until showResourceDetailData receives a non-null detail; sharing, the stat report
     * and the local resource record skip their work while it is null, and sending reads its fid.
     */
    ResourceDetailEntity.DetailEntity mResourceEntity;
    private CommentListFragment mCommentListFragment;

    /**
     * Resource id from the "extra_id" extra; it feeds the presenter in createPresenter and the
     * share preload in initViewAndData.
     */
    private String id;
    /**
     * Comment being replied to: null means the next send is a new comment; a CommentReplyEvent
     * sets it and a successful reply resets it to null.
     */
    private String mCommentId = null;
    /**
     * Latest params carried by a ParamsHolder event, inserted into the comment list when
     * showCommentStatus reports success.
     */
    private Map<String, String> mCommentEntity;
    /**
     * Latest headers carried by a HeadersHolder event, inserted as a reply under mCommentId when
     * showReplyStatus reports success.
     */
    private Map<String, String> mReplyEntity;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        this.id = extras.getString("extra_id");
    }

    /**
     * The resourceType check picks both the title and the share type: "1" gives the archive-detail
     * title and type "4", any other value the texture-pack title and type "5", the same mapping
     * onOptionsItemSelected uses.
     */
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = "";
        String type = "";
        if (resourceType.equals("1")) {
            title = getString(R.string.archive_detail);
            type = "4";
        } else {
            title = getString(R.string.texture_pack_detail);
            type = "5";
        }
        setTitle(title);
        // Only starts loading; the header, banner and pager are filled later, in
        // showResourceDetailData.
        presenter.refresh();
        //拿到数据预加载
        ShareDataManager.getInstance().setShareInfo(type, id);
        initKeyBoard();
    }

    private void initKeyBoard() {
        mKeyboard.setType(4);
        mKeyboard.getEditTextBox().setHint(ResourceUtil.getString(R.string.send_comment));
        mKeyboard.getSendBtn().setEnabled(false);
        mKeyboard.getEditTextBox().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                // getPostText is measured instead of the raw Editable, so the button follows the
                // text that would actually be posted.
                if (editText.getPostText().length() < MIN_TEXT_LENGTH) {
                    mKeyboard.getSendBtn().setEnabled(false);
                } else {
                    mKeyboard.getSendBtn().setEnabled(true);
                }
            }
        });
        mKeyboard.setOnOperationListener(new EmptyOperationListener() {
            @Override
            public boolean send(String content) {
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                String message = editText.getPostText();
                if (isContentCorrect(message)) {
                    mKeyboard.hideKeyboard(ResourcesDetailActivity.this);
                    // The message is converted to emoji codes only after validation, so the checks
                    // in isContentCorrect see the unconverted text.
                    String sendInfo = EmojiLoader.getInstance().toEmojiCodes(message);
                    if (UserManager.getInstance().getCurrentUser() != null) {
                        // The hint is the send_comment string from initKeyBoard, or reset to it
                        // after a reply, so it is normally non-empty and the choice rests on
                        // mCommentId: null sends a comment, otherwise a reply to that comment.
                        if (editText.getHint().toString().isEmpty() || mCommentId == null) {
                            presenter.addComment(mResourceEntity.fid, sendInfo);
                        } else {
                            presenter.addReply(mResourceEntity.fid, sendInfo, mCommentId);
                        }
                        mKeyboard.hideKeyboard(ResourcesDetailActivity.this);
                        mKeyboard.clearFocus();
                    } else {
                        UserManager.getInstance().login(ResourcesDetailActivity.this);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Called from showResourceDetailData, so mResourceEntity is set; it builds a new adapter with
     * the description at position 0 and the comment list at position 1, the order the switch in
     * onPageSelected relies on.
     */
    private void initViewPager() {
        // 设置Fragments
        TabsViewPagerAdapter tabsViewPagerAdapter = new TabsViewPagerAdapter(getSupportFragmentManager());
        mCommentListFragment = CommentListFragment.newInstance(mResourceEntity.fid);
        tabsViewPagerAdapter.addFragment(ResourceDetailDescriptionFragment.newInstance(mResourceEntity), "简介");
        tabsViewPagerAdapter.addFragment(mCommentListFragment, "评论");
        mContentViewPager.setAdapter(tabsViewPagerAdapter);
        // 设置TabLayout
        mTabLayout.setViewPager(mContentViewPager);
        mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the download button and hides the comment keyboard and soft input;
                // page 1 swaps them, so after a page change the two controls are never shown
                // together.
                switch (position) {
                    case 0:
                        mDownloadBtn.setVisibility(View.VISIBLE);
                        mKeyboard.setVisibility(View.GONE);
                        VideoPlayerLauncher.hideSoftInput(ResourcesDetailActivity.this);
                        break;
                    case 1:
                        mDownloadBtn.setVisibility(View.GONE);
                        mKeyboard.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resources_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_resources_share) {
            String type = "5";
            if (resourceType.equals("1")) {
                type = "4";
            }
            // Before share data exists, a tap only starts fetchShareData and opens nothing, so a
            // later tap shows the popup; without loaded details nothing opens either, yet the item
            // is still reported as handled.
            if (ShareDataManager.getInstance().shareData == null) {
                ShareDataManager.getInstance().fetchShareData(this);
            } else {
                if (mResourceEntity != null) {
                    // The share entity uses the first element of version, turns the numeric id
                    // into text by concatenation and passes "" for two fields.
                    ResourceShareEntity entity = new ResourceShareEntity(mResourceEntity.id + "", mResourceEntity.title,
                            mResourceEntity.description, mResourceEntity.icon, "",
                            mResourceEntity.author, mResourceEntity.size, "",
                            mResourceEntity.resurl, mResourceEntity.version.get(0), type);
                    TaOpenSharePopupWindow sharePopupWindow = new TaOpenSharePopupWindow(this, entity);
                    sharePopupWindow.setData(ShareDataManager.getInstance().shareData);
                    sharePopupWindow.showAtLocation((View) findViewById(R.id.rootview_resources_detail), Gravity.BOTTOM, 0, 0);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected View getLoadingTargetView() {
        return ButterKnife.findById(this, R.id.rootview_resources_detail);
    }

    @Override
    public void onReloadWhenError() {
        presenter.refresh();
    }

    @Override
    protected ResourcesDetailContract.ResourcesDetailPresenterBase createPresenter() {
        // Reads id and resourceType, so both must already be taken from the extras when this runs.
        return new ResourcesDetailPresenter(id, resourceType);
    }

    @Override
    public void showResourceDetailData(ResourceDetailEntity resourceEntity) {
        // A response without detail leaves the whole screen unchanged.
        if (resourceEntity.detail != null) {
            ResourceDetailEntity.DetailEntity entity = resourceEntity.detail;
            mResourceEntity = entity;
            mTitleText.setText(entity.title);
            mTimeText.setText(TextFormatUtils.formatTime(entity.publishTime));
            // The plain author line appears only when there is no linked user with a uid;
            // otherwise it is hidden.
            if (mResourceEntity.user == null || TextHelper.isNullOrEmpty(mResourceEntity.user.uid)) {
                mAuthorText.setText(getString(R.string.author) + entity.author);
                mAuthorText.setVisibility(View.VISIBLE);
            } else {
                mAuthorText.setVisibility(View.GONE);
            }
            mDownloadsText.setText(TextFormatUtils.formatCount(entity.downloads));
            mSizeText.setText(entity.size);
            showBanner(entity.screencuts);

            // downloadUrl is filled and bound only while it is still empty, so a later refresh
            // with the same resource does not bind the download a second time.
            if (TextHelper.isNullOrEmpty(downloadUrl) && !TextHelper.isNullOrEmpty(resourceEntity.detail.resurl)) {
                downloadUrl = resourceEntity.detail.resurl;
                bindDownload();
            }
            // Built after mResourceEntity is set, because the description fragment and the comment
            // list are both created from it.
            initViewPager();
        }
    }

    @Override
    protected void onRxEventSubscriber() {

        mSubscriptionHelper.add(RxBus.getInstance().subscribe(CommentReplyEvent.class, new RxEventListener<CommentReplyEvent>() {
            @Override
            public void onEvent(CommentReplyEvent event) {
                // A reply request from the comment list clears the box, puts the nickname into the
                // hint, remembers the comment id and opens the keyboard, so the next send becomes
                // a reply.
                mKeyboard.getEditTextBox().setText("");
                mKeyboard.getEditTextBox().setHint("回复" + event.nickname + ":");
                mCommentId = event.commentId;
                mKeyboard.requestFocus();
                mKeyboard.showKeyboard(ResourcesDetailActivity.this);
            }
        }));
        //拿到评论接口请求数据，显示评论结果
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(ParamsHolder.class, new RxEventListener<ParamsHolder>() {
            @Override
            public void onEvent(ParamsHolder event) {
                mCommentEntity = event.params;
            }
        }));
        //拿到回复接口请求数据，显示回复结果
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(HeadersHolder.class, new RxEventListener<HeadersHolder>() {
            @Override
            public void onEvent(HeadersHolder event) {
                mReplyEntity = event.headers;
            }
        }));
    }

    @Override
    public void showCommentStatus(boolean commentStatus) {
        // On success the new comment is inserted locally from the last ParamsHolder params, if any
        // arrived, so the list shows it without a reload.
        if (commentStatus) {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.comment_success));
            mKeyboard.clearText();
            if (mCommentListFragment != null && mCommentEntity != null) {
                mCommentListFragment.insertCheckComment(mCommentEntity);
            }
        } else {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.comment_fail));
        }
    }

    @Override
    public void showReplyStatus(boolean replyStatus) {
        if (replyStatus) {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.reply_success));
            mKeyboard.clearText();
            if (mCommentListFragment != null && mReplyEntity != null) {
                mCommentListFragment.insertCheckReply(mReplyEntity, mCommentId);
            }
            // Reply mode ends only on success; after a failure mCommentId and the reply hint stay,
            // so the user can send the reply again.
            mCommentId = null;
            mKeyboard.getEditTextBox().setHint(ResourceUtil.getString(R.string.send_comment));
        } else {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.reply_fail));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Taps on the root view, like taps on the banner frame below, only hide the soft keyboard.
     */
    @OnClick(R.id.rootview_resources_detail)
    void hideSoftInput() {
        VideoPlayerLauncher.hideSoftInput(this);
    }

    @Override
    protected void doDownloadResources() {
        // With no download path nothing can be checked or started, so the tap ends with a toast.
        if (StringUtils.isEmpty(downloadPath)) {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.empty_download_url));
            return;
        }

        // A finished file is opened instead of downloaded again, but only when
        // TerrariaAppHelper.isPaidInstalled reports the game installed.
        if (DownloadManager.getInstance().isDownloaded(mDownloadId, downloadPath)) {
            if (!TerrariaAppHelper.isPaidInstalled()) {
                ToastUtils.showToast(this, ResourceUtil.getString(R.string.terraria_foreign_not_install));
                return;
            }
            openDownloadFile();
            return;
        }

        // Starts (or resumes) a download when none is running. Otherwise the tap pauses the task, so
        // the button toggles between start and pause.
        if (!DownloadManager.getInstance().isRunning(mDownloadId)) {

            // Non-rooted devices get a root-required dialog unless canStartWithoutConfirm allows
            // starting directly; confirming the dialog still starts the download, so the dialog
            // warns rather than blocks.
            if (!RootUtil.isDeviceRooted() && !DownloadManager.getInstance().canStartWithoutConfirm(mDownloadId, downloadPath)) {
                TaDialogFactory.rootRequiredDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                        dialog.dismiss();
                    }
                }).show();
                return;
            }

            startDownload();
            return;
        }

        DownloadManager.getInstance().pauseTask(mDownloadId);
    }

    /**
     * With no network the method stops after a tip; on mobile data it shows a tip and continues.
     */
    private void startDownload() {
        // 网络状态
        if (NetworkUtils.isNetworkUnavailable(this)) {
            DensityUtils.showNoNetworkTip(this);
            return;
        }

        if (NetworkUtils.isMobileNetwork(this)) {
            DensityUtils.showMobileNetworkTip(this);
        }

        // The stat is reported only when no task exists yet for this id and path, so resuming an
        // existing task does not report it again.
        if (mResourceEntity != null && !DownloadManager.getInstance().hasTask(mDownloadId, downloadPath)) {
            ResourceOperateHelper.reportStat(resourceType, mResourceEntity.id);
        }
        AnalyticsManager.getInstance().trackResourcesDetailDownloads(this);
        // The task is created before its listener is bound to mDownloadId, and the resource is
        // recorded in LocalResourceManager only when details have loaded.
        DownloadManager.getInstance().createTask(downloadUrl, downloadPath);
        DownloadManager.getInstance().bindListener(mDownloadId, fileDownloadListener);
        if (mResourceEntity != null) {
            LocalResourceManager.getInstance().addResource(resourceType, mDownloadId, downloadPath, mResourceEntity);
        }
    }

    protected void openDownloadFile() {
        // Applying the file depends on root: a rooted device must also have game data, and then
        // the game's resources are replaced from downloadPath; a non-rooted device only gets a
        // tip.
        if (RootUtil.isDeviceRooted()) {
            if (!TerrariaAppHelper.hasGameData()) {
                ToastUtils.showToast(this, ResourceUtil.getString(R.string.tip_pls_start_game_init_data));
                return;
            }
            ResourceOperateHelper.replaceResources(this, downloadPath);
        } else {
            TipUtils.showNotRootTip(this);
        }
    }

    //显示资源截图的banner
    protected void showBanner(List<String> screenCuts) {
        // A null or empty list returns early and leaves the banner as it was.
        if (screenCuts == null || screenCuts.isEmpty()) {
            return;
        }
        // 设置SliderBanner
        List<BaseSliderView> sliderViews = new ArrayList<BaseSliderView>();
        for (String screenUrl : screenCuts) {
            // Each screenshot page uses the default banner drawable when its image is missing or
            // fails to load.
            sliderViews.add(new SliderDetailPage(this).setEmptyResId(R.drawable.bg_default_banner)
                    .setErrorResId(R.drawable.bg_default_banner)
                    .setUrl(screenUrl).setBundle(new Bundle()));
        }
        mSliderBanner.setDataSource(sliderViews);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @OnClick(R.id.fl_banner_resource_detail)
    void clickBannerHideSoftInput() {
        VideoPlayerLauncher.hideSoftInput(this);
    }

    /**
     * 内容合法性校验
     *
     * @param content 评论内容
     * @return 检测结果，true 合法  ，false 不合法，友好提示
     */
    private boolean isContentCorrect(String content) {
        // The trimmed text is rejected when it is empty, only digits or only ASCII letters, each
        // with its own toast: "123" and "abc" fail, while "abc1" and "a b" pass because they match
        // neither pattern.
        content = content.trim();
        boolean result = false;
        if (content.isEmpty()) {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.comment_cannot_empty));
        } else if (content.matches("[0-9]+")) {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.comment_cannot_number));
        } else if (content.matches("[a-zA-Z]+")) {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.comment_cannot_english));
        } else {
            result = true;
        }
        return result;
    }
}
