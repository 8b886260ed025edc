/*
 * Full-screen viewer for a list of moment images passed in the launching intent, with a dot
 * indicator and a save button. Extras are read first, then the pager, indicator and save button
 * are set up. The indicator and pager keep each other in step through a page-change listener and a
 * click listener on each dot. Saving downloads the current image, writes it to an app folder,
 * inserts a downscaled, quality-compressed copy into the system gallery through getimage and
 * compressImage, and toasts the result. An ExitEvent on the RxBus closes the activity.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.io.stream.ByteBufferOutputStream;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.config.UserAgentHelper.StoragePaths;
import com.sj4399.terrariapeaid.app.ui.moment.home.adapter.MomentImagePagerAdapter;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.widget.TaPhotoViewPager;
import com.sj4399.terrariapeaid.event.ExitEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 动态图片预览
 */

public class MomentImagePagerActivity extends BaseActivity {

    @BindView(R.id.viewpager_moment_image_pager)
    TaPhotoViewPager mVpImage;
    @BindView(R.id.rg_moment_image_pager)
    RadioGroup mRgIndicatorLayout;
    @BindView(R.id.btn_moment_item_save_image)
    Button mBtnSaveImgae;

    /**
     * Image URLs in display order; the pager position indexes this list, so the save button saves
     * mList.get(current page).
     */
    private ArrayList<String> mList;
    /**
     * Page opened first and also the dot checked at start, so it must lie within 0 to mList.size()
     * - 1.
     */
    private int mImageIndex;
    /**
     * Passed on to the adapter only; the saved file's extension is chosen from the URL instead.
     */
    private boolean mIsGif;
    private MomentImagePagerAdapter mPagerAdapter;
    private RadioButton[] mRbIndicator;

    /**
     * JPEG quality for the first compression pass in compressImage; 100 is the least lossy
     * setting.
     */
    private static final int IMAGE_QUALITY = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so these calls come ahead
        // of super.onCreate.
        getWindow().setBackgroundDrawable(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // When those extras are missing, the image is treated as not a GIF and index 0 is used;
        // the image list has no default.
        mList = extras.getStringArrayList("extra_moment_image_list");
        mIsGif = extras.getBoolean("extra_moment_image_isgif", false);
        mImageIndex = extras.getInt("extra_moment_image_index", 0);
    }

    @Override
    protected void initViewAndData() {
        initViewPager();
        initIndicator();
        initSaveImage();
    }

    private void initViewPager() {
        mPagerAdapter = new MomentImagePagerAdapter(this, mList, mIsGif);
        mVpImage.setAdapter(mPagerAdapter);
        mVpImage.setCurrentItem(mImageIndex);
    }

    /**
     * Adds one 10x10 pixel dot per image to the radio group, each with a 20 pixel left margin.
     */
    private void initIndicator() {
        int size = mList.size();
        mRbIndicator = new RadioButton[size];
        RadioButton rb;
        RadioGroup.LayoutParams params;
        for (int i = 0; i < size; i++) {
            rb = new RadioButton(this);
            rb.setBackgroundResource(R.drawable.widget_selector_bg_tip);
            params = new RadioGroup.LayoutParams(10, 10);
            params.leftMargin = 20;
            mRgIndicatorLayout.addView(rb, params);
            // The first dot is checked while building, and the check on mImageIndex below then
            // moves the selection, because a RadioGroup keeps only one of its buttons checked.
            if (i == 0) {
                rb.setChecked(true);
            }
            mRbIndicator[i] = rb;
        }
        mRbIndicator[mImageIndex].setChecked(true);

        mVpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dot in step with swipes; the pager position is the same index as in
                // mList.
                mRbIndicator[position].setChecked(true);
            }
        });

        for (int i = 0; i < mRbIndicator.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own index.
            final int position = i;
            mRbIndicator[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVpImage.setCurrentItem(position);
                }
            });
        }

        // A single image needs no indicator, so the whole group is hidden.
        if (size == 1) {
            mRgIndicatorLayout.setVisibility(View.GONE);
        }
    }

    private void initSaveImage() {
        RxViewUtil.subscribeThrottledClick(mBtnSaveImgae, new Action1<Object>() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackDynamicRelated(
                        MomentImagePagerActivity.this,
                        ResourceUtil.getString2(R.string.umeng_dynamic_save_picture)
                );
                // Looks at the activity one below this one on the stack; the extra person-center
                // event is sent only when that entry is a PersonHomeActivity.
                Activity activity = ActivityStack.getInstance().getActivity(ActivityStack.getInstance().getSize() - 2);
                if (activity instanceof PersonHomeActivity) {
                    AnalyticsManager.getInstance().trackPersonCenterPage(
                            MomentImagePagerActivity.this,
                            "保存图片"
                    );
                }

                // The URL is read at click time, so the image on the current page is the one
                // saved.
                final String imageUrl = mList.get(mVpImage.getCurrentItem());
                ServiceLocator.getMomentService().downloadMomentImage(imageUrl)
                        .map(new Func1<ResponseBody, String>() {
                            @Override
                            public String call(ResponseBody response) {
                                String imageName;
                                // The extension follows the URL: a name ending in .gif keeps .gif
                                // and anything else is saved as .jpg, named by the current time to
                                // the second.
                                if (imageUrl.endsWith(".gif")) {
                                    imageName = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss") + ".gif";
                                } else {
                                    imageName = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss") + ".jpg";
                                }
                                return writeResponseBodyToDisk(response, imageName);

                            }
                        })
                        .compose(RxSchedulers.<String>applySchedulers())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String url) {
                                showSaveResult(url);
                            }

                            private void showSaveResult(String url) {
                                // A null path from writeResponseBodyToDisk means the write failed,
                                // so the failure toast is shown.
                                if (url != null) {
                                    ToastUtils.show(MomentImagePagerActivity.this, "已保存到相册");
                                } else {
                                    ToastUtils.show(MomentImagePagerActivity.this, "保存失败");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Download and stream errors end up here and show the same failure
                                // toast.
                                ToastUtils.show(MomentImagePagerActivity.this, "保存失败");
                            }
                        });
            }
        });
    }

    /**
     * 图片保存到本地。保存到相册。
     * @param imageName 保存后的图片名称。
     */
    private String writeResponseBodyToDisk(ResponseBody body, String imageName) {
        // Stays null and is returned on every failure path.
        String imagePath = null;
        try {
            // mkdir creates only this one folder, so StoragePaths.path must already exist for the
            // file to be written.
            File folder = new File(StoragePaths.path, "image_moment");
            if (!folder.exists()) {
                folder.mkdir();
            }
            File imageFile = new File(folder, imageName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies the body in 4096-byte chunks until read returns -1 at end of stream; a
                // 10000-byte body takes reads of 4096, 4096 and 1808.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(imageFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                }

                // The file is flushed before getimage decodes it again from the same path.
                outputStream.flush();

                // The gallery gets a reduced copy from getimage, sampled toward 480x800 and then
                // compressed toward 100 KB, not the downloaded bytes; the full file stays in the
                // app folder.
                MediaStore.Images.Media.insertImage(
                        this.getContentResolver(),
                        getimage(imageFile.getAbsolutePath()), imageName, null);

                // 通知媒体扫描
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                return imageFile.getPath();
            } catch (IOException e) {
                e.printStackTrace();
                return imagePath;
            } finally {
                // Closing runs on success and on failure; an IOException from close escapes to the
                // outer catch, which then returns null even after a full write.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return imagePath;
        }
    }

    /**
     * 按 480*800 计算采样率读入图片，再进行质量压缩
     */
    public static Bitmap getimage(String srcPath) {
        // Decodes the same file in two passes: the first reads only the size, the second decodes
        // with the chosen sample size.
        final BitmapFactory.Options newOpts = new BitmapFactory.Options();
//开始读入图片，此时把options.inJustDecodeBounds 设为true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        final float hh = 800f;//这里设置高度为800f
        final float ww = 480f;//这里设置宽度为480f
//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example: 1920x1080 gives be = (int)(1920/480) = 4, about 480x270. A portrait 1080x1920
        // gives (int)(1920/800) = 2, about 540x960. A square image is scaled by its width.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at 1 or more for any computed value below 1.
        if (be <= 0) {
            be = 1;
        }
        // BitmapFactory uses a power of two at or below this value, so be = 3 decodes at half
        // size, the same as be = 2.
        newOpts.inSampleSize = be;//设置缩放比例
//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        final Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * 图片质量压缩
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteBufferOutputStream baos = new ByteBufferOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Quality steps down 90, 80, 70 and so on, one full re-encode per step, until the output
        // is at most 100 KB by integer division, that is under 103424 bytes. A 300 KB first pass
        // that falls to 150 KB at 90 and 95 KB at 80 ends after two retries.
        int options = 90;
        while (baos.getBytes().length / 1024 > 100) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.clear();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.getBytes());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is a new Bitmap decoded from the final JPEG bytes; this method does not
        // recycle the input bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_moment_image_pager;
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // Registered in mSubscriptionHelper along with the activity's other subscriptions; any
        // ExitEvent posted on the bus finishes this viewer.
        mSubscriptionHelper.add(
                RxBus.getInstance().subscribe(ExitEvent.class, new RxEventListener<ExitEvent>() {
                    @Override
                    public void onEvent(ExitEvent exitEvent) {
                        MomentImagePagerActivity.this.finish();
                    }
                })
        );
    }
}
