/*
 * Reuses the moment publish screen to share an existing item. Extras read from the launch Bundle
 * are passed, as id and type, to setShareContent, and are shown as a preview card above the text
 * input. initViewAndData fills the card from the fields that getBundleExtras sets, so it relies on
 * the extras having been read first. The share type string chooses which extra lines of the card
 * become visible. Sending goes through SharePresenter, and the layout is the share variant of the
 * publish screen.
 */
package com.sj4399.terrariapeaid.app.ui.moment.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.app.ui.moment.publish.MomentPublishActivity;
import com.sj4399.terrariapeaid.util.DensityUtils;

public class MomentShareActivity extends MomentPublishActivity {

    @BindView(R.id.rl_comment_item_share_layout)
    RelativeLayout sharelayout;
    @BindView(R.id.image_comment_item_share_icon)
    ImageView mIvIcon;
    @BindView(R.id.text_comment_item_share_title)
    TextView mTvTitle;
    @BindView(R.id.text_comment_item_share_des)
    TextView mTvDesc;
    @BindView(R.id.text_comment_item_share_extra)
    TextView mTvExtra;
    @BindView(R.id.text_comment_item_share_author)
    TextView mTvAuthor;
    @BindView(R.id.image_comment_item_share_video)
    ImageView mIvVideo;
    @BindView(R.id.text_comment_item_share_version)
    TextView mTvVersion;

    /**
     * These fields hold the raw extras; any of them is null when its key was absent, since
     * Bundle.getString returns null in that case.
     */
    private String id;
    private String title;
    private String desc;
    private String icon;
    private String views;
    private String author;
    private String size;
    private String link;
    private String resurl;
    private String version;

    private String shareType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base screen's setup is done before the keyboard type
        // is changed.
        mKeyboard.setType(9);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        id = extras.getString("extra_id");
        title = extras.getString("extra_title");
        desc = extras.getString("extra_desc");
        // The icon comes from the extra_image_urls key and is used as a single image URL.
        icon = extras.getString("extra_image_urls");
        views = extras.getString("extra_share_views");
        author = extras.getString("extra_share_author");
        size = extras.getString("extra_share_size");
        link = extras.getString("extra_share_link");
        resurl = extras.getString("extra_share_resurl");
        version = extras.getString("extra_share_version");
        shareType = extras.getString("extra_type");
        // Only id and type go to setShareContent; the other extras are used only for display.
        setShareContent(id, shareType);
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // A null or empty title leaves the layout's own text in place.
        if (title != null && title.length() > 0) {
            mTvTitle.setText(title);
        }
        // With a description, the title moves to the top with an 11dp top margin so the
        // description fits under it; without one, it is centred vertically. Both cases keep a 71dp
        // left margin.
        if ((desc != null && desc.length() > 0)) {
            mTvDesc.setText(desc);
            setTitleParams(true);
        } else {
            setTitleParams(false);
        }
        if ((icon != null && icon.length() > 0)) {
            ImageLoaderFactory.getImageLoader().displayImage(this, mIvIcon, icon, null);
        }
        showShare();
    }

    private void showShare() {
        // Types "1", "2" and "6" show the description only. "3" adds a play count, the author and
        // the video badge, "4" adds size, author and version, and "5" adds size and author. Any
        // other type, null included, leaves these views at their layout visibility. Calling equals
        // on the literal keeps a null shareType from throwing.
        if ("1".equals(shareType) || "2".equals(shareType) || "6".equals(shareType)) {
            mTvDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(desc);
        } else if ("3".equals(shareType)) {
            // A null views or author value is concatenated as the text "null".
            mTvExtra.setText(views + "人播放");
            mTvAuthor.setText("作者：" + author);
            mTvExtra.setVisibility(View.VISIBLE);
            mTvAuthor.setVisibility(View.VISIBLE);
            mIvVideo.setVisibility(View.VISIBLE);
        } else if ("4".equals(shareType)) {
            mTvExtra.setText(size);
            mTvAuthor.setText("作者：" + author);
            mTvVersion.setText(version);

            mTvExtra.setVisibility(View.VISIBLE);
            mTvAuthor.setVisibility(View.VISIBLE);
            mTvVersion.setVisibility(View.VISIBLE);

        } else if ("5".equals(shareType)) {
            mTvExtra.setText(size);
            mTvAuthor.setText("作者：" + author);
            mTvExtra.setVisibility(View.VISIBLE);
            mTvAuthor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds fresh layout params instead of editing the title's current ones, so any rules from
     * XML are replaced by the single rule and the margins set here.
     */
    private void setTitleParams(boolean b) {
        RelativeLayout.LayoutParams parameter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        if (b) {
            parameter.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parameter.setMargins(DensityUtils.dp2px(this, 71.0F), DensityUtils.dp2px(this, 11.0F), 0, 0);
        } else {
            parameter.addRule(RelativeLayout.CENTER_VERTICAL);
            parameter.setMargins(DensityUtils.dp2px(this, 71.0F), 0, 0, 0);
        }

        mTvTitle.setLayoutParams(parameter);
    }

    @Override
    protected MomentContract.PublishPresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    protected int getContentViewLayoutId() {
        // The share layout must contain every view the publish parent binds, plus the eight card
        // views bound here.
        return R.layout.ta4399_activity_moment_share_publish;
    }
}
