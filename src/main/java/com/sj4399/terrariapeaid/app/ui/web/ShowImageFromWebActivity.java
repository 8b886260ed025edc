/*
 * Opens one image, whose URL comes from the "extra_url" extra, full screen with pinch zoom, and
 * closes on any tap. Glide loads the image with a custom User-Agent header, and when the drawable
 * arrives the PhotoViewAttacher is updated to fit it.
 */
package com.sj4399.terrariapeaid.app.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sj4399.terrariapeaid.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageFromWebActivity extends Activity {
    private ImageView showImageView;
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ta4399_view_item_image_browser);
        initViews();
    }

    private void initViews() {
        Intent bundle = getIntent();
        picUrl = bundle.getStringExtra("extra_url");
        showImageView = (ImageView) findViewById(R.id.pv_show_image);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(showImageView);
        photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With a minimum scale of 1, the image cannot be zoomed out smaller than its FIT_CENTER
        // size.
        photoViewAttacher.setMinimumScale(1F);
        // A tap on the photo closes the viewer.
        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                ShowImageFromWebActivity.this.finish();
            }

            public void onOutsidePhotoTap() {
                ShowImageFromWebActivity.this.finish();
            }
        });
        // PhotoView 1.2.4 reports taps outside the photo to its view tap listener
        photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ShowImageFromWebActivity.this.finish();
            }
        });
        displayScaleImage(this, showImageView, picUrl, photoViewAttacher);

    }

    /**
     * Throws IllegalArgumentException when imageView is null. The attacher may be null, and then
     * no update happens.
     */
    public static void displayScaleImage(final Context context, final ImageView imageView, final String url, final PhotoViewAttacher photoViewAttacher) {

        if (imageView == null){
            throw new IllegalArgumentException("argument error");
        }
        // Every request for this image sends this fixed User-Agent header.
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("User-Agent", "app.4399.terrariapeaid").build());
        // A grey placeholder shows until the image loads.
        Glide.with(context).load(glideUrl).placeholder(R.color.grey).into(
                new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(bitmap, glideAnimation);
                        if (photoViewAttacher != null) {
                            // Makes the attacher recalculate its scaling for the new drawable's
                            // size; without this, zoom would use the placeholder's size.
                            photoViewAttacher.update();
                        }
                    }
                });

    }

}
