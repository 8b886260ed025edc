/*
 * Screen for composing a moment from text with emoji and colored topic tags, a list of mentioned
 * users and up to nine images, which it then hands to the presenter. Other screens deliver
 * mentioned users, picked images and chosen topics over RxBus, and the keyboard widget delivers
 * emoji and gallery images. Topics live in mTopicNums and are re-colored by setTopicHeaderColor
 * after text changes. Click, key and input-filter listeners keep the cursor out of a topic and let
 * backspace remove a topic as a whole. The flags mIsModifyOver and mIsDeleteAction tell the
 * TextWatcher which changes came from this code, so that it does not react to its own setText
 * calls.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.app.ui.moment.publish.adapter.ImageListEvent;
import com.sj4399.terrariapeaid.app.ui.moment.publish.adapter.MomentPublishAtdapter;
import com.sj4399.terrariapeaid.app.ui.moment.publish.adapter.MomentPublishGridImageAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.widget.FlowLayoutManager;
import com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean;
import com.sj4399.terrariapeaid.app.widget.chat.emoji.DisplayRules;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiLoader;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.TopicTitleHolder;
import com.sj4399.terrariapeaid.event.UserListHolder;
import com.sj4399.terrariapeaid.event.UserListWrapper;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.EmptyOperationListener;
import com.sj4399.terrariapeaid.util.KeyboardUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;

import java.util.ArrayList;
import java.util.List;

public class MomentPublishActivity extends MvpActivity<MomentContract.PublishPresenter> implements MomentContract.PublishView {

    @BindView(R.id.text_moment_publish_send)
    TextView mTvSend;
    @BindView(R.id.edit_moment_publish_content)
    protected EmojiconEditText mEditContent;
    @BindView(R.id.keyboard_moment_publish)
    protected KJChatKeyboard mKeyboard;
    @BindView(R.id.rv_moment_publish_at)
    RecyclerView mRvAtList;
    @BindView(R.id.divider_moment_publish)
    View mDividerView;
    @BindView(R.id.tv_moment_publish_at)
    TextView mTvAt;
    @BindView(R.id.rv_moment_publish_grid_image)
    RecyclerView mRvGridImage;
    private MomentPublishGridImageAdapter mImageAdapter;
    /**
     * Image paths for the grid. The list may end with an empty-string placeholder that the adapter
     * shows as the add tile; sending strips that placeholder.
     */
    private List<String> mImages = new ArrayList<>();

    /**
     * Set only by setShareContent. When it is non-empty, send publishes a share through
     * presenter.publishMoment and ignores the images.
     */
    private String shareId;
    private String shareType;

    /**
     * Topic taken from the "extra_data" extra. It is inserted into the text once, in
     * initViewAndData; when it is null, nothing is inserted.
     */
    private TopicTitleEntity mTopicHeader;


    /**
     * minimum allowed content length
     */
    private int MIN_TEXT_LENGTH = 1;
    /**
     * Replaced as a whole by bus events. Each user's getUserface value is joined into the target
     * string at send time.
     */
    private List<UserMode> mAtUserList = new ArrayList<>();

    private static final int MAX_IMAGES_COUNT = 9;
    private static final int MAX_TOPIC = 3;//最多可以添加的话题的数目
    /**
     * Set when a publish starts and cleared in showPublishStatus, so repeated send clicks cannot
     * start a second request while one is running.
     */
    private boolean isPublishing = false;

    private MomentPublishAtdapter mAtAdapter;


    private List<TopicTitleEntity> mTopicNums = new ArrayList<>();//输入框里话题数目
    /**
     * Set by the DEL key handler. The next afterTextChanged call consumes it and skips re-coloring
     * for that edit.
     */
    private boolean mIsDeleteAction = false;
    /**
     * Holds the start and end offsets of the topic that ends exactly at the cursor, as filled by
     * cursorRightOfTopic; the key handler selects that range.
     */
    private List<Integer> mSelectTopic = new ArrayList<>();//保存最后被选中的话题
    /**
     * Index into mTopicNums, set by cursorInTopic or cursorRightOfTopic; delectTopic removes the
     * entry at this index.
     */
    private int mSelectToDelectIndex;
    /**
     * Once true it stays true, so the key handler re-colors the text only the first time it
     * selects a topic.
     */
    private boolean mIsFirst;
    /**
     * Cursor position that setTopicHeaderColor restores after it replaces the text.
     */
    private int mCusorIndex;
    /**
     * Set just before setTopicHeaderColor calls setText. The TextWatcher run that this setText
     * causes clears the flag instead of re-coloring again, which is what stops endless recursion.
     */
    private boolean mIsModifyOver;

    @Override
    protected MomentContract.PublishPresenter createPresenter() {
        return new MomentPublishPresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_moment_publish;
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    /**
     * Registers four bus subscriptions with mSubscriptionHelper: mentioned users (two event
     * types), images and topics.
     */
    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe(UserListHolder.class, new RxEventListener<UserListHolder>() {
                    @Override
                    public void onEvent(UserListHolder entity) {
                        // UserListHolder updates both the adapter and the list, while
                        // UserListWrapper below only updates the list and the keyboard.
                        mAtAdapter.setItems(entity.getUsers());
                        mAtUserList = entity.getUsers();
                        changeAtList();
                        if (mAtUserList.size() > 0) {
                            mTvAt.setVisibility(View.VISIBLE);
                            mDividerView.setVisibility(View.VISIBLE);
                        }
                    }
                }));
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe(ImageListEvent.class, new RxEventListener<ImageListEvent>() {
                    @Override
                    public void onEvent(ImageListEvent entity) {
                        // Replaces the list and tells the keyboard. The grid adapter is not
                        // refreshed on this path.
                        mImages = entity.images;
                        changeSelecteImage();
                    }
                }));
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe(UserListWrapper.class, new RxEventListener<UserListWrapper>() {
                    @Override
                    public void onEvent(UserListWrapper entity) {
                        mAtUserList = entity.users;
                        changeAtList();
                    }
                }));
        //话题数据响应
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(TopicTitleHolder.class, new RxEventListener<TopicTitleHolder>() {
            @Override
            public void onEvent(TopicTitleHolder entity) {
                // Rejects a new topic when three are already present, or when one with the same
                // mId exists. For example, with topics of ids 5 and 7, a topic with id 7 shows
                // "already added" and is not inserted.
                int size = mTopicNums.size();
                if (size >= MAX_TOPIC) {
                    ToastUtils.show(MomentPublishActivity.this, "最多同时添加3个话题");
                } else {
                    boolean isAdd = false;
                    for (int i = 0; i < size; i++) {
                        if (entity.topicTitle.mId.equals(mTopicNums.get(i).mId)) {
                            ToastUtils.show(MomentPublishActivity.this, "话题已添加");
                            isAdd = true;
                        }

                    }
                    if (!isAdd) {
                        addTopicHeader(entity.topicTitle);
                    }
                }
            }
        }));
    }

    private void initGridImage() {
        // Three columns, so the maximum of nine images fills three rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        mRvGridImage.setLayoutManager(linearLayoutManager);
        mImageAdapter = new MomentPublishGridImageAdapter(this);
        mRvGridImage.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object entity, int position) {
                onImageClick(view, (String) entity, position);
            }

            public void onImageClick(View v, String entity, int position) {
                // Only the empty-string placeholder tile opens the gallery; clicks on real images
                // do nothing.
                if (TextUtils.isEmpty(entity) && mKeyboard != null) {
                    mKeyboard.openGallery();
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mTopicHeader = (TopicTitleEntity) extras.getSerializable("extra_data");
    }

    private void initAtList() {
        mRvAtList.setLayoutManager(new FlowLayoutManager(this, false));
        mAtAdapter = new MomentPublishAtdapter(this);
        mRvAtList.setAdapter(mAtAdapter);
    }

    /**
     * Passes the mentions to the keyboard and shows the label and divider only while at least one
     * user is mentioned.
     */
    private void changeAtList() {
        mKeyboard.onAtListChange(mAtUserList);
        if (mAtUserList.size() > 0) {
            mDividerView.setVisibility(View.VISIBLE);
            mTvAt.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
            mTvAt.setVisibility(View.GONE);
        }
    }

    private void initKeyboard() {
        mKeyboard.setType(11);
        mKeyboard.setOnOperationListener(new EmptyOperationListener() {

            @Override
            public boolean send(String content) {
                return true;
            }

            @Override
            public void selectedEmoji(EmojiBean emoji) {
                String emojiStr = emoji.getValue();
                // Inserts the emoji at the cursor or replaces the selection. If the cursor is
                // invalid or at the end, the emoji is appended instead: with length 5 and cursor
                // 5, index >= length holds, so append is used.
                int index = mEditContent.getSelectionStart();
                Editable editable = mEditContent.getEditableText();
                if (index < 0 || index >= editable.length()) {
                    mEditContent.append(emojiStr);
                } else {
                    if (mEditContent.hasSelection()) {
                        int end = mEditContent.getSelectionEnd();
                        editable.replace(index, end, emojiStr);
                    } else {
                        editable.insert(index, emojiStr);
                    }
                }
            }

            @Override
            public void selectedBackSpace(EmojiBean emoji) {
                DisplayRules.backspace(mEditContent);
            }

            @Override
            public void selectedImages(List<String> images) {
                // Keyboard-picked images replace the list, and the grid is rebuilt with the add
                // placeholder.
                mImages = images;
                refreshImageList();
            }
        });
        showKeyBoard();
    }

    private void showKeyBoard() {
        mEditContent.requestFocus();
        KeyboardUtils.showKeyboard(mEditContent, this);
    }

    /**
     * Appends the "" placeholder only when there are 1 to 8 images, then gives the list to the
     * adapter and drops the placeholder from mImages. For example, 4 paths go to the adapter as 5
     * entries, and mImages is left with 4. With 9 paths, no add tile is shown.
     */
    private void refreshImageList() {
        if (mImages.size() > 0 && mImages.size() < MAX_IMAGES_COUNT) {
            mImages.add(mImages.size(), "");
        }
        mImageAdapter.setItems(mImages);
        //不把最后一个元素是"" 传递到下一个页面
        if (mImages.size() > 0 && mImages.get(mImages.size() - 1).equals("")) {
            mImages.remove(mImages.size() - 1);
        }
    }

    /**
     * Unlike refreshImageList, this leaves the trailing "" in mImages, even with nine paths. The
     * send handler strips it before publishing.
     */
    private void changeSelecteImage() {
        mKeyboard.onImageChange(mImages);
        if (mImages.size() > 0 && !mImages.get(mImages.size() - 1).equals("")) {
            mImages.add(mImages.size(), "");
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(ResourceUtil.getString(R.string.publish_moment));
        initClickEvent();
        initKeyboard();
        initAtList();
        initGridImage();
        addTopicHeader(mTopicHeader);
        editContentSetListener();
    }

    /**
     * Wraps the title as "#title#" unless it already starts with '#', and changes the entity's own
     * mTitle. For example, with text "abc", cursor 1 and title "x", the result is "a#x#bc" and
     * mCusorIndex = 1 + 3 = 4. A negative cursor appends the topic at the end.
     */
    private void addTopicHeader(TopicTitleEntity topicTitle) {
        if (topicTitle != null) {
            if (!topicTitle.mTitle.substring(0, 1).equals("#")) {
                topicTitle.mTitle = "#" + topicTitle.mTitle + "#";
            }
            mTopicNums.add(topicTitle);
            int index = mEditContent.getSelectionStart();
            String contentText = mEditContent.getText().toString();
            //在光标处插入话题
            String newText;
            if (index > 0) {
                newText = contentText.substring(0, index) + topicTitle.mTitle + contentText.substring(index);
            } else if (index == 0) {
                newText = topicTitle.mTitle + contentText;
            } else {
                newText = contentText + topicTitle.mTitle;
            }
            mCusorIndex = index + topicTitle.mTitle.length();
            setTopicHeaderColor(newText);
        }
    }

    /**
     * 转为带有color的话题
     */
    private void setTopicHeaderColor(String newText) {
        // Builds parallel arrays of each topic title and the same blue color for
        // TextHelper.setColorSpans.
        String[] topicStr = new String[mTopicNums.size()];
        int[] colors = new int[mTopicNums.size()];
        for (int i = 0; i < topicStr.length; i++) {
            topicStr[i] = mTopicNums.get(i).mTitle;
            colors[i] = getResources().getColor(R.color.font_color_blue_at);
        }
        //转为带有颜色的话题
        if (topicStr.length > 0) {
            mIsModifyOver = true;//变化完成的判断
            mEditContent.setText(TextHelper.setColorSpans(newText, topicStr, colors));
        }
        mEditContent.setSelection(mCusorIndex);
    }

    private void editContentSetListener() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // First drops topics whose titles are gone from the text. Then it either consumes the
            // delete flag, consumes the self-modification flag, or records the cursor and
            // re-colors, which triggers one more callback that then hits the mIsModifyOver branch.
            @Override
            public void afterTextChanged(Editable s) {
                chatTopicIsHave(s.toString());
                if (!mIsDeleteAction) {
                    if (!mIsModifyOver) {
                        mCusorIndex = mEditContent.getSelectionStart();
                        setTopicHeaderColor(s.toString());
                    } else {
                        mIsModifyOver = false;
                    }
                } else {
                    mIsDeleteAction = false;
                }

            }
        });
        mEditContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //当对光标进行操作的时候，判断光标是否在 # # 里，如果在就把光标移到 # # 右边
        mEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int allIndex = mEditContent.getSelectionStart();
                //是在话题中，重定位线的位置
                int index = cursorInTopic(allIndex);
                // Moves the cursor only when it was strictly inside a topic. For example, in
                // "a#x#b", a click at 2 moves the cursor to 4, just after "#x#".
                if (index != allIndex) {
                    mEditContent.setSelection(index);
                }
            }
        });
        // Disables long-press on the field, and with it the long-press selection it would start.
        mEditContent.setLongClickable(false);
        //监听键盘删除事件
        mEditContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete key presses are counted for analytics before the topic handling below.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AnalyticsManager.getInstance().trackTopicRelated(MomentPublishActivity.this, ResourceUtil.getString(R.string.umeng_topic_edit_delete));
                    mIsDeleteAction = true;
                    int cursorIndex = mEditContent.getSelectionStart();
                    // When a range is selected, the topic at mSelectToDelectIndex leaves the list,
                    // and returning false lets the default delete remove the text.
                    if (cursorIndex != mEditContent.getSelectionEnd()) {
                        delectTopic();
                        return false;
                    }
                    // When the cursor is inside a topic, cursorInTopic has set
                    // mSelectToDelectIndex, so that topic is removed from the list and the normal
                    // delete continues.
                    if (cursorInTopic(cursorIndex) != cursorIndex) {
                        delectTopic();
                        return false;
                    }
                    // When the cursor sits just after a topic, the whole topic is selected and the
                    // key is consumed; the next backspace then takes the selection branch. For
                    // example, "a#x#" with the cursor at 4 selects 1 to 4.
                    cursorRightOfTopic(mEditContent.getSelectionStart());
                    if (mSelectTopic.size() > 0) {
                        String listTopicString = mEditContent.getText().toString();
                        // Cleared before setText because that setText fires the TextWatcher, which
                        // would otherwise consume the flag as if it were this key's edit.
                        mIsDeleteAction = false;
                        mEditContent.setText(listTopicString);
                        if (!mIsFirst) {
                            mIsFirst = true;
                            setTopicHeaderColor(listTopicString);
                        }
                        mEditContent.setSelection(mSelectTopic.get(0), mSelectTopic.get(1));
                        return true;
                    }
                }
                return false;
            }
        });
        mEditContent.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A typed half-width or full-width '#' is swallowed (empty string returned), the
                // keyboard is hidden and the topic list is opened. The chosen topic comes back as
                // a TopicTitleHolder event. Whole strings set by setText pass through unchanged.
                if ("#".contentEquals(source) || "＃".contentEquals(source)) {//当输入#时候，弹出话题列表
                    hideKeyBoard();
                    Navigator.openTopicList(MomentPublishActivity.this, "");
                    return "";
                }
                return source;
            }
        }});
    }

    /**
     * 用来判断被删除的话题在不在输入框中
     */
    private void chatTopicIsHave(String s) {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // checked. Only the presence of the title as a substring counts.
        int i = mTopicNums.size() - 1;
        for (; i >= 0; i--) {
            if (s.indexOf(mTopicNums.get(i).mTitle) == -1) {
                mTopicNums.remove(i);
            }
        }

    }

    /**
     * 删除点上对应的的话题
     */
    private void delectTopic() {
        int size = mTopicNums.size();
        // Bounds check, because pruning elsewhere can shrink the list after the index was
        // recorded.
        if (mSelectToDelectIndex < size) {
            mTopicNums.remove(mSelectToDelectIndex);
        }
    }

    /**
     * 光标在话题的右边
     */
    private void cursorRightOfTopic(int allIndex) {
        // Clears the previous range, drops topics missing from the text, and, scanning from the
        // last topic, stops at the first one whose first occurrence ends exactly at allIndex.
        mSelectTopic.clear();
        //已有的文字编辑字符串
        String s = mEditContent.getText().toString();
        //判断输入框是不是包含已输入的话题，如果不包含移除话题集合里对应的元素
        int indexTopicSize = mTopicNums.size() - 1;
        for (; indexTopicSize >= 0; indexTopicSize--) {
            int i = s.indexOf(mTopicNums.get(indexTopicSize).mTitle);
            if (i == -1) {
                mTopicNums.remove(indexTopicSize);
            } else {
                int indLength = i + mTopicNums.get(indexTopicSize).mTitle.length();
                if (indLength == allIndex) {
                    mSelectToDelectIndex = indexTopicSize;
                    mSelectTopic.add(i);
                    mSelectTopic.add(indLength);
                    return;
                }
            }
        }
    }

    /**
     * 自动锚定到话题的上坐标
     */
    private int cursorInTopic(int selectionStart) {
        // Returns the end of the first topic, in list order, whose first occurrence strictly
        // encloses the position; otherwise it returns the position unchanged.
        int index = selectionStart;
        String listString = mEditContent.getText().toString();
        int sizeTopic = mTopicNums.size();
        for (int i = 0; i < sizeTopic; i++) {
            int indexOf = listString.indexOf(mTopicNums.get(i).mTitle);
            int lastIndex = indexOf + mTopicNums.get(i).mTitle.length();
            if (indexOf < selectionStart && selectionStart < lastIndex) {
                index = lastIndex;
                mSelectToDelectIndex = i;
                break;
            }
        }
        return index;
    }

    private void initClickEvent() {
        // Throttled, so rapid taps are coalesced before the isPublishing check below.
        RxViewUtil.subscribeThrottledClick(mTvSend, (action) -> {
            if (!UserManager.getInstance().isLoggedIn()) {
                // Not logged in: the login flow starts, and nothing is published on this click.
                UserManager.getInstance().login(MomentPublishActivity.this);
            } else {
                String content = mEditContent.getPostText().trim();
                if (TextHelper.isNullOrEmpty(content)) {
                    ToastUtils.show(MomentPublishActivity.this, "内容不能为空");
                } else if (content.length() < MIN_TEXT_LENGTH) {
                    ToastUtils.show(MomentPublishActivity.this, "内容少于" + MIN_TEXT_LENGTH + "个字");
                } else {
                    if (isPublishing) return;
                    isPublishing = true;
                    hideKeyBoard();
                    // Emoji are converted to their code form before the content is sent.
                    content = EmojiLoader.getInstance().toEmojiCodes(content);
                    StringBuilder target = new StringBuilder();
                    // Joins each mentioned user's getUserface value with commas and then drops the
                    // last comma: users A and B give "A,B"; with no users, the result is "".
                    for (UserMode at : mAtUserList) {
                        target.append(at.getUserface()).append(",");
                    }
                    if (target.length() > 1) target.deleteCharAt(target.length() - 1);
                    // Strips the add-tile placeholder so that only real paths reach the presenter.
                    if (mImages.size() == 1 && TextUtils.isEmpty(mImages.get(0))) {
                        mImages.remove(0);
                    }
                    if (mImages.size() > 0 && TextUtils.isEmpty(mImages.get(mImages.size() - 1))) mImages.remove(mImages.size() - 1);

                    //获取所有话题
                    String topicId = "";
                    int size = mTopicNums.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            topicId = topicId + mTopicNums.get(i).mId + ",";
                        }
                    } else {
                        topicId = "0";
                    }

                    if (shareId != null && shareId.length() > 0) {
                        presenter.publishMoment(content, target.toString(), shareId, shareType, topicId);
                    } else {
                        presenter.publishMomentWithImages(content, target.toString(), mImages, topicId);
                    }

                }
            }
        });
    }

    /**
     * The only place shareId and shareType are set. Once shareId is non-empty, send takes the
     * share path.
     */
    protected void setShareContent(String shareId, String type) {
        this.shareId = shareId;
        this.shareType = type;
    }

    /**
     * Presenter callback. Clearing isPublishing lets the user retry after a failure; on success
     * the screen closes and a FollowChangedEvent is posted.
     */
    @Override
    public void showPublishStatus(boolean isSuccess, String msg) {
        isPublishing = false;
        ToastUtils.show(this, msg);
        if (isSuccess) {
            this.finish();
            RxBus.getInstance().post(new FollowChangedEvent());
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard() {
        mKeyboard.hideKeyboard(this);
    }

    /**
     * 退出动态发布时
     */

    private void showExitDialog() {
        String momentContent = mEditContent.getPostText().trim();
        //动态内容，@好友内容，图片内容都为空的时，直接退出
        if (TextHelper.isNullOrEmpty(momentContent) && mAtUserList.size() <= 0 && mImages.size() <= 0) {
            finish();
            return;
        }
        TaDialogFactory.twoButtonDialog(this,
                ResourceUtil.getString(R.string.confirm_exit),
                ResourceUtil.getString(R.string.confirm_exit_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, ResourceUtil.getString(R.string.confirm_exit_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, false).show();
    }

    /**
     * toolbar backview
     */

    @Override
    protected void finishSelfByToolbarBack() {
        showExitDialog();
        hideKeyBoard();
    }

    /**
     * BackPressed
     */
    @Override
    public void onBackPressed() {
        // super is not called, so a back press always goes through the exit check instead of
        // closing directly.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        // Releases the keyboard widget before the base class tears down the activity.
        if (mKeyboard != null) {
            mKeyboard.onDestory();
        }
        super.onDestroy();
    }
}
