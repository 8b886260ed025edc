/*
 * Wraps an inner RecyclerView adapter and shows it with added header views in front and at most
 * one footer row behind. Positions, view types and change notifications are translated between the
 * outer list and the inner one. The footer shows a state chosen by the show/hide methods: loading,
 * no more, error, empty or hidden. When load-more is enabled, OnLoadMoreListener is asked for the
 * next page in two cases: an idle scroll that reaches the last position, or the footer being bound
 * while the list cannot scroll up. mIsLoading allows only one pending request until the inner
 * adapter reports a change or showLoadMoreError runs.
 */
package com.a4399.axe.framework.widget.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部类
 */
public class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FooterRecyclerAdapter";

    /**
     * Header types start at HEADER_INIT_INDEX and rise by one per header, so three headers get
     * -1000, -999 and -998. The footer type lies far below them.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int HEADER_INIT_INDEX = -1000;
    /**
     * Each instance keeps its own list, so the types of one adapter's headers stay at its positions.
     */
    private List<Integer> mHeaderTypes = new ArrayList<>();

    /* --- footer 状态 --- */
    private static final int STATE_FOOTER_INVISIBLE = 0x00;  // 隐藏
    private static final int STATE_FOOTER_LOADING = 0x01;    // 加载中...
    private static final int STATE_FOOTER_NO_MORE = 0x02;    // 没有更多数据...
    private static final int STATE_FOOTER_NO_DATA = 0x03;    // 暂时没数据...
    private static final int STATE_FOOTER_ERROR = 0x04;      // 发生错误...
    private static final int STATE_FOOTER_EMPTY = 0x05;     // 啥都没有

    private RecyclerView.Adapter mInnerAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set on attach and cleared on detach. canScroll throws while it is null.
     */
    private RecyclerView mRecyclerView;
    private ArrayList<View> mHeaderViews = new ArrayList<>();

    private Context mContext;
    /**
     * Read only by bindFooterView and the scroll listener. Setting it alone does not redraw the
     * footer.
     */
    private int viewState = STATE_FOOTER_INVISIBLE;
    private View mFooterView;
    /**
     * -1 means no layout resource. A resource id here wins over mFooterView when the footer holder
     * is created.
     */
    private int mFooterResId = -1;
    private String mEmptyTipsText;

    /**
     * True from the moment onLoadMore is called until the inner adapter reports any change or
     * showLoadMoreError runs. While it is true, neither trigger asks again.
     */
    private boolean mIsLoading = false;
    /**
     * Both load triggers need this flag. showMoreLoading is the only show method that sets it to
     * true.
     */
    private boolean isLoadMoreEnabled = false;
    /**
     * Decides whether the footer row exists at all. Toggling it changes getItemCount by one.
     */
    private boolean isVisableFooter = false;

    public FooterRecyclerAdapter(@NonNull RecyclerView.Adapter adapter) {
        super();
        registerAdapter(adapter);
    }

    public FooterRecyclerAdapter(@NonNull RecyclerView.Adapter adapter, @LayoutRes int footerResId) {
        super();
        registerAdapter(adapter);
        this.mFooterResId = footerResId;
    }

    public FooterRecyclerAdapter(@NonNull RecyclerView.Adapter adapter, View footerView) {
        super();
        registerAdapter(adapter);
        this.mFooterView = footerView;
    }

    /**
     * Each constructor calls this first, so a null inner adapter fails at construction time.
     */
    private void registerAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter can not be null!");
        }
        this.mInnerAdapter = adapter;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        if (view == null) throw new RuntimeException("header is null");
        // The type is the header's index plus HEADER_INIT_INDEX, taken at the moment it is added.
        // The first header gets -1000 and the second -999.
        mHeaderTypes.add(mHeaderViews.size() + HEADER_INIT_INDEX);
        mHeaderViews.add(view);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        // There is a footer row only while it is visible; a hidden footer does not take a
        // position.
        return isVisableFooter ? 1 : 0;
    }

    public boolean isHeader(int position) {
        // Headers fill the first positions. With 2 headers, positions 0 and 1 are headers.
        return getHeaderViewsCount() >= 0 && position < mHeaderViews.size();
    }

    private boolean isHeaderType(int viewType) {
        return mHeaderViews.size() > 0 && mHeaderTypes.contains(viewType);
    }

    public View getHeaderViewByType(int viewType) {
        if (!isHeaderType(viewType)) {
            return null;
        }
        // Turns the type back into a list index. Type -999 minus -1000 gives index 1.
        return mHeaderViews.get(viewType - HEADER_INIT_INDEX);
    }

    public View getHeaderView() {
        if (getHeaderViewsCount() > 0) {
            return mHeaderViews.get(0);
        } else {
            return null;
        }
    }

    /**
     * HeaderViews
     */
    public ArrayList<View> getHeaderViews() {
        return mHeaderViews;
    }

    public void removeHeaderView() {
        // Removes only the first header view.
        if (getHeaderViewsCount() > 0) {
            View header = getHeaderView();
            mHeaderViews.remove(header);
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderViews() {
        if (getHeaderViewsCount() > 0) {
            mHeaderViews.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Header types are checked first, then the footer type. Every other type is created by the
        // inner adapter.
        if (isHeaderType(viewType)) {
            viewHolder = new HeaderHolder(getHeaderViewByType(viewType));
        } else if (viewType == TYPE_FOOTER) {
            mContext = parent.getContext();
            // When a resource id is set, the layout is inflated again each time a footer holder is
            // created, and the result replaces mFooterView.
            if (mFooterResId != -1) {
                mFooterView = LayoutInflater.from(mContext).inflate(mFooterResId, parent, false);
            }
            if (mFooterView != null) {
                viewHolder = new FooterHolder(mFooterView);
            } else {
                // With no custom footer, the default footer layout from this package is used.
                View footerView = LayoutInflater.from(mContext).inflate(R.layout.af_recycler_item_footer, parent, false);
                viewHolder = new FooterHolder(footerView); // 默认的
            }
        } else {
            viewHolder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header views arrive already built, so there is nothing to bind.
        if (holder instanceof HeaderHolder) {
            return;
        }
        if (holder instanceof FooterHolder) {
            // If the footer is bound while the list cannot scroll upward, the content fits on
            // screen and no idle-scroll event will follow. The load is requested here instead,
            // unless one is still pending.
            if (isLoadMoreEnabled && !mIsLoading && !canScroll() && mOnLoadMoreListener != null) {
                mIsLoading = true;
                mOnLoadMoreListener.onLoadMore(isLoadMoreEnabled);
            }
            bindFooterView((FooterHolder) holder);
            return;
        }
        // Outer positions are shifted back past the headers. With 2 headers, position 5 binds
        // inner item 3.
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
    }

    /**
     * 数量 & position
     */
    @Override
    public int getItemCount() {
        // 10 inner items, 2 headers and a visible footer give 13 rows.
        return mInnerAdapter.getItemCount() + getHeaderViewsCount() + getFooterViewsCount();
    }

    public boolean isFooter(int position) {
        // With 13 rows and a footer, footerStart is 12, so only position 12 is the footer.
        int footerStart = getItemCount() - getFooterViewsCount();
        return getFooterViewsCount() > 0 && position >= footerStart;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isHeader(position)) {
            // The position is the header index, so its type is the one stored for that index.
            viewType = mHeaderTypes.get(position);
        } else if (isFooter(position) && isVisableFooter) {
            viewType = TYPE_FOOTER;
        } else {
            // Every position that is not a header or the footer maps to an inner position, offset
            // by the header count.
            position = position - getHeaderViewsCount();
            viewType = mInnerAdapter.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * 底部
     */
    public boolean canScroll() {
        if (mRecyclerView == null) {
            throw new NullPointerException("mRecyclerView is null, you should setAdapter(recyclerAdapter);");
        }
        // Direction -1 asks whether the list can still scroll toward the top. False means it is at
        // the top, or the content fits on screen.
        return ViewCompat.canScrollVertically(mRecyclerView, -1);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    public void setFooterView(@LayoutRes int footerResId) {
        mFooterResId = footerResId;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void bindFooterView(FooterHolder viewHolder) {
        // Each bind first resets the sub-views: icon and empty layout hidden, message layout
        // shown. The state then adjusts them, because holders can be reused across states.
        viewHolder.mIconImage.setVisibility(View.GONE);
        viewHolder.mEmptyTips.setVisibility(View.GONE);
        viewHolder.mMessageTips.setVisibility(View.VISIBLE);

        switch (viewState) {
            case STATE_FOOTER_INVISIBLE:
                // The hidden state hides the whole row and leaves its text as it was.
                setFooterText(viewHolder, -1, false);
                break;
            case STATE_FOOTER_LOADING:
                setFooterText(viewHolder, R.string.footer_loading, true);
                break;
            case STATE_FOOTER_NO_MORE:
                setFooterText(viewHolder, R.string.footer_no_more, true);
                break;
            case STATE_FOOTER_NO_DATA:
                setFooterText(viewHolder, R.string.footer_no_data, true);
                break;
            case STATE_FOOTER_ERROR:
                setFooterText(viewHolder, R.string.footer_error, true);
                break;
            case STATE_FOOTER_EMPTY:
                // The empty state swaps the message layout for the empty layout and shows the text
                // passed to showEmpty.
                viewHolder.mMessageTips.setVisibility(View.GONE);
                viewHolder.mEmptyTips.setVisibility(View.VISIBLE);
                setFooterText(viewHolder, mEmptyTipsText, true);
                break;
            default:
                // Any value outside the known states hides the row, just as the hidden state does.
                viewHolder.itemView.setVisibility(View.GONE);
                setFooterText(viewHolder, -1, false);
                break;
        }
    }

    /**
     * A resId of -1 keeps the previous text and changes only the row's visibility.
     */
    private void setFooterText(FooterHolder holder, int resId, boolean isVisible) {
        if (resId != -1) {
            holder.mMessageText.setText(resId);
        }
        holder.itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null text keeps the previous empty text and changes only the row's visibility.
     */
    private void setFooterText(FooterHolder holder, String text, boolean isVisible) {
        if (text != null) {
            holder.mEmptyText.setText(text);
        }
        holder.itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The scroll listener drives load-more. In a grid the footer takes a whole row, while
        // other positions keep the previous span lookup or span 1. The inner adapter's observer is
        // registered unless this adapter is still attached to another RecyclerView.
        if (mRecyclerView == null) {
            mInnerAdapter.registerAdapterDataObserver(mDataObserver);
        }
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup that was in place before is captured here, so rows that are not the
            // footer keep their earlier span sizes.
            GridLayoutManager.SpanSizeLookup originalSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return originalSizeLookup != null ? originalSizeLookup.getSpanSize(position) : 1;
                    }
                }
            });
        }
    }

    /**
     * Takes away the footer row and turns load-more off, so neither trigger fires.
     */
    public void hideMoreView() {
        isVisableFooter = false;
        setLoadMoreEnabled(false);
        setState(STATE_FOOTER_INVISIBLE);
        notifyDataSetChanged();
    }

    /**
     * This is the only state in which the scroll trigger loads, because it checks both the flag
     * and STATE_FOOTER_LOADING. mIsLoading is not reset here.
     */
    public void showMoreLoading() {
        isVisableFooter = true;
        setLoadMoreEnabled(true);
        setState(STATE_FOOTER_LOADING);
        notifyDataSetChanged();
    }

    /**
     * Leaves the footer showing its message with load-more off, so scrolling to the bottom asks
     * for nothing more.
     */
    public void showNoMoreData() {
        isVisableFooter = true;
        setLoadMoreEnabled(false);
        setState(STATE_FOOTER_NO_MORE);
        notifyDataSetChanged();
    }

    /**
     * The tips text is stored before the refresh, so bindFooterView can show it in the empty
     * layout.
     */
    public void showEmpty(String emptyTips) {
        isVisableFooter = true;
        mEmptyTipsText = emptyTips;
        setLoadMoreEnabled(false);
        setState(STATE_FOOTER_EMPTY);
        notifyDataSetChanged();
    }

    public void showLoadMoreError() {
        // The failed load is no longer pending.
        mIsLoading = false;
        isVisableFooter = true;
        setLoadMoreEnabled(false);
        setState(STATE_FOOTER_ERROR);
        notifyDataSetChanged();
    }

    /**
     * Only stores the state; the callers follow it with notifyDataSetChanged so the footer is
     * rebound.
     */
    protected void setState(int state) {
        this.viewState = state;
    }

    /**
     * LayoutManager 相关的东西
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only when a scroll comes to rest, load-more is on and no request is pending.
            if (!getLoadMoreEnabled() || mIsLoading || newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            if (mOnLoadMoreListener != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                boolean isBottom = false;
                if (layoutManager instanceof LinearLayoutManager) {
                    // The count includes the headers and the footer. With 13 rows, a last visible
                    // position of 12 counts as the bottom.
                    isBottom = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggerLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // A staggered grid reports one last visible position per span, so the largest
                    // of them is compared.
                    int[] lastPositions = new int[staggerLayoutManager.getSpanCount()];
                    staggerLayoutManager.findLastVisibleItemPositions(lastPositions);
                    isBottom = last(lastPositions) >= layoutManager.getItemCount() - 1;
                } else {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    isBottom = gridLayoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
                }
                // The scroll listener also needs a non-empty list and the loading state, so error
                // or no-more states do not trigger a load.
                if (layoutManager.getItemCount() > 0 && isBottom && viewState == STATE_FOOTER_LOADING) {
                    mIsLoading = true;
                    mOnLoadMoreListener.onLoadMore(isLoadMoreEnabled);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Returns the largest value; [7, 9, 8] gives 9. The array must not be empty.
     */
    private static int last(int[] lastPositions) {
        int last = lastPositions[0];
        for (int value : lastPositions) {
            if (value > last) {
                last = value;
            }
        }
        return last;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removes the scroll listener and the observer added on attach.
        recyclerView.removeOnScrollListener(mOnScrollListener);
        // mRecyclerView is cleared, so the next attach registers the observer again.
        mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        mRecyclerView = null;
    }

    /**
     * 监听器
     */
    public void setLoadMoreListener(OnLoadMoreListener listener) {
        // The listener can be replaced or set to null at any time; both triggers check it for null
        // before calling it.
        this.mOnLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Only stores the flag. No rows are refreshed, and the footer state is left as it is.
        isLoadMoreEnabled = enabled;
    }

    public boolean getLoadMoreEnabled() {
        return isLoadMoreEnabled;
    }

    /**
     * Each inner change is forwarded to this adapter, its positions moved past the headers, and
     * clears mIsLoading, so the next idle scroll at the bottom may load again.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
            mIsLoading = false;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            mIsLoading = false;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
            mIsLoading = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The footer is refreshed too, so a list that is still short loads the next page.
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            notifyFooterHolderChanged();
            mIsLoading = false;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // A removal refreshes every row instead of a ranged notify, so the footer and all
            // shifted positions are rebound.
            notifyDataSetChanged();
            mIsLoading = false;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both positions are shifted past the headers in the same way as the other range
            // notifications.
            notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
            mIsLoading = false;
        }
    };

    private void notifyFooterHolderChanged() {
        // With no inner items everything is refreshed. Otherwise the footer is refreshed when it
        // is shown, else the last inner item. For 2 headers and 10 items that is index 12 with the
        // footer and 11 without.
        int itemCount = mInnerAdapter.getItemCount();
        // 这里要做一下刷新处理，判断是否是初次添加元素
        // 没有元素时刷新总数据
        if (itemCount == 0) {
            notifyDataSetChanged();
        } else {
            if (isVisableFooter) {
                notifyItemChanged(getHeaderViewsCount() + itemCount);
            } else {
                notifyItemChanged(getHeaderViewsCount() + itemCount - 1);
            }
        }
    }

    public interface OnLoadMoreListener {
        /**
         * At both call sites in this class the argument is the load-more flag, and both paths
         * require it to be true first.
         */
        void onLoadMore(boolean enable);
    }

    /**
     * Header Holder
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        /**
         * A plain holder for a ready-made header view.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer Holder
     */
    static class FooterHolder extends RecyclerView.ViewHolder {

        public TextView mMessageText; // 正常显示的提示文字
        public TextView mEmptyText; // 空状态的提示文字
        public ImageView mIconImage; // 图标
        public RelativeLayout mMessageTips; // 正常显示的
        public RelativeLayout mEmptyTips; // 空状态的布局

        public FooterHolder(View itemView) {
            super(itemView);
            // In a staggered grid the footer is set to span every column. GridLayoutManager gets
            // the same result from the span lookup set on attach.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }

            // A custom footer view must contain views with these ids and types, because
            // bindFooterView uses them without null checks.
            mMessageText = (TextView) itemView.findViewById(R.id.text_recycler_footer_message);
            mIconImage = (ImageView) itemView.findViewById(R.id.icon_recycler_footer_message);
            mMessageTips = (RelativeLayout) itemView.findViewById(R.id.recycler_footer_message);
            mEmptyTips = (RelativeLayout) itemView.findViewById(R.id.empty_recycler_footer_content);
            mEmptyText = (TextView) itemView.findViewById(R.id.empty_recycler_footer_text);
        }
    }
}
