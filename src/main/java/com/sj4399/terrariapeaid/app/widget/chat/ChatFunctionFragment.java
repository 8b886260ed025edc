/*
 * Chat menu fragment that lets the user pick photos from a gallery or the camera and shows them in
 * a single-row grid. mList holds the picked paths plus a trailing empty string that acts as the
 * add slot while there is room. Both picker configs share one callback, which inserts results
 * before that slot. refreshImageList keeps the slot rule, reports the real paths to the
 * OnOperationListener and resizes the grid to one column per entry. Menu taps also report index 0
 * (gallery) or 1 (camera) to the listener.
 */
package com.sj4399.terrariapeaid.app.widget.chat;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contribution.loader.GalleryGlideImageloader;
import com.sj4399.terrariapeaid.app.widget.chat.adapter.ImageAdapter;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.SupportFragment;

/**
 * 聊天菜单 Fragment
 */

public class ChatFunctionFragment extends SupportFragment implements ImageAdapter.OnClickImageListener {
    /**
     * This counts images, not list entries. With 8 images the list is 9 long including the empty
     * slot; with 9 images the slot is dropped.
     */
    private static final int MAX_IMAGES_COUNT = 9;
    private static final String TAG = "ChatFunctionFragment";

    private LinearLayout layout1; // 图片
    private LinearLayout layout2; // 相机

    private GalleryConfig mDefaultGalleryConfig;
    private GalleryConfig mCameraConfig;

    //图片
    private GridView mGridView;
    private ImageAdapter mAdapter;
    /**
     * The list must not be empty once pictures can arrive, because onSuccess inserts at size()-1,
     * which fails on an empty list.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mHeadImageList = new ArrayList<>();

    private OnOperationListener listener;

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.ta4399_widget_chat_item_menu, null);
    }

    @Override
    protected void initData() {
        super.initData();

        // An arguments bundle is required. Example: 3 paths give [a, b, c, ""], while 9 or more
        // paths are copied with no empty slot.
        ArrayList<String> imageLists = getArguments().getStringArrayList("image_data_key");
        if (imageLists != null && imageLists.size() > 0) {
            mList.addAll(imageLists);
            if (mList.size() < MAX_IMAGES_COUNT) {
                mList.add("");
            }
        }
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        layout1 = (LinearLayout) parentView.findViewById(R.id.chat_menu_images);
        layout2 = (LinearLayout) parentView.findViewById(R.id.chat_menu_photo);

        // 图片
        mGridView = (GridView) parentView.findViewById(R.id.grid);
        // When no images were passed in, this guarantees the slot exists, so the grid has one
        // entry and onSuccess has a position to insert before.
        if (mList.size() <= 0) {
            mList.add(""); // 最后加个空白作为没有图片的标识
        }
        mAdapter = new ImageAdapter(mGridView, mList);
        mAdapter.setContext(getContext());
        mAdapter.setClickImageListener(this);
        // This also reports the initial images to the listener if one was set beforehand.
        refreshImageList(); // 第一次要计算显示图片
        mGridView.setHorizontalSpacing(5);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setAdapter(mAdapter);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);

        initGalleryFinal();
    }

    protected void initGalleryFinal() {
        IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                LogUtil.log(TAG, "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                if (photoList != null && photoList.size() > 0) {
                    for (String photo : photoList) {
                        // Inserting before the last slot keeps "" at the end. Photos beyond the
                        // free slots are skipped; once MAX_IMAGES_COUNT images are held,
                        // refreshImageList then drops the placeholder.
                        if (mList.size() > MAX_IMAGES_COUNT) {
                            break;
                        }
                        mList.add(mList.size() - 1, photo); // "" 永远在最后
                    }
                    refreshImageList();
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


        // Both configs share one callback and the same crop settings. This one allows multi-select
        // in the gallery, while the camera config opens the camera directly.
        mDefaultGalleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GalleryGlideImageloader())
                .isShowCamera(true)
                .iHandlerCallBack(iHandlerCallBack)
                .pathList(mHeadImageList)
                .multiSelect(true)
                .crop(true, 1, 1, 200, 200)
                .build();

        mCameraConfig = new GalleryConfig.Builder()
                .imageLoader(new GalleryGlideImageloader())
                .isShowCamera(true)
                .iHandlerCallBack(iHandlerCallBack)
                .pathList(mHeadImageList)
                .isOpenCamera(true)
                .crop(true, 1, 1, 200, 200)
                .build();
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        // The listener learns which menu was tapped before the picker opens, even when the limit
        // check then refuses to open it.
        if (v == layout1) {
            clickMenu(0);
            openGallery();
        } else if (v == layout2) {
            clickMenu(1);
            openCamera();
        }
    }

    private void openCamera() {
        // The limit counts as reached only when the list is full and holds no empty slot, that is
        // 9 real images; 8 images plus the slot still open the picker. The cast requires the
        // fragment to be attached to an Activity.
        if (mList.size() >= MAX_IMAGES_COUNT && !mList.get(mList.size() - 1).equals("")) {
            Toast.makeText(getContext(), "最多只能9张图片", Toast.LENGTH_SHORT).show();
        } else {
            GalleryPick.getInstance().setGalleryConfig(mCameraConfig)
                    .open((Activity) getContext());
        }
    }

    private void openGallery() {
        // This is the same limit test as openCamera, and onAddNew also arrives here.
        if (mList.size() >= MAX_IMAGES_COUNT && !mList.get(mList.size() - 1).equals("")) {
            Toast.makeText(getContext(), "最多只能9张图片", Toast.LENGTH_SHORT).show();
        } else {
            GalleryPick.getInstance().setGalleryConfig(mDefaultGalleryConfig)
                    .open((Activity) getContext());
        }
    }

    private void clickMenu(int type) {
        if (listener != null) {
            listener.selectedFunction(type);
        }
    }

    @Override
    public void onAddNew() {
        openGallery();
    }

    @Override
    public void onDel(int index) {
        // Example: with [a, ""], deleting index 0 leaves [""], which is size 1 and takes the
        // branch below.
        mList.remove(index);
        refreshImageList();
        if (mList.size() <= 1 && listener != null) {
            listener.selectedImages(new ArrayList<String>());
        }
    }

    /**
     * 刷新图片列表
     */
    public void refreshImageList() {
        // A size of 1 is only the placeholder, so no callback is sent here. onDel tells the
        // listener when the last image is removed.
        if (mList.size() > 1) {
            if (mList.size() < MAX_IMAGES_COUNT) {
                // 小于9 时判断下最后一个是否有 空字符标识符
                if (!mList.get(mList.size() - 1).equals("")) {
                    mList.add("");// 最后加个空白作为没有图片的标识
                }
                if (listener != null) { // 点击+号时不回调，有个空字符
                    // subList is a view over mList, not a copy, so the listener gets the paths
                    // without the empty slot but backed by the same storage.
                    listener.selectedImages(mList.subList(0, mList.size() - 1));
                }
            } else if (mList.size() > MAX_IMAGES_COUNT) {
                if (mList.get(mList.size() - 1).equals("")) { // 多于9时最后一个不能是空字符，要去掉
                    mList.remove(mList.size() - 1);
                }
                if (listener != null) {
                    listener.selectedImages(mList);
                }
            } else { // 等于9的时候判断下最后是否是空字符，空，则裁剪，否则不处理
                // A 9-entry list with a trailing slot holds 8 images; without the slot it holds 9.
                if (mList.get(mList.size() - 1).equals("")) {
                    if (listener != null) { // 点击+号时不回调，有个空字符
                        listener.selectedImages(mList.subList(0, mList.size() - 1));
                    }
                } else {
                    if (listener != null) {
                        listener.selectedImages(mList);
                    }
                }
            }
        }

        // Each entry, slot included, gets a 50dp column, and the grid is 54dp wide per entry.
        // Example: at density 2 with 4 entries, images are 100px and the grid is 432px wide with 4
        // columns, all in one row.
        int len = mList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int size = (int) (50 * density);
        mAdapter.setImageSize(size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (len * 54 * density), LinearLayout.LayoutParams.FILL_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(size);
        mGridView.setNumColumns(len);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // Drops the view, adapter and listener references, and clears the adapter's callback to
        // this fragment before the superclass teardown runs.
        layout1.removeAllViews();
        layout1 = null;
        layout2.removeAllViews();
        layout2 = null;
        mGridView.setAdapter(null);
        mGridView = null;
        mAdapter.setClickImageListener(null);
        mAdapter = null;
        listener = null;
        super.onDestroy();
    }
}
