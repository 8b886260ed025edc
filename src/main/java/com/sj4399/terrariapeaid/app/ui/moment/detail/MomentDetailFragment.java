/*
 * Shows one moment with its comments in a refreshable list, plus a bottom bar for praising and
 * commenting and an emoji keyboard for writing comments and replies. getBundleExtras reads the
 * arguments set by newInstance, and those values build the presenter. initViewAndData then sets up
 * the keyboard, starts a refresh and wires adapter clicks. Presenter results come back through
 * showNewListData and the show*Status callbacks, which update the bar, clear the keyboard, refresh
 * the list or post FollowChangedEvent on RxBus. RxBus events from other screens feed the same
 * presenter calls. mReplyCommentId and the edit box hint together decide whether a send is a plain
 * comment or a reply.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.app.ui.moment.detail.adapter.MomentDetailAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean;
import com.sj4399.terrariapeaid.app.widget.chat.emoji.DisplayRules;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiLoader;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.ClearCacheEvent;
import com.sj4399.terrariapeaid.event.ContentHolder;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.MessageHolder;
import com.sj4399.terrariapeaid.event.ReplyCommentEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.EmptyOperationListener;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.SimpleTextWatcher;

import java.util.List;

import rx.functions.Action1;

/**
 * Title: 图文详情
 */

public class MomentDetailFragment extends MvpRefreshListFragment<MomentContract.CommentPresenter> implements MomentContract.DetailView {
    /**
     * Holds the praise and comment controls; it is visible only while the loaded moment's off
     * value is below 4.
     */
    @BindView(R.id.fl_moment_detail_bottom)
    FrameLayout mFlBottomLayout;

    /**
     * A single keyboard serves both plain comments and replies; the hint text shows which mode is
     * active.
     */
    @BindView(R.id.keyboard_moment_detail)
    KJChatKeyboard mKeyboard;
    @BindView(R.id.text_moment_item_praise)
    TextView mTvPraise;
    @BindView(R.id.image_moment_item_ispraise)
    ImageView mIvPraiseStatus;
    @BindView(R.id.image_moment_item_comment)
    ImageView mIvComment;
    @BindView(R.id.text_moment_item_comment)
    TextView mTvComment;
    @BindView(R.id.ll_moment_item_praise)
    LinearLayout mLlPraise;
    @BindView(R.id.ll_moment_item_comment)
    LinearLayout mLlComment;

    /**
     * Created in getContentAdapter; showNewListData treats the first item it receives as the
     * moment itself.
     */
    protected BaseMultiItemClickAdapter mAdapter;
    /**
     * Current moment. It is set from the first list item in showNewListData and overwritten when
     * an adapter click lands on a MomentItemEntity. Follow, delete, showFollowStatus and the
     * ContentHolder praise handler read it.
     */
    private MomentItemEntity mItemEntity;
    /**
     * Moment id from the arguments, or "" when missing; every presenter call and posted
     * FollowChangedEvent uses it.
     */
    private String mId;
    /**
     * Comment id argument, also passed to the presenter. On first load, "-2" opens the keyboard;
     * in onRefresh, values above zero trigger setSortType("0").
     */
    private String mCommentId;
    /**
     * Nickname argument stored under "extra_title"; "0" means the first load opens no reply.
     */
    private String mCommentNick;
    /**
     * Comment being replied to. openKeyBoardAndRelySomebody sets it and a successful reply clears
     * it; while it is null, send goes through replyComment.
     */
    private String mReplyCommentId;
    /**
     * Last reply target seen. The draft is cleared only when the target changes, so reopening a
     * reply to the same comment keeps the typed text.
     */
    private String mRemCommentId;

    /**
     * The send button is enabled once getPostText reaches this length, so with 1 any non-empty
     * text enables it.
     */
    private int MIN_TEXT_LENGTH = 1;  // 留言字数限制
    /**
     * Stays true until the first accepted showNewListData, so initKeyBoardShow runs only once.
     */
    private boolean isFirst = true;  // 是否第一次加载数据

    /**
     * @param id          详情ID
     * @param commentId   评论ID（可传0）
     * @param commentNick 评论人昵称（可传0）
     */
    public static MomentDetailFragment newInstance(String id, String commentId, String commentNick) {
        // Both optional values are always written, so getBundleExtras finds every key; the
        // nickname goes under "extra_title".
        MomentDetailFragment fragment = new MomentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_moment_id", id);
        bundle.putString("extra_comment_id", commentId);
        bundle.putString("extra_title", commentNick);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 表情键盘初始化
     */
    private void initKeyBoard() {
        mKeyboard.setType(5);
        // The default hint doubles as a mode flag: send, isHide and onHideFace compare against
        // this exact text, so a reply must set a different hint.
        mKeyboard.getEditTextBox().setHint(ResourceUtil.getString2(R.string.send_comment));
        // 发送按钮状态改为false
        mKeyboard.getSendBtn().setEnabled(false);
        // 监听留言文本变化
        mKeyboard.getEditTextBox().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 获取发送的文本长度
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                // Uses getPostText, the same text send posts, so the button state matches what
                // would be sent.
                if (editText.getPostText().length() >= MIN_TEXT_LENGTH) {
                    mKeyboard.getSendBtn().setEnabled(true);
                } else {
                    mKeyboard.getSendBtn().setEnabled(false);
                }
            }
        });


        // Handles the keyboard's send, emoji pick and emoji backspace actions.
        mKeyboard.setOnOperationListener(new EmptyOperationListener() {

            @Override
            public boolean send(String content) {
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                // Reads the post text from the edit box and ignores the content argument.
                String data = editText.getPostText();
                // Invalid text shows a toast and stays in the box for editing.
                if (isContentCorrect(data)) {
                    hideKeyboard();
                    // Emoji conversion runs only after validation, so the checks see the
                    // unconverted post text.
                    data = EmojiLoader.getInstance().toEmojiCodes(data);
                    // When nobody is logged in, the text is kept and the login flow starts instead
                    // of posting.
                    if (UserManager.getInstance().getCurrentUser() != null) { // 登录状态

                        // Any hint other than the default, combined with a stored reply id, routes
                        // the text to addComment with that comment id; otherwise it goes to
                        // replyComment for the moment.
                        if (ResourceUtil.getString2(R.string.send_comment).equals(editText.getHint().toString())
                                || mReplyCommentId == null) {
                            // 非回复某人，直接评论
                            presenter.replyComment(mId, data);
                        } else {
                            presenter.addComment(mId, data, mReplyCommentId);
                        }
                        mKeyboard.clearFocus();
                    } else {
                        // 跳转登录
                        UserManager.getInstance().login(mContext);
                    }
                }
                return false;
            }


            @Override
            public void selectedEmoji(EmojiBean emojiBean) {
                // 在光标处插入表情，光标无效时追加到末尾
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                String emoji = emojiBean.getValue();
                int index = editText.getSelectionStart();
                Editable editable = editText.getEditableText();
                // Example: with text "ab" and the cursor at 2, index equals the length, so the
                // emoji is appended; with the cursor at 1 it is inserted between "a" and "b".
                if (index < 0 || index >= editable.length()) {
                    editText.append(emoji);
                } else {
                    if (editText.hasSelection()) {
                        // 选中文字，替换之
                        editable.replace(index, editText.getSelectionEnd(), emoji);
                    } else {
                        // 直接插字上去
                        editable.insert(index, emoji);
                    }
                }
            }

            //删除表情
            @Override
            public void selectedBackSpace(EmojiBean emojiBean) {
                EmojiconEditText editText = (EmojiconEditText) mKeyboard.getEditTextBox();
                // Deletion at the cursor is handed to DisplayRules.backspace.
                DisplayRules.backspace(editText);
            }
        });
    }

    /**
     * 键盘显示
     */
    private void showKeyBoard() {
        // Makes the bar visible, focuses the edit box, then opens the soft keyboard.
        mKeyboard.setVisibility(View.VISIBLE);
        mKeyboard.getEditTextBox().requestFocus();
        mKeyboard.showKeyboard(mContext);
    }

    /**
     * 首次加载弹出键盘
     */
    private void initKeyBoardShow() {
        // A nickname other than "0" opens a reply to mCommentId. Otherwise "-2" opens the keyboard
        // for a plain comment, and any other id shows the bar with the soft keyboard closed.
        if (!mCommentNick.equals("0")) {
            ReplyCommentEvent event = new ReplyCommentEvent(mId, mCommentNick, mCommentId);
            openKeyBoardAndRelySomebody(event);
        } else {
            if (mCommentId.equals("-2")) {
                showKeyBoard();
            } else {
                mKeyboard.setVisibility(View.VISIBLE);
                mKeyboard.hideKeyboard(mContext);
            }
        }
    }

    /**
     * 判断发布内容的有效性
     *
     * @param str 发布内容
     * @return true 有效，false 无效
     */
    private boolean isContentCorrect(String str) {
        // Trimming first means "   " counts as empty and " 123 " is rejected as digits only.
        str = str.trim();
        if (str.isEmpty()) {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.comment_cannot_empty));
            return false;
        } else if (str.matches("[0-9]+")) {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.comment_cannot_number));
            return false;
        } else if (str.matches("[a-zA-Z]+")) {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.comment_cannot_english));
            return false;
        }
        return true;
    }

    /**
     * 键盘清空文字
     */
    private void clearText() {
        // Guarded because unbind nulls mKeyboard. Resetting the hint returns the keyboard to
        // plain-comment mode for send and the hide listeners.
        if (mKeyboard != null) {
            mKeyboard.clearText();
            mKeyboard.getEditTextBox().setHint(ResourceUtil.getString2(R.string.send_comment));
        }
    }

    /**
     * Title: 显示赞、评论区域
     */
    private void initBottomLayout(final MomentItemEntity item) {
        mIvComment.setImageResource(R.drawable.icon_video_comment);
        if (item.isPraise) {
            mIvPraiseStatus.setImageResource(R.drawable.icon_moment_praise_selected);
        } else {
            mIvPraiseStatus.setImageResource(R.drawable.icon_moment_praise_default);
        }
        // The counts are strings parsed as int. Example: praiseNum "0" with isPraise false shows
        // the messagecenter_good label; "3" shows "3". When already praised, the number is shown
        // even if it is "0".
        if (item.isPraise || Integer.parseInt(item.praiseNum) > 0) {
            mTvPraise.setText(item.praiseNum);
        } else {
            mTvPraise.setText(ResourceUtil.getString2(R.string.messagecenter_good));
        }
        if (Integer.parseInt(item.commentNum) > 0) {
            mTvComment.setText(item.commentNum);
        } else {
            mTvComment.setText(ResourceUtil.getString2(R.string.comment));
        }

        // Throttled click. Praise needs a login and is sent only when the moment isn't already
        // praised; otherwise a toast says so.
        RxViewUtil.subscribeThrottledClick(mLlPraise, new Action1() {
            @Override
            public void call(Object o) {
                if (isLogin()) {
                    if (!item.isPraise) {
                        presenter.likeMoment(item.id);
                    } else {
                        ToastUtils.show(mContext, ResourceUtil.getString2(R.string.moment_has_praise));
                    }
                }
            }
        });
        // The comment button only opens the keyboard. The hint and reply state are left unchanged,
        // so it reuses whatever mode is active.
        RxViewUtil.subscribeThrottledClick(mLlComment, new Action1() {
            @Override
            public void call(Object o) {
                if (isLogin()) {
                    showKeyBoard();
                }
            }
        });
    }

    /**
     * 初始化多Item点击事件
     */
    private void initMultiItemClick() {
        // Routes adapter child-view clicks by view id; only clicks whose item is a
        // MomentItemEntity do anything.
        mAdapter.setOnMultiItemClickListener(new BaseMultiItemClickAdapter.OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, Object displayItem, int position) {
                handleItemClick(view, (DisplayItem) displayItem, position);
            }

            public void handleItemClick(View view, DisplayItem item, int position) {
                if (item instanceof MomentItemEntity) {
                    // Stored so the dialog callbacks and showFollowStatus act on the clicked
                    // moment.
                    mItemEntity = (MomentItemEntity) item;

                    switch (view.getId()) {
                        case R.id.btn_moment_item_not_follow:// 非关注--加关注
                            if (isLogin()) {
                                presenter.followUser(mItemEntity.uid, "1");
                            }
                            break;
                        case R.id.btn_moment_item_has_follow:// 已关注--取消关注
                            if (isLogin()) {
                                // Unfollowing asks for confirmation first and sends "2" only after
                                // the positive click.
                                TaDialogFactory.confirmDialog(mContext,
                                        ResourceUtil.getString2(R.string.dialog_message_cancel_attention),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                presenter.followUser(mItemEntity.uid, "2");
                                            }
                                        }).show();
                            }
                            break;
                        case R.id.text_moment_item_delete:
                            // Deleting the moment asks for confirmation; on success
                            // showDeleteStatus closes the screen.
                            TaDialogFactory.confirmDialog(mContext,
                                    ResourceUtil.getString2(R.string.whether_moment_delete),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            presenter.deleteMoment(mItemEntity.id);
                                        }
                                    }).show();
                            break;
                        default:

                            break;
                    }
                }
            }
        });
    }

    /**
     * 判断是否为登录状态
     *
     * @return true 是 false 否
     */
    private boolean isLogin() {
        // When not logged in, starts the login flow and returns false, so the caller drops the
        // action.
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        } else {
            UserManager.getInstance().login(mContext);
            return false;
        }
    }

    /**
     * 返回处理：键盘栏显示时先收起键盘，否则关闭当前界面
     */
    public void setKeyboardShow() {
        // Back handling: the soft keyboard is hidden first. An open emoji panel is then closed and
        // the screen stays; otherwise the screen finishes.
        if (mKeyboard.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            if (mKeyboard.isFaceShow()) {
                mKeyboard.hideLayout();
            } else {
                // 直接销毁当前界面
                mContext.finish();
            }
        } else {
            mContext.finish();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Guarded because the field is null after unbind.
        if (mKeyboard != null) {
            mKeyboard.hideKeyboard(mContext);
        }
    }


    /**
     * 获取id
     *
     * @param bundle 配置
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // mCommentId and mCommentNick stay null if their keys are missing; newInstance always
        // writes both.
        mId = bundle.getString("extra_moment_id", "");
        if (bundle.containsKey("extra_comment_id")) {
            mCommentId = bundle.getString("extra_comment_id", "0");
        }
        if (bundle.containsKey("extra_title")) {
            mCommentNick = bundle.getString("extra_title", "0");
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void initViewAndData() {
        // Keyboard listeners are set before the first refresh, because its result can open the
        // keyboard through initKeyBoardShow.
        super.initViewAndData();
        initKeyBoard();
        onRefreshComment();
        initMultiItemClick();
        initKeyBoardClickListener();
    }

    /**
     * 键盘点击事件监听
     */
    private void initKeyBoardClickListener() {
        // When the keyboard hides while a reply hint is showing, clearText drops the draft and
        // restores the default hint. The next send then goes out as a plain comment even though
        // mReplyCommentId is still set.
        mKeyboard.setHideKeyBoardListener(new KJChatKeyboard.HideKeyBoardListener() {
            @Override
            public void isHide() {
                if (mKeyboard != null && !ResourceUtil.getString2(R.string.send_comment).equals(mKeyboard.getEditTextBox().getHint().toString())) {
                    clearText();
                }
            }

            @Override
            public void isShow() {

            }
        });
        mKeyboard.setOnToolBoxListener(new KJChatKeyboard.OnToolBoxListener() {
            @Override
            public void onShowFace() {

            }

            @Override
            public void onHideFace() {
                // Closing the emoji panel clears a reply in the same way as hiding the keyboard.
                if (mKeyboard != null && !ResourceUtil.getString2(R.string.send_comment).equals(mKeyboard.getEditTextBox().getHint().toString())) {
                    clearText();
                }
            }
        });
    }

    /**
     * RecyclerView底部留出键盘栏的高度
     */
    @Override
    protected void setRecyclerViewPadding() {
        if (mRecyclerView != null) {
            // Leaves 40dp at the bottom so the last item isn't covered by the keyboard bar.
            mRecyclerView.setPadding(0, 0, 0, org.kymjs.kjframe.utils.DensityUtils.dip2px(mContext, 40.0F));
        }
    }

    @Override
    protected MomentContract.CommentPresenter createPresenter() {
        // Reads mId and mCommentId, so getBundleExtras must already have filled them.
        return new MomentDetailPresenter(mId, mCommentId);
    }

    @Override
    protected View getLoadingTargetView() {
        return mRefreshLayout;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Kept in mAdapter for showNewListData, showMoreData and the click wiring.
        mAdapter = new MomentDetailAdapter(mContext);
        return mAdapter;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_moment_detail;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // mCommentId must parse as an integer here. For ids above zero, setSortType("0") is
        // called before the refresh.
        if (Integer.parseInt(mCommentId) > 0) {
            presenter.setSortType("0");
        }
        presenter.refresh();
    }

    /**
     * 懒加载数据
     */
    @Override
    protected void onLazyLoadData() {
        // Lazy loading uses the same plain refresh, without the sort type that onRefresh may set.
        onRefreshComment();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(boolean hasNextPage) {
        // The presenter keeps the paging position; the loaded page arrives in showMoreData.
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<DisplayItem> dataList) {
        // If the first item isn't a MomentItemEntity, nothing on screen changes.
        DisplayItem item = dataList.get(0);
        if (item instanceof MomentItemEntity) {
            mItemEntity = (MomentItemEntity) item;
            // An off value of 4 or more replaces the list with the deleted-moment empty view and
            // hides the bar. Below 4, the bar is rebuilt and the list replaced on every refresh.
            if (mItemEntity.off < 4) {
                mFlBottomLayout.setVisibility(View.VISIBLE);
                initBottomLayout(mItemEntity);
                mAdapter.setItems(dataList);
                // Only the first successful load may open the keyboard or a reply from the
                // arguments; later refreshes leave the keyboard as it is.
                if (isFirst) {
                    // 首次加载
                    initKeyBoardShow();
                    isFirst = false;
                }
            } else {
                showEmpty(ResourceUtil.getString2(R.string.comment_dynamic_delete_tips), "");
                mFlBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示更多
     */
    @Override
    public void showMoreData(List<DisplayItem> dataList) {
        // Appends the next page after the existing items.
        mAdapter.addItems(dataList);
    }

    /**
     * 是否注册RxBus
     *
     * @return true 注册
     */
    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    /**
     * 跳转键盘处理
     *
     * @param event 评论事件
     */
    private void openKeyBoardAndRelySomebody(ReplyCommentEvent event) {
        // Refuses a reply when event.userId matches the current user's id. When nobody is logged
        // in, the reply still opens.
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        if (userEntity != null && userEntity.userId.equals(event.userId)) {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.comment_cannot));
        } else {
            mReplyCommentId = event.commentId;
            // Example: replying to comment A, closing and reopening A keeps the draft, while
            // switching to comment B clears it.
            if (!mReplyCommentId.equals(mRemCommentId)) {
                mRemCommentId = mReplyCommentId;
                clearText();
            }
            // This hint differs from the default, which is what makes send choose addComment.
            mKeyboard.getEditTextBox().setHint("回复" + event.nick + ":");
            mKeyboard.getEditTextBox().requestFocus();
            mKeyboard.showKeyboard(mContext);
            mKeyboard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * RxBus接收数据
     */
    @Override
    protected void onRxEventSubscriber() {
        // 回复事件
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(ReplyCommentEvent.class, new RxEventListener<ReplyCommentEvent>() {
                    @Override
                    public void onEvent(ReplyCommentEvent rxEvent) {
                        openKeyBoardAndRelySomebody(rxEvent);
                    }
                }));
        // Cache clearing triggers a refresh of the list.
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(ClearCacheEvent.class, new RxEventListener<ClearCacheEvent>() {
                    @Override
                    public void onEvent(ClearCacheEvent rxEvent) {
                        onRefreshComment();
                    }
                }));
        // This fragment posts FollowChangedEvent after a successful comment, praise, follow or
        // delete, so those results also refresh the list through this subscriber.
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
                    @Override
                    public void onEvent(FollowChangedEvent rxEvent) {
                        // 刷新评论列表
                        onRefreshComment();
                    }
                }));
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
                    @Override
                    public void onEvent(IdHolder rxEvent) {
                        // Only an IdHolder with id 10 triggers a refresh; any other id is ignored.
                        if (rxEvent.id == 10) {
                            onRefreshComment();
                        }
                    }
                }));
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(MessageHolder.class, new RxEventListener<MessageHolder>() {
                    @Override
                    public void onEvent(MessageHolder rxEvent) {
                        // The removal is logged before the comment id from the message is sent to
                        // deleteComment; the result comes back in showDeleteCommentStatus.
                        AnalyticsManager.getInstance().trackDynamicRelated(mContext, ResourceUtil.getString2(R.string.umeng_comment_delete));
                        String commentId = rxEvent.message;
                        // The message carries a comment id, which is handed to
                        // presenter.deleteComment after tracking.
                        presenter.deleteComment(commentId);
                    }
                }));
        // Praises the moment held in mItemEntity without the already-praised check done by the
        // bottom bar.
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(ContentHolder.class, new RxEventListener<ContentHolder>() {
                    @Override
                    public void onEvent(ContentHolder rxEvent) {
                        // 点赞主贴
                        presenter.likeMoment(mItemEntity.id);
                    }
                }));
    }

    /**
     * 评论结果
     *
     * @param isSuc   结果
     * @param message 信息
     */
    @Override
    public void showCommentStatus(boolean isSuc, String message) {
        // Success hides the emoji panel and clears the text. The posted event then refreshes the
        // list through this fragment's own FollowChangedEvent subscriber.
        if (isSuc) {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.comment_success));
            if (mKeyboard.isFaceShow()) {
                mKeyboard.hideLayout();
            }
            clearText();
            FollowChangedEvent event = new FollowChangedEvent();
            event.momentId = mId;// 帖子id
            event.isComment = true;// 已评论
            RxBus.getInstance().post(event);
        } else {
            ToastUtils.show(mContext, message);
        }
    }

    /**
     * 回复结果
     *
     * @param isSuc   结果
     * @param message 信息
     */
    @Override
    public void showReplyStatus(boolean isSuc, String message) {
        if (isSuc) {
            // Clearing the reply target makes the next send a plain comment. Here the list is
            // refreshed directly rather than through an event.
            mReplyCommentId = null;
            if (mKeyboard.isFaceShow()) {
                mKeyboard.hideLayout();
            }
            // 刷新评论列表
            onRefreshComment();
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.comment_success));
            clearText();
        } else {
            ToastUtils.show(mContext, message);
        }
    }

    /**
     * 点赞结果
     *
     * @param isSuc   结果
     * @param message 信息
     */
    @Override
    public void showPraiseStatus(boolean isSuc, String message) {
        // The bar is not updated here. The posted event makes the subscriber refresh, and the new
        // data rebuilds the bar with the praised state.
        if (isSuc) {
            // 通知帖子已点赞
            FollowChangedEvent event = new FollowChangedEvent();
            event.momentId = mId;// 帖子Id
            event.isPraise = true;// 点赞
            RxBus.getInstance().post(event);
        } else {
            ToastUtils.show(mContext, message);
        }
    }

    /**
     * 关注状态
     *
     * @param isSuc   结果
     * @param message 信息
     * @param notice  提示
     */
    @Override
    public void showFollowStatus(boolean isSuc, String message, String notice) {
        if (isSuc) {
            FollowChangedEvent event = new FollowChangedEvent();
            // Takes isFollow at the time the result arrives: 1 stays 1 and any other value becomes
            // 2. For example, isFollow 0 posts followStatus 2.
            event.followStatus = mItemEntity.isFollow == 1 ? 1 : 2;
            event.uid = mItemEntity.uid;
            RxBus.getInstance().post(event);
        }
    }

    /**
     * 删除结果
     *
     * @param isSuc   结果
     * @param message 信息
     */
    @Override
    public void showDeleteStatus(boolean isSuc, String message) {
        if (isSuc) {
            // The screen is finished first; the toast and the deletion event still go out after
            // it.
            mContext.finish();
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.delete_success));
            FollowChangedEvent event = new FollowChangedEvent();
            event.momentId = mId;// 帖子Id
            event.isDelete = true;// 已删除
            RxBus.getInstance().post(event);
        } else {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.delete_fail));
        }
    }

    /**
     * 删除评论结果
     *
     * @param isSuc   结果
     * @param message 信息
     */
    @Override
    public void showDeleteCommentStatus(boolean isSuc, String message) {
        // A removed comment is shown by reloading the whole list.
        if (isSuc) {
            onRefreshComment();
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.delete_success));
        } else {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.delete_fail));
        }
    }

    /**
     * 刷新数据
     */
    private void onRefreshComment() {
        // Every refresh path except onRefresh comes here, so none of them call setSortType.
        presenter.refresh();
    }
}
