/*
 * Shows one album's videos in a refreshable list with a banner header, and colors the host toolbar
 * to match the banner. The presenter is built from the album key in the arguments. Refresh and
 * load-more calls go to the presenter, which calls back showBanner, showNewListData and
 * showMoreData. The banner color is kept in mRemColor; a scroll listener switches the toolbar to
 * the default color when row 1 becomes first visible and back to the banner color at row 0. The
 * context is cast to AlbumListActivity throughout, so the fragment only works inside that
 * activity.
 */
package com.sj4399.terrariapeaid.app.ui.video.album;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.colordraw.ColorPaletteExtractor;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoAlbumEntity;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

public class AlbumListFragment extends MvpRefreshListFragment<AlbumListContract.AlbumListBasePresenter>
        implements AlbumListContract.View {

    /**
     * Album key read from "extra_type"; the presenter treats "999" as the newest-videos list.
     */
    private String mType;
    private AlbumListAdapter mAdapter;
    private ImageView mBannerImg;
    private TextView mIntroduction;
    private RelativeLayout mBannerContent;
    /**
     * First visible position last seen by the scroll listener, so colors change only when that
     * position moves.
     */
    private int mRemPostion;
    private int mDefaultColor;
    /**
     * Color last passed to changeToolBarColor; the scroll listener skips resetting the toolbar
     * when it already equals the default.
     */
    private int mCurColor;
    private ObjectAnimator objectAnimator;
    /**
     * Banner color; 0 means no banner color is known yet, and the scroll listener then does not
     * restore one at the top.
     */
    private int mRemColor;

    public static AlbumListFragment newInstance(String url) {
        AlbumListFragment videoTabListFragment = new AlbumListFragment();
        Bundle bundle = new Bundle();
        // Stored under "extra_type", the key getBundleExtras reads back.
        bundle.putString("extra_type", url);
        videoTabListFragment.setArguments(bundle);
        return videoTabListFragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        mDefaultColor = getResources().getColor(R.color.colorPrimary);
        // Inflated without a parent; showBanner later adds mBannerContent, not this root, as the
        // list header.
        View view = mContext.getLayoutInflater().inflate(R.layout.ta4399_fragment_video_album_header, null);
        mBannerImg = (ImageView) view.findViewById(R.id.video_album_banner_img);
        mIntroduction = (TextView) view.findViewById(R.id.video_album_banner_introduction);
        mBannerContent = (RelativeLayout) view.findViewById(R.id.video_album_banner_content);
        // Default background until banner data supplies a color.
        mBannerContent.setBackgroundColor(mDefaultColor);
        // Starts the first page load at once; onLazyLoadData also calls refresh.
        onRefresh();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                NewsEntity entity = (NewsEntity) item;
               Navigator. openVideoDetail(mContext,entity.id);

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down until row 1 is first makes the position 0→1 and sets the
                // default color. Scrolling back to 0 restores mRemColor if it is non-zero, and
                // positions 2 and beyond change nothing.
                int finalVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (mRemPostion != finalVisibleItemPosition) {
                    mRemPostion = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (mRemPostion == 0 && mRemColor != 0) {
                        ((AlbumListActivity) mContext).setToolBarColor(mRemColor);
                    } else if (mRemPostion == 1) {
                        // Skips the reset only when mCurColor already holds the default.
                        if (mCurColor != mDefaultColor) {
                            ((AlbumListActivity) mContext).setToolBarColor(mDefaultColor);
                        }
                    }
                }
            }
        });

    }


    /**
     * Animates the toolbar over 300 ms toward `color`. The start color is the default when the
     * target equals the banner color, and the banner color otherwise. ArgbEvaluator blends each
     * channel separately, and the status bar jumps straight to the target.
     */
    private void changeToolBarColor(int color) {
        mCurColor = color;
        final int startColor;
        if (mCurColor == mRemColor) {
            startColor = mDefaultColor;
        } else {
            startColor = mRemColor;
        }
        if (objectAnimator == null) {
            // The animator drives the toolbar's "backgroundColor" property through
            // setBackgroundColor. It is built once and reused on later calls.
            objectAnimator = ObjectAnimator.ofInt(((AlbumListActivity) mContext).getToolbar(), "backgroundColor", startColor, color);
            objectAnimator.setDuration(300);
            objectAnimator.setEvaluator(new ArgbEvaluator());
        }
        // Values are set again on every call because the same animator is reused.
        objectAnimator.setIntValues(startColor, color);
        objectAnimator.start();
        ((AlbumListActivity) mContext).initStatusColor(color);
    }


    /**
     * Decodes a local image file, takes its palette color and applies it to the banner and the
     * bars, as showBanner does with a server color; a null bitmap leaves everything unchanged.
     */
    private void setBannerImage(String url) {
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap != null) {
            mBannerImg.setImageBitmap(bitmap);
            ColorPaletteExtractor valuePaletteExtractor = new ColorPaletteExtractor(bitmap);
            int color = valuePaletteExtractor.extract().color;
            mBannerContent.setBackgroundColor(color);
            ((AlbumListActivity) mContext).setToolBarColor(color);
            mRemColor = color;

        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mType = bundle.getString("extra_type");
    }

    @Override
    protected AlbumListContract.AlbumListBasePresenter createPresenter() {
        // Keeps an existing presenter instead of building a second one for the same key.
        if (presenter == null) {
            presenter = new AlbumListPresenter(mType);
        }
        return presenter;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // mAdapter is assigned here, and initViewAndData and the show* callbacks use it
        // afterwards.
        mAdapter = new AlbumListAdapter(mContext);
        return mAdapter;
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }


    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is ignored; the next page always follows the presenter's own counter.
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showNewListData(List<NewsEntity> entities) {
        mAdapter.setItems(entities);
    }

    @Override
    public void showMoreData(List<NewsEntity> list) {
        mAdapter.addItems(list);
    }

    @Override
    public void showBanner(VideoAlbumEntity videoAlbumEntity) {
        // Without info or an icon the header is removed. Otherwise the null check means the header
        // is added only once across refreshes.
        if (videoAlbumEntity.info == null || TextHelper.isNullOrEmpty(videoAlbumEntity.info.icon)) {
            mFooterRecyclerAdapter.removeHeaderView();
        } else {
            if (mFooterRecyclerAdapter.getHeaderView() == null) {
                mFooterRecyclerAdapter.addHeaderView(mBannerContent);
            }
            if (!TextHelper.isNullOrEmpty(videoAlbumEntity.info.icon)) {
                ImageLoaderFactory.getImageLoader().displayImage(mContext, mBannerImg, videoAlbumEntity.info.icon, null);
            }
            if (!TextHelper.isNullOrEmpty(videoAlbumEntity.info.color)) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it cannot parse.
                int color = Color.parseColor(videoAlbumEntity.info.color);
                mBannerContent.setBackgroundColor(color);
                ((AlbumListActivity) mContext).setToolBarColor(color);
                mRemColor = color;
            }
            // An empty desc keeps whatever text the introduction already shows.
            if (!TextHelper.isNullOrEmpty(videoAlbumEntity.info.desc)) {
                mIntroduction.setText(videoAlbumEntity.info.desc);
            }
        }
    }
}
