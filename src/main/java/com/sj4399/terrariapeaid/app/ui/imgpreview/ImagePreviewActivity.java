/*
 * Full-screen pager for previewing a list of image paths, with zoom and a delete action.
 * getBundleExtras reads the path list, the starting position and a type tag. initViewAndData
 * builds one page view per path, loads each image with Glide into an ImageView wrapped by a
 * PhotoViewAttacher, and opens the ViewPager at the starting position. Delete removes the current
 * path and its page, posts the type tag with the removed path on the bus, and closes the screen
 * once no paths are left. curPosition is shared by the page listener, which writes it, and the
 * delete action, which reads it.
 */
package com.sj4399.terrariapeaid.app.ui.imgpreview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.widget.TaViewPager;
import com.sj4399.terrariapeaid.event.TitleContentHolder;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * PHOTO_LIST must hold a serializable ArrayList of path strings, PHOTO_POSITION holds the
     * index to open at, and PHOTO_TYPE holds a tag that is sent back in delete events.
     */
    public static final String PHOTO_LIST = "photo_list";
    public static final String PHOTO_POSITION = "photo_position";
    public static final String PHOTO_TYPE = "photo_type";
    @BindView(R.id.text_img_preview_delete)
    protected TextView deleteText;
    @BindView(R.id.text_image_browers_page)
    TextView pageText;
    @BindView(R.id.vp_image_browers)
    protected TaViewPager viewPager;
    /**
     * imageViews and photoPaths stay aligned by index: page i shows photoPaths[i], and
     * removeCurImage removes the same index from both lists.
     */
    protected List<View> imageViews;
    protected ArrayList<String> photoPaths;
    /**
     * Index of the page the user is on, set by setCurrentPage and used by removeCurImage.
     */
    private int curPosition = 0;
    private String photoType = "";
    private ImagePreviewAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        photoPaths = (ArrayList<String>) extras.getSerializable(PHOTO_LIST);
        // A missing PHOTO_POSITION reads as 0, so the pager opens on the first image.
        curPosition = extras.getInt(PHOTO_POSITION);
        photoType = extras.getString(PHOTO_TYPE);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_image_preview;
    }

    @Override
    protected void initViewAndData() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.preview);
        initImageData();
        RxViewUtil.subscribeThrottledClick(deleteText, new Action1() {
            @Override
            public void call(Object o) {
                removeCurImage();
            }
        });
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    /**
     * The path is removed first so it can be posted, and then the page at the same index.
     * notifyDataSetChanged takes effect because the adapter returns POSITION_NONE. For example,
     * with 3 paths and curPosition 1, the second path is posted and 2 remain. With 1 path the list
     * becomes empty and the activity finishes.
     */
    private void removeCurImage() {
        //删除数据，通知请求页面
        String delString = photoPaths.remove(curPosition);
        RxBus.getInstance().post(new TitleContentHolder(photoType, delString));
        imageViews.remove(curPosition);
        adapter.notifyDataSetChanged();
        if (photoPaths.size() == 0) {
            finish();
        }
    }

    private void initImageData() {
        imageViews = new ArrayList<>();
        View imageItemView;
        LayoutInflater mInflater = LayoutInflater.from(this);
        // PHOTO_LIST must be present, since it is iterated here. Every page is inflated and its
        // image load started up front, not when the pager first needs it.
        for (String imagePath : photoPaths) {
            // The view is inflated with no parent because ImagePreviewAdapter adds it to the
            // pager's container later.
            imageItemView = mInflater.inflate(R.layout.ta4399_view_item_image_browser, null);
            ImageView imageView = (ImageView) imageItemView.findViewById(R.id.pv_show_image);
            showImage(imageView, imagePath);
            imageViews.add(imageItemView);
        }
        adapter = new ImagePreviewAdapter(imageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // ViewPager keeps an out-of-range start index within the page count.
        viewPager.setCurrentItem(curPosition);
    }


    private void showImage(ImageView imageView, String imagePath) {
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        // A minimum scale of 1 stops the user from zooming out below the image's fitted size.
        attacher.setMinimumScale(1.0F);
        displayScaleImage(this, imageView, imagePath, attacher);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public void displayScaleImage(Context context, ImageView imageView, String uri, final PhotoViewAttacher attacher) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // The placeholder drawable shows until the load finishes.
        Glide.with(context).load(uri).placeholder(R.drawable.af_bg_default_color).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                if (attacher != null) {
                    // The attacher was created before the drawable arrived, so update() makes it
                    // recompute its matrix for the loaded image.
                    attacher.update();
                }
            }
        });
    }

    private void setCurrentPage(int position) {
        // Shows a 1-based counter: position 0 of 5 paths reads "1/5". The sum position + 1 is
        // worked out before the string is joined.
        pageText.setText((position + 1 + "/") + photoPaths.size());
        curPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The counter and curPosition are updated on every scroll callback, while onPageSelected
        // is left empty. position here is the leftmost page that is at least partly visible.
        setCurrentPage(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
