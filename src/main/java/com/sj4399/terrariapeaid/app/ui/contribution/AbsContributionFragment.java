/*
 * Builds the shared upload form for a contribution: file picker, resource name, author and
 * company, one cropped thumbnail, several screenshots, a summary and a license checkbox.
 * initViewAndData wires the widgets. Picker and gallery callbacks store the chosen paths in
 * resourcePath, thumbnails and originScreenshots. A subclass's doUploadResource is expected to
 * call checkInputHasNull to validate those fields. The presenter reports back through
 * showUploadSuccess, which resets the form and closes the activity, or showUploadError, which
 * offers a retry. An RxBus subscription removes a screenshot from the list when a matching
 * TitleContentHolder event arrives.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.io.FileUtils;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contribution.adapter.ScreenshotAdapter;
import com.sj4399.terrariapeaid.app.ui.contribution.loader.GalleryGlideImageloader;
import com.sj4399.terrariapeaid.app.ui.imgpreview.ImagePreviewActivity;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpSimpleFragment;
import com.sj4399.terrariapeaid.app.widget.TaCatalogTitleView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.event.TitleContentHolder;
import com.sj4399.terrariapeaid.util.ImageCompressor;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.PermissionUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextInputUtils;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.filepicker.picker.FilePicker;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Subclasses supply the allowed file extensions and the upload step. Everything else, including
 * validation and reset, lives here and works on the protected fields.
 */
public abstract class AbsContributionFragment extends MvpSimpleFragment<ContributionContract.BaseContributionPresenter> implements ContributionContract.View {

    private static final String TAG = "AbsContributionFragment";

    /**
     * Minimum trimmed length of the resource name: "ab" (2) fails, "abc" (3) passes.
     */
    public static final int CONTRIBUTION_NAME_NUM = 3;
    /**
     * Minimum author-name length. It is enforced only when TextInputUtils.getCharacterType returns
     * "0", "1" or "3"; other types pass at any non-empty length.
     */
    public static final int CONTRIBUTION_AUTHOR = 2;

    /**
     * The summary must be 5 to 300 characters inclusive. Its length is taken untrimmed, so spaces
     * count.
     */
    public static final int MIN_SUMMARY_NUM = 5;
    public static final int MAX_SUMMARY_NUM = 300;

    /**
     * 1,048,576 bytes. It is used to build the 20 MB cap in chooseFileAction.
     */
    public static final long ONE_MB = 1024 * 1024;

    /**
     * Sizes the screenshot adapter and caps how many images the gallery may multi-select.
     */
    protected static final int DEFAULT_SCREENSHOTS_NUM = 5;

    /**
     * Set in onAttach and nulled in onDetach. The code casts it to Activity for navigation, the
     * pickers and dialogs, so those paths need the fragment to be attached.
     */
    protected Context mContext;

    @BindView(R.id.scrollview_contribution_layout)
    ScrollView mScrollView;

    @BindView(R.id.llayout_contribution_root)
    protected LinearLayout mTargetView;

    //choose file part
    @BindView(R.id.btn_contribution_choose_file)
    protected TextView chooseFileBtn;

    @BindView(R.id.llayout_contribution_gameversion)
    protected LinearLayout mGameVersionLayout;

    @BindView(R.id.catalog_contribution_name)
    protected TaCatalogTitleView resourceNameCatalogTitle;
    @BindView(R.id.catalog_contribution_author)
    protected TaCatalogTitleView authorName;
    @BindView(R.id.catalog_contribution_thumbnail)
    protected TaCatalogTitleView thumbnailCatalogTitle;
    @BindView(R.id.catalog_contribution_screenshot)
    protected TaCatalogTitleView screenshotCatalogTitle;
    @BindView(R.id.catalog_contribution_summary)
    protected TaCatalogTitleView summaryCatalogTitle;

    @BindView(R.id.img_contribution_file_icon)
    protected ImageView fileIconImg;
    @BindView(R.id.text_contribution_file_result)
    protected TextView fileResultText;
    //choose Thumbnail part
    @BindView(R.id.img_contribution_thumbnail)
    protected ImageView thumbnailImg;
    //chose Screenshot part
    @BindView(R.id.grid_contribution_screenshot)
    protected TaGridLayout screenshotGridLayout;
    private ScreenshotAdapter screenshotAdapter;
    //set resource name and mods author name part
    @BindView(R.id.edit_contribution_resource_name)
    protected EditText resourceNameEdit;
    @BindView(R.id.edit_contribution_author)
    protected EditText authorEdit;
    @BindView(R.id.edit_contribution_company)
    protected EditText companyEdit;
    //user select resource file location
    protected String resourcePath = null;
    /**
     * Formatted into button text, hints and error messages, and compared with the RxBus event
     * title. It needs a value before initViewAndData runs, because onRxEventSubscriber calls
     * equals on it.
     */
    protected String resourceType;
    //user select image path
    protected List<String> thumbnails = new ArrayList<>();
    //user screenshots list, holds up to 5 paths
    protected List<String> originScreenshots = new ArrayList<>();
    //write mods summary part
    @BindView(R.id.edit_contribution_summary)
    protected EditText summaryEdit;
    //choose mods lisense checkbox
    @BindView(R.id.checkbox_contribution_agreement)
    protected CheckBox lisenceCheckbox;
    @BindView(R.id.text_contribution_lisense)
    protected TextView lisenseText;
    @BindView(R.id.btn_contribution_upload)
    protected Button uploadBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    @Override
    protected View getLoadingTargetView() {
        return mTargetView;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_contribution;
    }

    @Override
    protected ContributionContract.BaseContributionPresenter createPresenter() {
        return new UploadContributionPresenter();
    }

    /**
     * initGallery must run before initScreenshotsLayout, because the thumbnail and screenshot
     * click handlers reuse defaultGalleryConfig. The file-name label shares chooseFileAction with
     * the choose button, so tapping either one opens the picker.
     */
    @Override
    protected void initViewAndData() {
        initDefaultData();
        initGallery();
        initScreenshotsLayout();
        RxViewUtil.subscribeThrottledClick(chooseFileBtn, chooseFileAction);
        RxViewUtil.subscribeThrottledClick(fileResultText, chooseFileAction);
        // Throttled, so rapid taps don't start several uploads. Validation is left to the
        // subclass's doUploadResource.
        RxViewUtil.subscribeThrottledClick(uploadBtn, new Action1() {
            @Override
            public void call(Object o) {
                // 用于上传
                doUploadResource();
            }
        });
        // Opens the license agreement page in a web view and records the click for analytics.
        RxViewUtil.subscribeThrottledClick(lisenseText, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openWebPage((Activity) mContext, ResourceUtil.getString2(R.string.title_lisence),
                        "http://contribution.example/news/common/agreement.html");
                AnalyticsManager.getInstance().trackLicenseClick(mContext);
            }
        });

        // Uploading is possible only while the license box is ticked. Unticking disables the
        // button and greys it out again.
        lisenceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    uploadBtn.setBackgroundResource(R.drawable.bg_btn_green_corner);
                    uploadBtn.setEnabled(true);
                } else {
                    uploadBtn.setBackgroundResource(R.drawable.bg_btn_gray_corner);
                    uploadBtn.setEnabled(false);
                }
            }
        });
        //each input is limited to 20 characters
        authorEdit.setFilters(inputFilters);
        companyEdit.setFilters(inputFilters);
        resourceNameEdit.setFilters(inputFilters);
    }


    /**
     * An instance field initializer, so it is filled at construction, before initViewAndData
     * applies it. The same single filter array is shared by all three edit texts.
     */
    private InputFilter[] inputFilters = {
            TextInputUtils.createLengthFilter(20)
    };

    /**
     * Passed to FilePicker.setAllowExtensions, so it limits which files the picker offers.
     */
    protected abstract String[] getAllowFileExtension();

    //设置按钮名称
    private void initDefaultData() {
        // When a user is logged in, the author field is prefilled with the account's user name.
        // resetInput later leaves this field untouched.
        uploadBtn.setText(ResourceUtil.getFormattedString(R.string.contribution_upload_resource_format, resourceType));
        resourceNameEdit.setHint(ResourceUtil.getFormattedString(R.string.contribution_error_file_name_format, resourceType));
        if (UserManager.getInstance().isLoggedIn()) {
            final UserEntity user = UserManager.getInstance().getCurrentUser();
            authorEdit.setHint(user.userName);
            authorEdit.setText(user.userName);
        }
    }

    /**
     * Null or empty restores the black "choose a file" hint. Any other text is shown in blue as
     * the chosen file's name.
     */
    protected void setResultText(String resultText){
        if(StringUtils.isEmpty(resultText)){
            fileResultText.setText( ResourceUtil.getFormattedString(R.string.contribution_hint_upload_format, resourceType));
            fileResultText.setTextColor(ResourceUtil.getColor2(R.color.font_color_black));
        } else{
            fileResultText.setText(resultText);
            fileResultText.setTextColor(ResourceUtil.getColor2(R.color.font_color_blue));
        }
    }

    private GalleryConfig defaultGalleryConfig = null;

    /**
     * Grid items and the thumbnail image both need READ_EXTERNAL_STORAGE. Without it, the tap only
     * requests the permission and does nothing else.
     */
    private void initScreenshotsLayout() {
        screenshotAdapter = new ScreenshotAdapter(mContext, DEFAULT_SCREENSHOTS_NUM);
        screenshotGridLayout.setAdapter(screenshotAdapter);
        screenshotGridLayout.setOnItemClickListener(new TaGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!PermissionUtil.hasStoragePermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionUtil.requestStoragePermission(getContext(),
                            ResourceUtil.getString2(R.string.error_external_storage_permission));
                    return;
                }
                // An item equal to "-1" opens the gallery. Any other item is treated as a picked
                // screenshot and opens the preview at that position.
                if (screenshotAdapter.getItem(position).equals("-1")) {

                    // The builder belongs to the shared config, so this call overwrites the
                    // callback and selection mode left by the thumbnail picker. The current
                    // screenshot list is passed back to the gallery with pathList.
                    defaultGalleryConfig.getBuilder()
                            .iHandlerCallBack(screenshotsGalleryCallback)
                            .multiSelect(true, DEFAULT_SCREENSHOTS_NUM)
                            .pathList(originScreenshots)
                            .build();
                    GalleryPick.getInstance().setGalleryConfig(defaultGalleryConfig).open((Activity) mContext);
                } else { //截图查看大图
                    Bundle bundle = new Bundle();
                    // The live list is passed by cast, not copied. photo_type carries
                    // resourceType, the same value the RxBus handler matches against an event
                    // title.
                    bundle.putSerializable("photo_list", (ArrayList) originScreenshots);
                    bundle.putInt("photo_position", position);
                    bundle.putString("photo_type", resourceType);
                    Navigator.launchActivity((Activity) mContext, ImagePreviewActivity.class, bundle);
                }
            }
        });
        RxViewUtil.subscribeThrottledClick(thumbnailImg, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PermissionUtil.hasStoragePermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Single selection with cropping. The values 2,1 and 212,106 both describe a
                    // 2:1 shape.
                    defaultGalleryConfig.getBuilder()
                            .iHandlerCallBack(thumbnialGalleryCallback)
                            .pathList(thumbnails)
                            .multiSelect(false)
                            .crop(true, 2, 1, 212, 106)
                            .build();
                    GalleryPick.getInstance().setGalleryConfig(defaultGalleryConfig).open((Activity) mContext);
                } else {
                    PermissionUtil.requestStoragePermission(getContext(), ResourceUtil.getString2(R.string.error_external_storage_permission));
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
        // The subscription is added to mSubscriptionHelper, and isBindRxBus returns true to enable
        // it. An event is applied only when its title equals this form's resourceType; its content
        // is then removed from originScreenshots and the grid is refreshed.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TitleContentHolder.class, new RxEventListener<TitleContentHolder>() {
            @Override
            public void onEvent(TitleContentHolder titleContentHolder) {
                if (resourceType.equals(titleContentHolder.title)) {
                    originScreenshots.remove(titleContentHolder.content);

                    screenshotAdapter.resetData(originScreenshots);
                }
            }
        }));
    }


    /**
     * Builds a camera-less config with a Glide-based loader. The click handlers later reconfigure
     * it through getBuilder before each open.
     */
    private void initGallery() {
        defaultGalleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GalleryGlideImageloader())
                .isShowCamera(false)
                .build();
    }

    @Override
    protected void onLazyLoadData() {

    }

    @Override
    public void onReloadWhenError() {

    }


    /**
     * If the picked file's length is over the 20 MB cap, a toast is shown and nothing else
     * changes. Otherwise the path is kept in resourcePath and its file name is shown through
     * setResultText.
     */
    private Action1 chooseFileAction = new Action1() {
        @Override
        public void call(Object o) {
            FilePicker picker = new FilePicker(((Activity) mContext), 1);
            picker.setShowHideDir(false);
            picker.setAllowExtensions(getAllowFileExtension());
            picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                @Override
                public void onFilePicked(String path) {
                    File file = new File(path);
                    long fileLength = FileUtils.getFileLength(file);
                    // A file is rejected once it is larger than 20 MB (20,971,520 bytes). The
                    // path is stored only after this check, so a rejected file keeps the previous
                    // selection.
                    if (fileLength > 20L * ONE_MB) {
                        ToastUtils.show(mContext, "文件大小不能够超过20MB");
                        return;
                    }
                    resourcePath = path;
                    setResultText(file.getName());
                }
            });
            picker.show();
        }
    };


    /**
     * Receives the thumbnail picker's result. Besides onSuccess, each callback only writes a log
     * line.
     */
    IHandlerCallBack thumbnialGalleryCallback = new IHandlerCallBack() {
        @Override
        public void onStart() {
            LogUtils.d(TAG, "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            Log.i(TAG, "onSuccess: 返回数据");
            // A null or empty result keeps the earlier thumbnail. Otherwise only the first path is
            // used, and the list is cleared before adding it, so thumbnails never holds more than
            // one entry.
            if (photoList != null && photoList.size() > 0) {
                String path = photoList.get(0);
                ImageLoaderFactory.getImageLoader().displayImage(mContext, thumbnailImg, path, null);
                thumbnails.clear();
                thumbnails.add(path);
            }
        }

        @Override
        public void onCancel() {
            LogUtils.d(TAG, "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            LogUtils.d(TAG, "onFinish: 结束");
        }

        @Override
        public void onError() {
            LogUtils.d(TAG, "onError: 出错");
        }
    };
    /**
     * Receives the screenshot picker's result. Besides onSuccess, each callback only writes a log
     * line.
     */
    IHandlerCallBack screenshotsGalleryCallback = new IHandlerCallBack() {
        @Override
        public void onStart() {
            LogUtils.d(TAG, "onStart: 开启");
        }

        @Override
        public void onSuccess(List<String> photoList) {
            LogUtils.d(TAG, "onSuccess: 返回数据" + photoList);
            // The gallery's selection replaces the whole list rather than being appended. Picking
            // 2 images after having 4 leaves exactly 2.
            originScreenshots.clear();
            originScreenshots.addAll(photoList);
            screenshotAdapter.resetData(originScreenshots);
        }

        @Override
        public void onCancel() {
            LogUtils.d(TAG, "onCancel: 取消");
        }

        @Override
        public void onFinish() {
            LogUtils.d(TAG, "onFinish: 结束");
        }

        @Override
        public void onError() {
            LogUtils.d(TAG, "onError: 出错");
        }
    };


    /**
     * Checks the inputs and returns the number of errors found.
     */
    protected int checkInputHasNull() {
        // Every check runs even after a failure, so all field errors are marked at once. Each
        // failed check adds 1; for example, a missing thumbnail plus a 4-character summary returns
        // 2.
        int hasError = 0;
        //检查文件路径
        if (StringUtils.isEmpty(resourcePath)) {
            ToastUtils.show(mContext, ResourceUtil.getFormattedString(R.string.contribution_hint_upload_format, resourceType));
            hasError++;
        }

        //资源名称
        final String resourceName = resourceNameEdit.getText().toString().trim();
        // Trimmed, so a name of only spaces counts as empty. The too-short case reuses the summary
        // error string, formatted with 3.
        if (StringUtils.isEmpty(resourceName)) {
            resourceNameCatalogTitle.showErrorMsg(ResourceUtil.getFormattedString(R.string.contribution_error_file_name_format, resourceType), true);
            hasError++;
        } else if (resourceName.length() < CONTRIBUTION_NAME_NUM) {
            resourceNameCatalogTitle.showErrorMsg(ResourceUtil.getFormattedString(R.string.contribution_error_summary, CONTRIBUTION_NAME_NUM), true);
            hasError++;
        } else {
            resourceNameCatalogTitle.showErrorMsg(false);
        }

        //用户名
        final String authorNameStr = authorEdit.getText().toString().trim();
        // An empty name fails before the type is checked. For types "0", "1" and "3", a
        // 1-character name fails and 2 or more passes.
        final String authorType = TextInputUtils.getCharacterType(authorNameStr);
        if (StringUtils.isEmpty(authorNameStr)) {
            authorName.showErrorMsg(ResourceUtil.getString2(R.string.contribution_error_author), true);
            hasError++;
        } else {
            switch (authorType) {
                case "0":
                case "1":
                case "3":
                    if (authorNameStr.length() < CONTRIBUTION_AUTHOR) {
                        authorName.showErrorMsg(ResourceUtil.getString2(R.string.contribution_error_author), true);
                        hasError++;
                    } else {
                        authorName.showErrorMsg(false);
                    }
                    break;
                default:
                    authorName.showErrorMsg(false);
                    break;
            }
        }

        //check thumbail
        if (thumbnails.isEmpty()) {
            thumbnailCatalogTitle.showErrorMsg(true);
            hasError++;
        } else {
            thumbnailCatalogTitle.showErrorMsg(false);
        }

        //check screenshot, at least 3 are required
        if (originScreenshots.size() < 3) {
            screenshotCatalogTitle.showErrorMsg(true);
            hasError++;
        } else {
            screenshotCatalogTitle.showErrorMsg(false);
        }
        //check summary
        final String summary = summaryEdit.getText().toString();
        final int summaryLenght = summary.length();
        // Uses the untrimmed text. 4 characters fail, 5 and 300 pass, 301 fails. The message is
        // always formatted with the minimum, even when the text is too long.
        if (StringUtils.isEmpty(summary) || summaryLenght < MIN_SUMMARY_NUM
                || summaryLenght > MAX_SUMMARY_NUM) {
            summaryCatalogTitle.showErrorMsg(ResourceUtil.getFormattedString(R.string.contribution_error_summary, MIN_SUMMARY_NUM), true);
            hasError++;
        } else {
            summaryCatalogTitle.showErrorMsg(false);
        }

        //lisense checked
        if (!lisenceCheckbox.isChecked()) {
            // Toasts are chosen so at most one appears per check. With no file, only the file
            // toast shows. With a file but no license, only the license toast shows. With a file
            // and the license ticked, the incomplete-content toast shows only if other errors were
            // counted.
            if (!StringUtils.isEmpty(resourcePath)) {
                ToastUtils.show(mContext, ResourceUtil.getString2(R.string.contribution_error_unchecked_lisence));
            }
            hasError++;
        }

        if (lisenceCheckbox.isChecked() && !StringUtils.isEmpty(resourcePath) && hasError > 0) {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.contribution_error_content_is_incomplete));

        }

        return hasError;
    }

    protected abstract void doUploadResource();

    /**
     * Clears the file, name, company, thumbnail, screenshots and summary, and scrolls back to the
     * top. The author field and the license checkbox keep their state.
     */
    protected void resetInput() {
        ImageCompressor.reset();
        resourcePath = null;
        setResultText(null);
        resourceNameEdit.setText("");
        companyEdit.setText("");
        thumbnails.clear();
        thumbnailImg.setImageDrawable(null);
        originScreenshots.clear();
        screenshotAdapter.resetData(originScreenshots);
        summaryEdit.setText("");
        mScrollView.smoothScrollTo(0, 0);
    }


    @Override
    public void showUploadSuccess() {
        // The form is reset before the dialog appears, and confirming the dialog finishes the
        // hosting activity.
        resetInput();
        TaDialogFactory.uploadSuccessDialog(mContext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        }).show();
    }

    @Override
    public void showUploadError(String errorCotent) {
        // Confirming the failure dialog calls doUploadResource again, which re-runs the subclass's
        // upload with the current inputs.
        TaDialogFactory.uploadFailDialog(mContext, errorCotent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doUploadResource();
            }
        }).show();
    }

    /**
     * @return 返回当前Activity
     */
    @Override
    public Activity getCurentActivity() {
        // Returns null after onDetach, because mContext is cleared there.
        return (Activity) mContext;
    }

    @Override
    public void onDestroy() {
        // The gallery singleton's config is cleared because the anonymous callbacks hold a
        // reference to this fragment. Setting it to null drops that reference when the fragment is
        // destroyed.
        thumbnialGalleryCallback = null;
        defaultGalleryConfig = null;
        GalleryPick.getInstance().setGalleryConfig((GalleryConfig) null);
        super.onDestroy();
    }

}
