package com.a4399.axe.framework.ui.widget.slider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.io.File;

/**
 * Slider view
 */
public abstract class BaseSliderView {
    protected Context context;
    /**
     * Both resource ids stay 0 until their setters are called.
     */
    protected int errorResId;
    protected int emptyResId;
    /**
     * -1 means no resource has been set. setUrl checks it.
     */
    protected int sourceResId = -1;
    protected OnSliderClickListener clickListener;
    protected String url;
    protected File file;
    private Bundle bundle;

    /**
     * Constructor
     *
     * @param context Context
     */
    public BaseSliderView(Context context) {
        this.context = context;
    }

    /**
     * 错误
     */
    public BaseSliderView setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    /**
     * 空
     */
    public BaseSliderView setEmptyResId(int emptyResId) {
        this.emptyResId = emptyResId;
        return this;
    }

    /**
     * the image url of the network resource to be shown
     */
    public BaseSliderView setUrl(String url) {
        // Only one image source is allowed per slider: the URL is refused once a file or a
        // resource (sourceResId other than -1) has been set.
        if (file != null || sourceResId != -1) {
            throw new IllegalStateException("Call multi image function," +
                    "you only have permission to call it once");
        }
        this.url = url;
        return this;
    }

    /**
     * Sets the content information of a slider image
     */
    public BaseSliderView setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Set the setOnSliderClickListener event for Slider
     */
    public BaseSliderView setOnSliderClickListener(OnSliderClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * When subclass inherit BaseSliderVie other than ImageSliderView are required
     * set this one before returned so as to hold click listener property
     *
     * @param targetView A single slider view
     */
    protected void bindClickListener(final View targetView) {
        // The listener and the bundle are read when the click happens, so setting them after
        // getView() still takes effect. Nothing happens while no listener is set.
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View finalV) {
                if (clickListener != null) {
                    clickListener.onSliderClick(getBundle());
                }
            }
        });
    }

    /**
     * the extended class have to implement getView(), which is responsible for showing image
     */
    public abstract View getView();

    /**
     * Click listener for slider items
     */
    public interface OnSliderClickListener {
        /**
         * Receives the bundle set on the clicked slider, which may be null.
         */
        void onSliderClick(Bundle bundle);
    }
}
