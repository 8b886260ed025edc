/*
 * Shows recommended search keywords for one search type as tappable tags, and posts a SearchEvent
 * carrying the type and the tapped keyword on the RxBus. The keywords come from
 * SearchRecommendPresenter through showNewListData. The last non-empty list is kept in static
 * fields together with its type, so a later fragment for the same type draws the tags again
 * without a request. An empty result hides the tips text and asks the host SearchMainActivity to
 * show the keyboard.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpSimpleFragment;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.event.SearchEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 推荐搜索Fragment
 */
public class SearchRecommendFragment extends MvpSimpleFragment implements SearchMainContract.View {

    @BindView(R.id.recommend_search_tips_text)
    TextView mTextTips;
    @BindView(R.id.recommend_search_tagview)
    TagFlowLayout mSearchTagview;

    private String mType;
    /**
     * Type that the keywords in mRemdata belong to. Being static, it is shared by every instance
     * and outlives any one fragment.
     */
    private static String mRemType;

    private static List<String> mRemdata;

    /**
     * The type travels in the arguments under "extra_type", the key that getBundleExtras reads
     * back.
     */
    public static SearchRecommendFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        SearchRecommendFragment fragment = new SearchRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mType = extras.getString("extra_type");
    }

    @Override
    protected View getLoadingTargetView() {
        return mContext.findViewById(R.id.recommend_search_loadingview);
    }

    @Override
    protected void initViewAndData() {
        // Cached tags are reused only when they exist and belong to this fragment's type. For
        // example, a cache filled for type "1" is drawn directly by a later fragment of type "1".
        // A fragment of type "2" records "2" as the cached type and requests its own list.
        if (mRemdata != null && !mRemdata.isEmpty() && mType.equals(mRemType)) {
            mTextTips.setVisibility(View.VISIBLE);
            initTagAdapter(mRemdata);
        } else {
            mRemType = mType;
            onLazyLoadData();
        }
    }

    /**
     * Builds a fresh adapter over the given list on each call. The click listener reads the same
     * list, so a tag's position maps straight to its keyword.
     */
    private void initTagAdapter(final List<String> tags) {
        mSearchTagview.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.ta4399_text_video_detail_label, null);
                tagTextView.setText(s);
                return tagTextView;
            }
        });
        mSearchTagview.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                RxBus.getInstance().post(new SearchEvent(mType, tags.get(position)));
                return false;
            }
        });
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_search_recommend;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter keeps this type for all of its requests, so mType must already hold the
        // argument when this runs.
        return new SearchRecommendPresenter(mType);
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void showMoreData(List<String> models) {
    }

    @Override
    public void showNewListData(List<String> newData) {
        // The cast requires the host to be SearchMainActivity. Only a non-empty list replaces the
        // shared cache.
        if (newData.isEmpty()) {
            mTextTips.setVisibility(View.GONE);
            ((SearchMainActivity) mContext).showKeyboard();
        } else {
            mTextTips.setVisibility(View.VISIBLE);
            mRemdata = newData;
            initTagAdapter(mRemdata);
        }
    }

    @Override
    public void showHaveMoreView() {
    }

    @Override
    public void showLoadMoreError() {
    }

    @Override
    public void showNoMoreView() {
    }

    @Override
    public void showEmptyView(String msg) {
    }


    @Override
    public void onReloadWhenError() {
    }

    @Override
    public void disableLoadMore() {

    }

    @Override
    public void loadCompleted() {

    }
}
