/*
 * Builds a chat input bar from an inflated layout: a text box, a send button, and check-box
 * buttons that open an emoji panel, an image picker, a topic list and a contact list. Clicks and
 * panel callbacks are forwarded to one OnOperationListener, and panel show/hide and keyboard
 * events are reported through OnToolBoxListener and HideKeyBoardListener. The soft keyboard and
 * the emoji panel are kept mutually exclusive: a keyboard-open event hides the panel, and showing
 * the panel hides the keyboard. The mShowFace and mShowKeyBoard flags record which of the two was
 * asked for, so the listeners are not told about transitions caused by switching between them.
 * Selected image paths are kept in two lists, one fed to the face adapter and one handed to the
 * gallery picker and checked against the nine-image limit.
 */
package com.sj4399.terrariapeaid.app.widget.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;
import com.sj4399.terrariapeaid.app.ui.contribution.loader.GalleryGlideImageloader;
import com.sj4399.terrariapeaid.app.widget.chat.OnOperationListener;
import com.sj4399.terrariapeaid.app.widget.chat.SoftKeyboardStateHelper;
import com.sj4399.terrariapeaid.app.widget.chat.adapter.GBFaceCategroyAdapter;
import com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean;
import com.sj4399.terrariapeaid.app.widget.chat.bean.Faceicon;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.PermissionUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * KJ 聊天键盘的部件
 */
public class KJChatKeyboard extends LinearLayout implements
        SoftKeyboardStateHelper.SoftKeyboardStateListener {

    /**
     * Upper bound checked in openGallery against mImageList before the picker is opened.
     */
    private static final int MAX_IMAGES_COUNT = 9;

    /**
     * Panel modes passed to the adapter's setMode and stored in layoutType; only LAYOUT_TYPE_FACE
     * is wired to a button here.
     */
    public static final int LAYOUT_TYPE_HIDE = 0;
    public static final int LAYOUT_TYPE_FACE = 1;
    public static final int LAYOUT_TYPE_MORE = 2;

    /**
     * Bit flags combined into mType and tested by hasType; TYPE_ALL (0) is the special value
     * meaning every control is enabled.
     */
    public static final int TYPE_ALL = 0; //全部
    public static final int TYPE_EMOJI = 1; //表情键盘
    public static final int TYPE_IMAGE = 1 << 1; //图片
    public static final int TYPE_TEXT = 1 << 2; //键盘
    public static final int TYPE_AT = 1 << 3; //@
    public static final int TYPE_TOPIC = 1 << 3; //话题

    private static final String TAG = KJChatKeyboard.class.getSimpleName();

    private Context context;

    private int mType = TYPE_ALL;
    private EditText mEtMsg;
    private TextView mBtnSend;
    private CheckBox mBtnFace;
    private CheckBox mBtnMore;
    private CheckBox mBtnAt;
    private CheckBox mBtnTopic;
    private RelativeLayout mRlFace;
    private ViewPager mPagerFaceCagetory;
    private PagerSlidingTabStrip mFaceTabs;
    private SoftKeyboardStateHelper mKeyboardHelper;
    /**
     * Set true while the panel is being shown so the keyboard-closed event caused by showLayout
     * does not report isHide.
     */
    private boolean mShowFace;
    /**
     * Set true by showKeyboard and false by hideKeyboard; hideLayout reads it to skip onHideFace
     * when the panel closes because the keyboard is coming up.
     */
    private boolean mShowKeyBoard;
    private OnOperationListener listener;
    private OnToolBoxListener mFaceListener;
    private GBFaceCategroyAdapter adapter;
    private HideKeyBoardListener mHideKeyBoardListener;

    private int layoutType = LAYOUT_TYPE_HIDE;

    private GalleryConfig mDefaultGalleryConfig;

    /**
     * Paths fed to the face adapter through resetData; replaced, not cleared, on each update.
     */
    private List<String> mImageData = new ArrayList<>();
    /**
     * Paths already picked, handed to the gallery config and checked against MAX_IMAGES_COUNT; a
     * trailing empty string in it is treated as an add-slot placeholder, not an image.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * Contacts already chosen, handed to the contact list screen so it can show the current
     * selection.
     */
    private List<UserMode> mAtList = new ArrayList<>();


    public KJChatKeyboard(Context context) {
        super(context);
        init(context);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context must be an Activity, and in initWidget a FragmentActivity, because both are cast
     * from it; a plain Context throws ClassCastException here.
     */
    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.ta4399_widget_chat_tool_box,
                null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
        initData();
        initWidget();
    }

    private void initData() {
        // Watches the activity's decor view, so keyboard open/close callbacks arrive at
        // onSoftKeyboardOpened and onSoftKeyboardClosed.
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext())
                .getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);
    }

    private void initWidget() {
        mEtMsg = (EditText) findViewById(R.id.toolbox_et_message);
        mBtnSend = (TextView) findViewById(R.id.toolbox_btn_send);
        mBtnFace = (CheckBox) findViewById(R.id.toolbox_btn_face);
        mBtnMore = (CheckBox) findViewById(R.id.toolbox_btn_more);
        mBtnAt = (CheckBox) findViewById(R.id.toolbox_btn_at);
        mBtnTopic = (CheckBox) findViewById(R.id.toolbox_btn_topic);
        mRlFace = (RelativeLayout) findViewById(R.id.toolbox_layout_face);
        mPagerFaceCagetory = (ViewPager) findViewById(R.id.toolbox_pagers_face);
        mFaceTabs = (PagerSlidingTabStrip) findViewById(R.id.toolbox_tabs);
        mFaceTabs.setVisibility(View.GONE);
        // 设置表情适配器
        adapter = new GBFaceCategroyAdapter(
                ((FragmentActivity) getContext()).getSupportFragmentManager(),
                LAYOUT_TYPE_FACE);
        // Wraps the outer listener so the adapter can be given one fixed object while
        // setOnOperationListener swaps the real target later; every method is a no-op when no
        // listener is set.
        adapter.setOnOperationListener(new OnOperationListener() {
            @Override
            public boolean send(String content) {
                if (listener != null) {
                    return listener.send(content);
                }
                // With no listener the send counts as successful.
                return true;
            }

            @Override
            public void selectedFace(Faceicon content) {
                if (listener != null) {
                    listener.selectedFace(content);
                }
            }

            @Override
            public void selectedEmoji(EmojiBean content) {
                if (listener != null) {
                    listener.selectedEmoji(content);
                }
            }

            @Override
            public void selectedBackSpace(EmojiBean backSpace) {
                if (listener != null) {
                    listener.selectedBackSpace(backSpace);
                }
            }

            @Override
            public void selectedFunction(int index) {
                if (listener != null) {
                    listener.selectedFunction(index);
                }
            }

            @Override
            public void selectedImages(List<String> images) {
                if (listener != null) {
                    listener.selectedImages(images);
                }
                // A fresh list is made rather than clearing the old one, so earlier references to
                // mImageData are not changed.
                mImageData = new ArrayList<>();
                mImageData.addAll(images);
            }

            @Override
            public void selectedTopic() {
                if (listener != null) {
                    listener.selectedTopic();
                }
            }

        });
        // 发送按钮
        mBtnSend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens without a listener; the text is cleared only when send returns
                // true, so a rejected message stays in the box.
                if (listener != null) {
                    String message = mEtMsg.getText().toString();
                    if (listener.send(message)) {
                        clearText();
                    }
                }
            }
        });
        // 表情按钮
        mBtnFace.setOnClickListener(getFunctionBtnListener(LAYOUT_TYPE_FACE));
        mBtnMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackDynamicEdit(context, ResourceUtil.getString2(R.string
                        .umeng_dynamic_picture));
                openGallery();
            }
        });
        mBtnTopic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackTopicRelated(context, ResourceUtil.getString2(R.string
                        .umeng_topic_add));
                Navigator.openTopicList((Activity) context, "");
                hideKeyboard(context);
            }
        });
        mBtnAt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackDynamicEdit(context, ResourceUtil.getString2(R.string
                        .umeng_dynamic_at_contact));
                Navigator.openContactsList((Activity) context, "关注人", "0", mAtList);
                hideKeyboard(context);
            }
        });
        // Tapping the text box closes the emoji panel so the keyboard can take its place.
        mEtMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayout();
            }
        });

    }

    //图片选择器
    public void openGallery() {
        // The keyboard is hidden before any check, so it also closes when the limit toast or
        // permission request follows.
        hideKeyboard(context);
        if (PermissionUtil.hasStoragePermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Full only when nine or more entries exist and the last one is a real path; with
            // eight images plus a trailing "" placeholder the picker still opens.
            if (mImageList.size() >= MAX_IMAGES_COUNT && !(mImageList.get(mImageList.size() - 1).equals(""))) {
                Toast.makeText(context, "最多只能9张图片", Toast.LENGTH_SHORT).show();
                return;
            }

            // The config is built once on first open and reused, so its options stay as set on
            // that call.
            if (mDefaultGalleryConfig == null) {
                mDefaultGalleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GalleryGlideImageloader())    // 图片加载器
                        .isShowCamera(true)     // 显示相机按钮
                        .iHandlerCallBack(screenshotsGalleryCallback)// 监听接口
                        .multiSelect(true)  // 开启多选
                        .pathList(mImageList)  // 已经被选中的图片路径数据列表
                        .crop(true, 1, 1, 200, 200)  // 裁剪：宽和高的比例，图片的宽高
                        .build();
            }
            // Without storage permission, a permission request is shown instead of the picker.
            GalleryPick.getInstance().setGalleryConfig(mDefaultGalleryConfig).open((Activity) context);
        } else {
            PermissionUtil.requestStoragePermission(context, ResourceUtil.getString2(R.string
                    .error_external_storage_permission));
        }
    }


    private IHandlerCallBack screenshotsGalleryCallback = new IHandlerCallBack() {
        @Override
        public void onStart() {
            LogUtil.log(TAG, "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            // Empty or null results are ignored, keeping the previous selection.
            if (!(photoList == null || photoList.size() == 0)) {
                listener.selectedImages(photoList);
                List<String> selected = new ArrayList<>(photoList);
                // The picker's result replaces the stored selection completely rather than being
                // appended to it.
                mImageList.clear();
                mImageList.addAll(selected);
            }
        }

        @Override
        public void onCancel() {
            LogUtil.log(TAG, "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            LogUtil.log(TAG, "onFinish: 结束");
        }

        @Override
        public void onError() {
            LogUtil.log(TAG, "onError: 出错");
        }
    };


    /**
     * Resets the text, hint, head and image data, then pushes the empty image list to the adapter
     * through resetData; requires mEtMsg to be an EmojiconEditText.
     */
    public void clearText() {
        ((EmojiconEditText) mEtMsg).setHead(null);
        mEtMsg.setHint("");
        mEtMsg.setText(null);
        // 清空图片
        mImageData = new ArrayList<>();
        resetData();
    }

    /**
     * 功能按钮(表情等)的点击监听
     */
    private OnClickListener getFunctionBtnListener(final int type) {
        // One click handler toggles between panel and keyboard based on the current state and the
        // requested panel type.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackDynamicEdit(context, ResourceUtil.getString2(R.string.umeng_dynamic_emoji));
                // Same panel already open: the keyboard is requested first so mShowKeyBoard is
                // true when hideLayout runs, which suppresses onHideFace.
                if (isFaceShow() && type == layoutType) {
                    showKeyboard(context);
                    hideLayout();
                } else {
                    changeLayout(type);
                    showLayout();
                    // Keeps the face check box in sync; it is checked only when the face panel
                    // (mode 1) is the one being shown.
                    mBtnFace.setChecked(layoutType == 1);
                }
            }
        };
    }

    /**
     * 切换功能界面
     */
    private void changeLayout(int type) {
        // The adapter mode is changed before resetData reattaches it, so the pager rebuilds its
        // pages for the new type.
        adapter.setMode(type);
        layoutType = type;
        resetData();
    }

    /**
     * KeyboardHelper 软键盘弹出时
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        // A keyboard coming up always closes the panel so both never show at once.
        hideLayout();
        if (mHideKeyBoardListener != null) {
            mHideKeyBoardListener.isShow();
        }
    }

    /**
     * KeyboardHelper 软键盘收起时
     */
    @Override
    public void onSoftKeyboardClosed() {
        // Reported only when the close was not caused by showLayout opening the panel.
        if (mHideKeyBoardListener != null && mShowFace == false) {
            mHideKeyBoardListener.isHide();
        }
    }

    /**
     * 设置表情适配器需要的数据
     */
    public void resetData() {
        // Refreshes the adapter with the current image data and reassigns it to the pager so its
        // pages are recreated.
        adapter.refresh(mImageData);
        adapter.notifyDataSetChanged();
        mPagerFaceCagetory.setAdapter(adapter);
    }

    /**
     * 返回操作编辑框
     */
    public EditText getEditTextBox() {
        return mEtMsg;
    }

    /**
     * 返回发送按钮
     */
    public TextView getSendBtn() {
        return mBtnSend;
    }

    /**
     * 显示功能布局
     */
    public void showLayout() {
        // The flag is set before hideKeyboard so the keyboard-closed callback that follows sees
        // it.
        mShowFace = true;
        hideKeyboard(context);
        mEtMsg.requestFocus();
        // The panel appears 100 ms after the keyboard hide request; onShowFace fires at that
        // point, not when showLayout returns.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRlFace.setVisibility(View.VISIBLE);
                if (mFaceListener != null) {
                    mFaceListener.onShowFace();
                }
            }
        }, 100);
    }

    public boolean isFaceShow() {
        return mRlFace.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏功能布局
     */
    public void hideLayout() {
        // Clears the flag, hides the panel and unchecks the face button so its state matches the
        // hidden panel.
        mShowFace = false;
        mRlFace.setVisibility(View.GONE);
        if (mBtnFace.isChecked()) {
            mBtnFace.setChecked(false);
        }
        if (mFaceListener != null && !mShowKeyBoard) {
            mFaceListener.onHideFace();
        }
    }

    /**
     * 隐藏系统软键盘
     */
    public void hideKeyboard(Context context) {
        // Clears the flag even when no keyboard was shown or the context is not usable.
        mShowKeyBoard = false;
        Activity act = (Activity) context;
        if (act != null) {
            InputMethodManager imm = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // getCurrentFocus can return null, which makes this call throw; the exception is
                // swallowed and the next call falls back to this view's own window token.
                try {
                    imm.hideSoftInputFromWindow(act.getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {
                }
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示系统软键盘
     */
    public void showKeyboard(Context context) {
        // The flag is set even when the soft input mode check below skips showing the keyboard.
        mShowKeyBoard = true;
        WindowManager.LayoutParams p = ((Activity) context).getWindow()
                .getAttributes();
        // Acts only when the window's soft input mode has been set to something other than
        // unspecified.
        if (p.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            Activity act = (Activity) context;
            if (act != null) {
                InputMethodManager imm = (InputMethodManager) act
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.showSoftInputFromInputMethod(act.getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {
                }
                // toggleSoftInput flips the keyboard's current state, so this call opens it only
                // when it is closed at this point.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Told when the emoji panel becomes visible and when it is hidden other than for the keyboard.
     */
    public interface OnToolBoxListener {
        void onShowFace();

        void onHideFace();
    }

    public OnOperationListener getOnOperationListener() {
        return listener;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void setOnToolBoxListener(OnToolBoxListener listener) {
        this.mFaceListener = listener;
    }

    /**
     * 获取输入类型
     */
    public boolean isEmojiType() {
        return hasType(TYPE_EMOJI);
    }

    public boolean isImageType() {
        return hasType(TYPE_IMAGE);
    }

    public boolean isTextType() {
        return hasType(TYPE_TEXT);
    }

    public boolean isAtType() {
        return hasType(TYPE_AT);
    }

    public boolean isTopicType() {
        return hasType(TYPE_TOPIC);
    }

    /**
     * 是否拥有指定类型
     */
    public boolean hasType(int type) {
        // Example: with mType = TYPE_EMOJI | TYPE_TEXT = 5, hasType(TYPE_IMAGE) gives 5 & 2 = 0,
        // so false, while hasType(TYPE_TEXT) gives 5 & 4 = 4, so true.
        return (mType == TYPE_ALL || (mType & type) != 0);
    }

    /**
     * 设置输入类型（当mType变化时才会调用控件变化）
     */
    public void setType(final int type) {
        // Visibility is updated only on change; since mType starts as TYPE_ALL, calling
        // setType(TYPE_ALL) first leaves the controls as the inflated layout defines them.
        if (mType != type) {
            mType = type;
            setWidgetShow();
        }
    }

    /**
     * 设置控件显示
     */
    private void setWidgetShow() {
        // Each control is shown or hidden independently by its own flag; the text box and send
        // button share TYPE_TEXT.
        if (isEmojiType()) {
            mBtnFace.setVisibility(View.VISIBLE);
        } else {
            mBtnFace.setVisibility(View.GONE);
        }
        if (isImageType()) {
            mBtnMore.setVisibility(View.VISIBLE);
        } else {
            mBtnMore.setVisibility(View.GONE);
        }
        if (isTextType()) {
            mEtMsg.setVisibility(View.VISIBLE);
            mBtnSend.setVisibility(View.VISIBLE);
        } else {
            mEtMsg.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.GONE);
        }
        if (isAtType()) {
            mBtnAt.setVisibility(View.VISIBLE);
        } else {
            mBtnAt.setVisibility(View.GONE);
        }
        if (isTopicType()) {
            mBtnTopic.setVisibility(View.VISIBLE);
        } else {
            mBtnTopic.setVisibility(View.GONE);
        }
    }

    public void setHideKeyBoardListener(HideKeyBoardListener listener) {
        this.mHideKeyBoardListener = listener;
    }

    /**
     * Mirrors the keyboard helper's open and close events to an outside listener, filtered by
     * mShowFace on close.
     */
    public interface HideKeyBoardListener {
        void isShow();

        void isHide();
    }

    /**
     * Drops a trailing empty-string placeholder so only real paths count toward the limit; for
     * example, three paths plus "" leave three entries in mImageList.
     */
    public void onImageChange(List<String> images) {
        if (images.get(images.size() - 1).equals("")) {
            mImageList.clear();
            mImageList.addAll(images.subList(0, images.size() - 1));
        } else {
            mImageList.clear();
            mImageList.addAll(images);
        }
    }


    /**
     * Replaces the stored contacts so the next contact list screen opens with this selection.
     */
    public void onAtListChange(List<UserMode> list) {
        mAtList.clear();
        mAtList.addAll(list);
    }


    /**
     * Releases the gallery callback, clears the config held by the GalleryPick singleton, and
     * drops the context reference; the methods that cast context need it, so this belongs after
     * the view is no longer used.
     */
    public void onDestory() {
        screenshotsGalleryCallback = null;
        GalleryPick.getInstance().setGalleryConfig(null);
        context = null;
    }


}
