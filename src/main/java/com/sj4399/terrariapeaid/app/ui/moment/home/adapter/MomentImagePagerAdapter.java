/*
 * Pages through a list of image URLs as zoomable PhotoViews. URLs ending in ".gif" load through
 * the image loader manager and all others through Glide. Each page view is also its own key
 * object: instantiateItem adds and returns it, isViewFromObject compares by identity, and
 * destroyItem removes it. Every tap on a page posts an ExitEvent on the RxBus for subscribers to
 * handle. A confirm dialog can download the image at a position, write it into an "image_moment"
 * folder and report the outcome with a toast.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.ImageLoaderManager;
import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.config.UserAgentHelper;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.ExitEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import rx.functions.Action1;
import rx.functions.Func1;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MomentImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Both the page count and the page content come from this list, so it holds exactly one URL
     * per page.
     */
    private List<String> mImageUrl;
    private boolean mIsGif;

    public MomentImagePagerAdapter(Context context, List<String> imageUrls, boolean isGif) {
        mContext = context;
        mImageUrl = imageUrls;
        mIsGif = isGif;

    }

    @Override
    public int getCount() {
        return mImageUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String url = mImageUrl.get(position);
        final PhotoView imageView = new PhotoView(mContext);
        // The suffix check is case-sensitive and takes query strings into account, so "a.GIF" or
        // "a.gif?x=1" takes the Glide path.
        if (url.endsWith(".gif")) {
            ImageLoaderManager.getImageLoader().loadGifImage(mContext, imageView, url, null);
        } else {
            Glide.with(mContext).load(url).into(imageView);
        }
        // Taps on the photo and the outside-photo callback post the same ExitEvent, so where the
        // tap lands makes no difference.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                RxBus.getInstance().post(new ExitEvent());
            }

            public void onOutsidePhotoTap() {
                RxBus.getInstance().post(new ExitEvent());
            }
        });
        // PhotoView 1.2.4 reports taps outside the photo to its view tap listener
        imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                RxBus.getInstance().post(new ExitEvent());
            }
        });

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page fills the pager in both directions, and FIT_CENTER scales the whole image to
        // fit inside it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /**
     * 保存图片的dialog
     */
    private void showSaveImageDialog(final int position) {
        // The analytics event is recorded when the dialog opens, before the user confirms or
        // cancels.
        AnalyticsManager.getInstance().trackDynamicRelated(mContext,
                ResourceUtil.getString2(R.string.umeng_dynamic_save_picture));
        TaDialogFactory.confirmDialog(mContext, ResourceUtil.getString2(R.string.moment_image_issave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The URL is read only after the user confirms, so the list must still hold this
                // position at click time.
                final String url = mImageUrl.get(position);
                ServiceLocator.getMomentService().downloadMomentImage(url)
                        .map(new Func1<ResponseBody, String>() {
                            @Override
                            public String call(ResponseBody responseBody) {
                                String fileName;
                                if (url.endsWith(".gif")) {
                                    // Names carry the current time to the second, so two saves
                                    // within the same second get the same name and the later write
                                    // replaces the earlier file.
                                    fileName = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss") + ".gif";
                                } else {
                                    fileName = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss") + ".jpg";
                                }
                                // The disk write happens inside map, before the ioToMain
                                // transformer hands the resulting path to the subscriber.
                                return writeResponseBodyToDisk(responseBody, fileName);
                            }
                        })
                        .compose(RxSchedulers.<String>ioToMain())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String fileName) {
                                showResult(fileName);
                            }

                            private void showResult(String fileName) {
                                // A null path is how writeResponseBodyToDisk reports a failed
                                // read, write or close.
                                if (fileName != null) {
                                    ToastUtils.showToast(mContext, "已保存到相册 ");
                                } else {
                                    ToastUtils.showToast(mContext, "保存失败");
                                }

                            }
                        });

            }
        }).show();
    }

    private String writeResponseBodyToDisk(ResponseBody responseBody, String fileName) {
        String filePath = null;
        try {
            // mkdir creates only the last folder, so the storage path above it must already exist
            // for the file to open.
            File dir = new File(UserAgentHelper.StoragePaths.path, "image_moment");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File futureStudioIconFile = new File(dir, fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] fileReader = new byte[4096];

                long fileSize = responseBody.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                }

                outputStream.flush();
                // The path is set only after every chunk has been written and flushed, so an
                // IOException inside the loop leaves it null.
                filePath = futureStudioIconFile.getPath();

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }

        } catch (IOException e) {
            // Reached when closing a stream throws; the path is cleared even if the copy had
            // already finished.
            filePath = null;
        }
        return filePath;
    }


}
