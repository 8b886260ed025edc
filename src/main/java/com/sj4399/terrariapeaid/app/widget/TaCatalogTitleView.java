/*
 * Title bar inflated from a layout, with an indicator image, a title and an error message. Title
 * and error text may come from XML attributes at construction. After that, setTitle changes the
 * text and optionally the image, and showErrorMsg and hideErrorMsg set the error text and switch
 * its visibility.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.a4399.axe.framework.tools.util.StringUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.ViewHelper;

/**
 * Description：自定义View：显示带有列表标题
 */
public class TaCatalogTitleView extends RelativeLayout {
    private ImageView mIndicateImage;
    private TextView mTitleText;
    private TextView mErrorText;
    private String title;
    private String error;

    public TaCatalogTitleView(Context context) {
        this(context, null);
    }

    public TaCatalogTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaCatalogTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The other constructors delegate to the three-argument one, so every instance inflates its
     * layout exactly once, here.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TaCatalogTitleView);
            // Index 1 is read as the title and index 0 as the error. These indexes depend on the
            // attribute order in the styleable array.
            title = ta.getString(1);
            error = ta.getString(0);
            // recycle returns the TypedArray to the shared pool, so it must come after both reads.
            ta.recycle();
        }
        inflate(context, R.layout.ta4399_view_title_with_error, this);
        mIndicateImage = ButterKnife.findById(this, R.id.img_view_catalog_title_tag);
        mTitleText = ButterKnife.findById(this, R.id.text_view_catalog_title_name);
        mErrorText = ButterKnife.findById(this, R.id.text_view_catalog_title_error);
        // A missing or empty attribute leaves the text from the layout unchanged.
        if (!StringUtil.isEmpty(title)) {
            mTitleText.setText(title);
        }
        if (!StringUtil.isEmpty(error)) {
            mErrorText.setText(error);
        }
    }

    public void showErrorMsg(String error, boolean isShow) {
        if (mErrorText != null) {
            mErrorText.setText(error);
        }
        showErrorMsg(isShow);
    }

    /**
     * GONE takes the error out of the layout, so neighbouring views in the RelativeLayout can
     * reflow; INVISIBLE would keep its space.
     */
    public void showErrorMsg(boolean isShow) {
        if (mErrorText != null) {
            if (isShow) {
                mErrorText.setVisibility(VISIBLE);
            } else {
                mErrorText.setVisibility(GONE);
            }
        }
    }

    public void hideErrorMsg() {
        showErrorMsg(false);
    }

    public void setTitle(String title, Drawable drawable) {
        mTitleText.setText(title);
        // A null drawable keeps the current indicator image, which is what the one-argument
        // setTitle relies on.
        if (null != drawable) {
            ViewHelper.setDrawable(this.mIndicateImage, drawable);
        }
    }

    public void setTitle(String title) {
        setTitle(title, null);
    }
}
