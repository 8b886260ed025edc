/*
 * Lays out a capped number of images as a grid of equal square cells, with one ImageView child for
 * each shown item, created through the adapter. setImagesData picks the row and column counts,
 * adds or removes children to match and stores the list. onMeasure then sizes the cells from the
 * available width, and onLayout positions each child and asks the adapter to draw its item.
 * ImageViews are cached by index in mImageViewList, so a later, longer list reuses them. The
 * adapter must be set before any data is given.
 */
package com.sj4399.terrariapeaid.app.widget.nineimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sj4399.terrariapeaid.R;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    /**
     * 默认(最多9张，每行3个)
     */
    public static final int STYLE_GRID = 0;
    /**
     * 填充(最多9张，每行3个，可填充)
     */
    public static final int STYLE_FILL = 1;

    /**
     * Creates, draws and handles clicks for the child views; without it no children can be
     * created.
     */
    private NineGridImageViewAdapter<T> mAdapter;
    /**
     * Optional extra click callback, called after the adapter's own click handler.
     */
    private ItemImageClickListener<T> mItemImageClickListener;

    //记录imageview
    private List<ImageView> mImageViewList = new ArrayList<>();

    /**
     * Last non-empty list accepted by setImagesData; while it is null, setImagesData takes its
     * first-time branch.
     */
    private List<T> mImgDataList;

    //行和列
    private int mRowCount;
    /**
     * Set together with mRowCount by calculateGridParam in setImagesData, then read by measuring
     * and layout.
     */
    private int mColumnCount;

    //图片间隔
    private int mGap;
    //单张图片时的大小
    private int mSingleImgSize;
    //总共的显示样式
    private int mShowStyle;
    //如果是每行3个的那种，最多显示的图片数
    private int mMaxSize;
    /**
     * Edge length in pixels of every square cell, computed in onMeasure and used by
     * layoutChildrenView.
     */
    private int mGridSize;

    public NineGridImageView(Context context) {

        this(context, null);
    }

    /**
     * Reads attributes: the gap defaults to 0, the single image size to -1 (which onMeasure treats
     * as unset), the show style to STYLE_GRID and the maximum count to 9.
     */
    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineGridImageView);
        mGap = (int) array.getDimension(0, 0);
        mSingleImgSize = array.getDimensionPixelSize(3, -1);
        mShowStyle = array.getInt(2, STYLE_GRID);
        mMaxSize = array.getInt(1, 9);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        //计算宽度
        int totalWidth = measureWidth - getPaddingLeft() - getPaddingRight();

        // Three cases: with no data the view reports a square of the full given width; one image
        // with a single size set uses that size capped at the usable width (500 wanted in 300
        // usable gives 300); otherwise the usable width is shared by mColumnCount cells.
        if (mImgDataList == null || mImgDataList.size() <= 0) {
            //没有图片
            setMeasuredDimension(measureWidth, measureWidth);
            return;
        } else if (mImgDataList.size() == 1 && mSingleImgSize != -1) {
            //如果只有一张图并设置了单张图大小，那么使用单张的大小，否则都用九宫格布局
            mGridSize = mSingleImgSize > totalWidth ? totalWidth : mSingleImgSize;
        } else {
            //给imageview设置固定的scaletype
            mImageViewList.get(0).setScaleType(ImageView.ScaleType.CENTER_CROP);

            //以每行最多的图片数算
            mGridSize = (totalWidth - mGap * (mColumnCount - 1)) / mColumnCount;
        }

        // Example: usable width 300, gap 6 and three columns give cells of (300 - 12) / 3 = 96,
        // and two rows then need 96 * 2 + 6 = 198 pixels plus vertical padding. The measured width
        // is always the full given width.
        int totalHeight = mGridSize * mRowCount + mGap * (mRowCount - 1)
                + getPaddingTop() + getPaddingBottom();

        //设置宽度和高度
        setMeasuredDimension(measureWidth, totalHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored; children are placed from the padding, mGridSize and
        // mColumnCount.
        layoutChildrenView();
    }

    /**
     * 摆放九宫格的图片
     */
    private void layoutChildrenView() {

        if (mImgDataList == null)
            return;

        // Children beyond the cap were never added, so the loop stops at the capped count.
        int childrenCount = getNeedShowCount(mImgDataList.size());

        //遍历摆放图片
        for (int i = 0; i < childrenCount; i++) {
            ImageView childView = (ImageView) getChildAt(i);

            if (mAdapter != null) {
                // Images are bound here on every layout pass, not when data is set, so each
                // requestLayout binds them again.
                mAdapter.displayImage(getContext(), childView, mImgDataList.get(i));
            }

            //计算当前图片的行列
            int rowIndex = i / mColumnCount;
            // Row-major placement: with three columns, index 4 goes to row 1, column 1, so left =
            // paddingLeft + 1 * (96 + 6) = paddingLeft + 102.
            int columnIndex = i % mColumnCount;

            //计算左右上下
            int left = getPaddingLeft() + columnIndex * (mGridSize + mGap);
            int right = left + mGridSize;
            int top = getPaddingTop() + rowIndex * (mGridSize + mGap);
            int bottom = top + mGridSize;

            childView.layout(left, top, right, bottom);

        }
    }

    /**
     * 添加多图展示
     */
    public void setImagesData(List imgDataList) {

        // A null or empty list hides the view and keeps the previous list and children.
        if (imgDataList == null || imgDataList.isEmpty()) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);

        // Rows and columns come from the capped count, e.g. 12 items with a maximum of 9 give 9
        // cells in 3 rows of 3.
        int oldShowCount = getNeedShowCount(imgDataList.size());
        int[] oArr = calculateGridParam(oldShowCount, mShowStyle);
        mRowCount = oArr[0];
        mColumnCount = oArr[1];

        //新旧数量一样时，不做重复添加
        if (mImgDataList == null) {
            // First call: adds one child per shown item; capping the already capped count leaves
            // it unchanged.
            int newShowCount = getNeedShowCount(oldShowCount);
            for (int i = 0; i < newShowCount; i++) {
                ImageView oChildView = getImageView(i);
                if (oChildView == null) {
                    // Without an adapter no view can be made, so this returns before the list is
                    // stored and nothing gets laid out.
                    return;
                }

                addView(oChildView, generateDefaultLayoutParams());
            }
        } else {
            // The current child count is compared with the capped new count. Surplus children
            // are removed from the end, missing ones appended; existing children are kept.
            int originaldataSize = getChildCount();
            int currentNewSize = getNeedShowCount(oldShowCount);
            int moreViewNumber = currentNewSize - originaldataSize;
            if (moreViewNumber > 0) {//需要添加View
                for (int i = originaldataSize; i < currentNewSize; i++) {
                    final ImageView oChildView = getImageView(i);
                    if (oChildView == null) {
                        return;
                    }
                    addView(oChildView, generateDefaultLayoutParams());
                }
            } else if (moreViewNumber < 0) { //需要删除View
                removeViews(currentNewSize, -moreViewNumber);
            }

        }
        // Stored only after the children match, and click handlers read this field at tap time, so
        // they see the new list.
        mImgDataList = imgDataList;
        //计算后重新摆放
        requestLayout();
    }

    /**
     * 获取显示的数量
     *
     * @param size 有多少就显示多少
     * @return int 显示的数量
     */
    private int getNeedShowCount(int size) {
        // A maximum of zero or below disables the cap.
        if (mMaxSize > 0 && size > mMaxSize) {
            size = mMaxSize;
        }
        return size;
    }

    /**
     * 获取ImageView
     * index 位置
     * ImageView
     */
    private ImageView getImageView(final int index) {
        ImageView iv = null;
        // Views are cached by position: a removed child keeps its cache entry and is re-added for
        // the same index later.
        if (index < mImageViewList.size()) {
            //初始化过的image view，直接用
            iv = mImageViewList.get(index);
        } else if (mAdapter != null) {
            //新创建一个image view
            iv = mAdapter.createImageView(getContext());
            mImageViewList.add(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is fixed when the view is created, while the list is read at click
                    // time, so a click refers to the current data.
                    mAdapter.onImageClick(getContext(), (ImageView) v, index, mImgDataList);
                    if (mItemImageClickListener != null) {
                        mItemImageClickListener.onItemImageClick(
                                NineGridImageView.this.getContext(), (ImageView) v, index, mImgDataList);
                    }
                }
            });
        } else {
            Log.e("NineGirdImageView", "Your must set a " +
                    "NineGridImageViewAdapter for NineGirdImageView");
        }
        return iv;
    }

    /**
     * 根据图片总数判断显示的行列数
     * count 显示的总数
     * showStyle图片显示的风格
     * int[] 0:行数 1:列数
     */
    protected static int[] calculateGridParam(int count, int showStyle) {
        // FILL examples: 2 items give 1 row of 2, 3 or 4 items give 2 by 2, and 7 items give 3
        // rows of 3. GRID always uses 3 columns, so 2 items take one row with the third cell
        // empty.
        int[] param = new int[2];
        switch (showStyle) {
            case STYLE_FILL:
                if (count < 3) {
                    param[0] = 1;
                    param[1] = count;
                } else if (count <= 4) {
                    param[0] = 2;
                    param[1] = 2;
                } else {
                    param[0] = count % 3 == 0 ? (count / 3) : (count / 3 + 1);
                    param[1] = 3;
                }
                break;
            case STYLE_GRID:
            default:
                // Rows are count / 3 rounded up: 7 gives 7 / 3 + 1 = 3.
                param[0] = count % 3 == 0 ? (count / 3) : (count / 3 + 1);
                param[1] = 3;
                break;
        }
        return param;
    }

    /**
     * 设置adapter进行图片加载
     */
    public void setAdapter(NineGridImageViewAdapter adapter) {
        // Must be set before setImagesData, since children are only created through it.
        mAdapter = adapter;
    }

    /**
     * These setters only store values: the gap applies on the next measure, while the style and
     * maximum size apply on the next setImagesData.
     */
    public void setGap(int gap) {
        mGap = gap;
    }

    public void setShowStyle(int showStyle) {
        mShowStyle = showStyle;
    }

    public void setSingleImgSize(int singleImgSize) {
        mSingleImgSize = singleImgSize;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageClickListener) {
        this.mItemImageClickListener = itemImageClickListener;
    }
}
