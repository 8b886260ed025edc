/*
 * Loads one video's detail through the presenter and shows it in a one-page ViewPager holding
 * VideoDetailFragment. Tabs and list talk both ways: a tab tap calls setListPosition, and
 * CountHolder events on RxBus move the selected tab. One KJChatKeyboard serves comments and
 * replies; a CommentReplyEvent switches it to reply mode through the hint and mCommentId, and maps
 * from ParamsHolder and HeadersHolder events are inserted into the list once showCommentStatus or
 * showReplyStatus reports success. Collect state arrives through changeFavoriteMenu and goes out
 * through syncCollect.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiLoader;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenSharePopupWindow;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaVideoDetailMenuWindow;
import com.sj4399.terrariapeaid.data.model.ShareEntity2;
import com.sj4399.terrariapeaid.data.model.TabEntity;
import com.sj4399.terrariapeaid.data.model.VideoDetailEntity;
import com.sj4399.terrariapeaid.data.model.VideoItemEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.CommentReplyEvent;
import com.sj4399.terrariapeaid.event.CountHolder;
import com.sj4399.terrariapeaid.event.HeadersHolder;
import com.sj4399.terrariapeaid.event.ParamsHolder;
import com.sj4399.terrariapeaid.library.videoplayer.util.VideoPlayerLauncher;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.util.EmptyOperationListener;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Map;

/**
 * Video detail screen. Hosts one VideoDetailFragment (description, related videos, comments); the
 * three tabs jump to those sections and follow the list's scrolling. The bottom bar opens the
 * comment keyboard, collects and shares the video.
 */
public class VideoDetailActivity extends MvpActivity<VideoDetailContract.VideoDetailPresenter> implements VideoDetailContract.View {

    /**
     * Collect type of videos on the collect service.
     */
    private static final String COLLECT_TYPE_VIDEO = "3";
    /**
     * Counts untrimmed text, so a lone space enables the send button; send() trims and then
     * rejects it.
     */
    private static final int MIN_TEXT_LENGTH = 1;

    CommonTabLayout mTabslayout;
    ViewPager mViewpager;
    KJChatKeyboard mKeyboard;
    FrameLayout mMomentItem;
    FrameLayout mPopupParent;
    FrameLayout mToobarContent;
    LinearLayout mCommentContent;
    TextView mToCommentText;
    ImageView mCommentCollect;
    ImageView mCommentShare;

    /**
     * Read from the extra_id extra; a missing extra leaves it null and it is passed on as is to
     * the presenter, share info and collect calls.
     */
    private String mVideoId;
    /**
     * Null until showVideoDetailData; sending stops at its null check and sharing skips the popup.
     */
    private VideoDetailEntity mDetailEntity;
    /**
     * Null until the detail loads, so tab taps and follow updates before then are dropped.
     */
    private VideoDetailFragment mVideoDetailFragment;
    /**
     * Mirrors the last changeFavoriteMenu value and picks add or remove on the collect tap.
     */
    private boolean isFavorited;
    /**
     * Only the reply event sets it and nothing here clears it, so after one reply it keeps its
     * value; send() also checks the hint to tell a comment from a reply.
     */
    private String mCommentId;
    /**
     * Latest map from a ParamsHolder event, inserted into the list when a comment succeeds.
     */
    private Map<String, String> mCommentEntity;
    /**
     * Latest map from a HeadersHolder event, inserted under mCommentId when a reply succeeds.
     */
    private Map<String, String> mReplyEntity;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mVideoId = extras.getString("extra_id");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_video_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewpager;
    }

    @Override
    protected VideoDetailContract.VideoDetailPresenter createPresenter() {
        // Depends on mVideoId, so the extras must be read before the presenter is created.
        return new VideoDetailPresenterImpl(mVideoId);
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_news_detail_video);
        initTabs();
        initKeyBoard();
        initBottomBar();
        presenter.refresh();
        // Share info is set up front, before any share tap.
        ShareDataManager.getInstance().setShareInfo(COLLECT_TYPE_VIDEO, mVideoId);
        // Guests skip the status query, so the collect icon stays as it is until
        // changeFavoriteMenu is called.
        if (UserManager.getInstance().isLoggedIn()) {
            presenter.loadCollectStatus(COLLECT_TYPE_VIDEO, mVideoId);
        }
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Tab order must match the list's sections, since tab positions go to setListPosition and
        // CountHolder counts come back as tab positions.
        tabs.add(new TabEntity("简介", 0, 0));
        tabs.add(new TabEntity("相关", 0, 0));
        tabs.add(new TabEntity("评论", 0, 0));
        mTabslayout.setTabData(tabs);
        // Tab i scrolls the list to row i: description, related videos, first comment.
        mTabslayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Taps before the detail loads are ignored.
                if (mVideoDetailFragment != null) {
                    mVideoDetailFragment.setListPosition(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initKeyBoard() {
        // Bit flags, combined with OR to allow emoji and text input.
        mKeyboard.setType(KJChatKeyboard.TYPE_EMOJI | KJChatKeyboard.TYPE_TEXT);
        // Hidden until the bar's comment entry or a reply event opens it.
        mKeyboard.setVisibility(View.GONE);
        mKeyboard.getEditTextBox().setHint(ResourceUtil.getString2(R.string.send_comment));
        // Starts disabled because the box starts empty; the watcher below enables it.
        mKeyboard.getSendBtn().setEnabled(false);
        mKeyboard.getEditTextBox().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                mKeyboard.getSendBtn().setEnabled(editText.getPostText().length() >= MIN_TEXT_LENGTH);
            }
        });
        mKeyboard.setOnOperationListener(new EmptyOperationListener() {
            @Override
            public boolean send(String content) {
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                // Trimmed here, so whitespace-only text is rejected with a toast.
                String message = editText.getPostText().trim();
                if (message.isEmpty()) {
                    ToastUtils.show(VideoDetailActivity.this, ResourceUtil.getString2(R.string.comment_cannot_empty));
                    return false;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    // Logged-out users are sent to login; the typed text stays in the box.
                    UserManager.getInstance().login(VideoDetailActivity.this);
                    return false;
                }
                if (mDetailEntity == null) {
                    // Without loaded detail there is no fid to post to.
                    return false;
                }
                // Emoji in the text are converted to codes before sending.
                String sendInfo = EmojiLoader.getInstance().toEmojiCodes(message);
                // A reply needs the hint set by a CommentReplyEvent and its comment id.
                if (mCommentId == null || ResourceUtil.getString2(R.string.send_comment).equals(editText.getHint().toString())) {
                    // A comment is sent when no reply target was ever picked, or when the hint is
                    // the default one that ClickKeyboar restores.
                    presenter.addComment2(sendInfo, mDetailEntity.fid);
                } else {
                    presenter.replyComment2(sendInfo, mDetailEntity.fid, mCommentId);
                }
                // The keyboard hides as soon as the request is sent; only showCommentStatus or
                // showReplyStatus clear the text, and only on success.
                mKeyboard.hideKeyboard(VideoDetailActivity.this);
                return false;
            }
        });
    }

    private void initBottomBar() {
        mCommentCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    // "2" removes the video from the collection and "1" adds it.
                    presenter.syncCollect(COLLECT_TYPE_VIDEO, mVideoId, isFavorited ? "2" : "1");
                } else {
                    // Guests go to login instead of toggling.
                    UserManager.getInstance().login(VideoDetailActivity.this);
                }
            }
        });
        mCommentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * The bar's comment entry: hides the bar and opens the comment keyboard.
     */
    void ClickKeyboar() {
        // Restoring the default hint puts send() back in comment mode even if mCommentId is still
        // set.
        mKeyboard.getEditTextBox().setHint(ResourceUtil.getString2(R.string.send_comment));
        // The bottom bar and the keyboard swap places; hideSoftInput swaps them back.
        mCommentContent.setVisibility(View.GONE);
        mKeyboard.setVisibility(View.VISIBLE);
        mKeyboard.getEditTextBox().requestFocus();
        mKeyboard.showKeyboard(this);
    }

    /**
     * Tapping the page background closes the keyboard and brings the bottom bar back.
     */
    void hideSoftInput() {
        // Hides the system input and the keyboard's own layout, then swaps the bar back in.
        VideoPlayerLauncher.hideSoftInput(this);
        mKeyboard.hideLayout();
        mKeyboard.setVisibility(View.GONE);
        mCommentContent.setVisibility(View.VISIBLE);
    }

    private void share() {
        // With no share data cached this tap only calls fetchShareData; the popup is built only
        // when data is already present.
        if (ShareDataManager.getInstance().shareData == null) {
            ShareDataManager.getInstance().fetchShareData(this);
        } else if (mDetailEntity != null && mDetailEntity.detailItem != null) {
            // The popup also needs the loaded detail item, whose fields fill the share entity.
            VideoItemEntity video = mDetailEntity.detailItem;
            TaOpenSharePopupWindow popupWindow = new TaOpenSharePopupWindow(this,
                    new ShareEntity2("" + video.id, video.title, video.description, video.icon,
                            video.views, video.author, "", video.link, video.mp4Url, "", COLLECT_TYPE_VIDEO));
            popupWindow.setData(ShareDataManager.getInstance().shareData);
            popupWindow.showAtLocation(mPopupParent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video_detail, menu);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_video_detail_more) {
            TaVideoDetailMenuWindow menuWindow = new TaVideoDetailMenuWindow(this);
            menuWindow.setClickItemListener(new TaVideoDetailMenuWindow.ItemClickListener() {
                @Override
                public void onBackVideoHome() {
                    backHome(true);
                }

                @Override
                public void onBackHome() {
                    backHome(false);
                }

                @Override
                public void onShare() {
                    share();
                }

                @Override
                public void onCollection() {
                    // Reuses the bottom collect button, login check included.
                    mCommentCollect.performClick();
                }
            });
            // Offsets by toolbar width minus the popup content's measured width to align their
            // right edges, e.g. 1080 - 400 = 680.
            menuWindow.showAsDropDown(mToobarContent, mToobarContent.getWidth() - menuWindow.getContentView().getMeasuredWidth(), 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes every screen above the home screen and shows its video or first tab.
     */
    private void backHome(boolean videoTab) {
        // Index 0 of ActivityStack is taken as the root activity.
        Activity root = ActivityStack.getInstance().getActivity(0);
        if (root instanceof HomeActivity) {
            ActivityStack.getInstance().finishAllExceptRoot();
            if (videoTab) {
                ((HomeActivity) root).goToVideoTabs();
            } else {
                ((HomeActivity) root).goToFirstTabs();
            }
        } else {
            // If the root is not the home screen, only this screen closes.
            finish();
        }
    }

    @Override
    public void onReloadWhenError() {
        presenter.refresh();
    }

    @Override
    public void showVideoDetailData(VideoDetailEntity videoDetailEntity) {
        // Each load builds a new fragment and adapter, replacing the previous page.
        mDetailEntity = videoDetailEntity;
        mVideoDetailFragment = VideoDetailFragment.newInstance(videoDetailEntity);
        TabsViewPagerAdapter adapter = new TabsViewPagerAdapter(getSupportFragmentManager());
        // The pager holds only this one page; the tabs move inside the fragment's list instead.
        adapter.addFragment(mVideoDetailFragment, "简介");
        mViewpager.setAdapter(adapter);
    }

    @Override
    public void showCommentStatus(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show(this, ResourceUtil.getString2(R.string.comment_success));
            mKeyboard.clearText();
            hideSoftInput();
            if (mVideoDetailFragment != null && mCommentEntity != null) {
                // Inserts the map from the latest ParamsHolder event; if none arrived nothing is
                // inserted.
                mVideoDetailFragment.insertCheckComment(mCommentEntity);
            }
        } else {
            ToastUtils.show(this, ResourceUtil.getString2(R.string.comment_fail));
        }
    }

    @Override
    public void showReplyStatus(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show(this, ResourceUtil.getString2(R.string.reply_success));
            mKeyboard.clearText();
            hideSoftInput();
            // A reply needs the fragment, a map from HeadersHolder and the target comment id.
            if (mVideoDetailFragment != null && mReplyEntity != null && mCommentId != null) {
                mVideoDetailFragment.insertCheckReply(mReplyEntity, mCommentId);
            }
        } else {
            ToastUtils.show(this, ResourceUtil.getString2(R.string.reply_fail));
        }
    }

    @Override
    public void changeFavoriteMenu(boolean isCollect) {
        isFavorited = isCollect;
        // Keeps the icon and isFavorited in step, so the next tap sends the opposite action.
        mCommentCollect.setImageResource(isCollect ? R.drawable.icon_collect_selected : R.drawable.icon_collect_default);
    }

    @Override
    public void changeIsFollowStatus(String isFollow) {
        if (mVideoDetailFragment != null) {
            mVideoDetailFragment.updateDetailData(isFollow);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // The list posts the section at its top; the tabs follow it.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(CountHolder.class, new RxEventListener<CountHolder>() {
            @Override
            public void onEvent(CountHolder event) {
                // The count is used directly as the tab index.
                mTabslayout.setCurrentTab(event.count);
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(CommentReplyEvent.class, new RxEventListener<CommentReplyEvent>() {
            @Override
            public void onEvent(CommentReplyEvent event) {
                // ClickKeyboar sets the default hint first; the reply hint below must overwrite
                // it, so this order matters.
                ClickKeyboar();
                // Any draft is cleared when a reply target is picked.
                mKeyboard.getEditTextBox().setText("");
                // send() compares the hint to the default, so this non-default hint selects reply
                // mode.
                mKeyboard.getEditTextBox().setHint("回复" + event.nickname + ":");
                mCommentId = event.commentId;
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(ParamsHolder.class, new RxEventListener<ParamsHolder>() {
            @Override
            public void onEvent(ParamsHolder event) {
                mCommentEntity = event.params;
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(HeadersHolder.class, new RxEventListener<HeadersHolder>() {
            @Override
            public void onEvent(HeadersHolder event) {
                mReplyEntity = event.headers;
            }
        }));
    }
}
