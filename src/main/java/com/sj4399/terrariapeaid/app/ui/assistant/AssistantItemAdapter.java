/*
 * Renders assistant messages as list rows. Each row shows the publish time, then one of two
 * layouts depending on whether the message has an icon. Rows are inflated from a single layout,
 * and ButterKnife fills the holder's fields when the holder is built.
 */
package com.sj4399.terrariapeaid.app.ui.assistant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TimeUtils;

public class AssistantItemAdapter extends BaseRecyclerAdapter<AssistantMessageEntity, AssistantItemAdapter.AssistantItemHolder> {
    public AssistantItemAdapter(Context context) {
        // The item list argument is null; the fragment fills the adapter later through setItems
        // and addItems.
        super(context, null);
    }


    @Override
    protected void bindItemData(AssistantItemHolder holder, AssistantMessageEntity item, int position) {
        // pubtime is taken as seconds and scaled to milliseconds, e.g. 1500000000 becomes
        // 1500000000000. The long literal makes the multiplication run in long, so large values do
        // not wrap as int.
        holder.mNoticeTime.setText(TimeUtils.formatTime(item.pubtime * 1000l, "yyyy-MM-dd HH:mm:ss"));

        // Without an icon, the title moves into the main text line in black, and the image,
        // description and divider are all hidden.
        if (TextHelper.isNullOrEmpty(item.icon)) {

            holder.mNoticeIntention.setText(item.title);
            holder.mNoticeIntention.setTextColor(ResourceUtil.getColor2(R.color.font_color_black));
            holder.mNoticeImg.setVisibility(View.GONE);
            holder.mNoticeDes.setVisibility(View.GONE);
            holder.mNoticeDirver.setVisibility(View.GONE);
        } else {
            // Each branch sets the visibility of every view it can hide, because a recycled holder
            // keeps whatever state the previous row left on it.
            holder.mNoticeImg.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.mNoticeImg, item.icon, null);
            // With an icon, the description and divider show only when there is a title, and the
            // main line switches to a fixed gray label.
            if (TextHelper.isNullOrEmpty(item.title)) {
                holder.mNoticeDes.setVisibility(View.GONE);
                holder.mNoticeDirver.setVisibility(View.GONE);

            } else {
                holder.mNoticeDes.setVisibility(View.VISIBLE);
                holder.mNoticeDirver.setVisibility(View.VISIBLE);
                holder.mNoticeDes.setText(item.title);

            }
            holder.mNoticeIntention.setText("查看详情");
            holder.mNoticeIntention.setTextColor(ResourceUtil.getColor2(R.color.font_color_gray));
        }
    }

    @Override
    public AssistantItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent supplies the layout params while RecyclerView
        // attaches the row itself.
        return new AssistantItemHolder(inflater.inflate(R.layout.ta4399_item_assistant_list, parent, false));
    }


    static class AssistantItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.assistant_notice_time)
        TextView mNoticeTime;
        @BindView(R.id.assistant_notice_img)
        ImageView mNoticeImg;
        @BindView(R.id.assistant_notice_des)
        TextView mNoticeDes;
        @BindView(R.id.assistant_notice_dirver)
        View mNoticeDirver;
        @BindView(R.id.assistant_notice_intention)
        TextView mNoticeIntention;

        public AssistantItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
