/*
 * Binds daily task entries into list rows. bindItemData sets the icon, title and divider, and then
 * styles the status label according to mStatus: 0 shows the reward, 1 is a claim button, and 2
 * means already claimed. Tapping a claim button registers a callback through
 * DailyTaskManager.setTaskResult, the same setter the presenter's refresh uses, and then calls
 * claimReward. That callback clears itself afterwards, and on success it marks the entry claimed
 * and redraws the row.
 */
package com.sj4399.terrariapeaid.app.ui.dailytask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.widget.TaImageView;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;

import java.util.List;

import rx.functions.Action1;

public class DailyTaskAdapter extends BaseRecyclerAdapter<DailyTaskItemEntity, DailyTaskAdapter.DailyTaskHolder> {


    public DailyTaskAdapter(Context context, List<DailyTaskItemEntity> dailyTaskItemList) {
        super(context, dailyTaskItemList);
    }

    @Override
    protected void bindItemData(DailyTaskHolder holder, DailyTaskItemEntity item, int position) {
        holder.dailyTaskItemIcon.setImageResource(item.mIconResource);
        holder.dailyTaskItemIcon.setBgColor(item.mIconColor);
        holder.dailyTaskItemIcon.setShape("circle");
        holder.dailyTaskItemTitle.setText(item.mTitle);
        // Only the last row hides its divider. With five items, position 4 hides it and positions
        // 0 to 3 show it.
        if (mItemDatas.size() - 1 == position) {
            holder.dailyTaskItemDrvider.setVisibility(View.GONE);
        } else {
            holder.dailyTaskItemDrvider.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so each branch resets background, colour, padding and click
        // handling. Statuses other than 0, 1 and 2 change nothing on the label.
        switch (item.mStatus) {
            case 0:
                holder.dailyTaskItemStatus.setBackgroundDrawable(null);
                holder.dailyTaskItemStatus.setTextColor(ResourceUtil.getColor2(R.color.font_color_red));
                holder.dailyTaskItemStatus.setText("+" + item.mTaskCurrency + "助币");
                holder.dailyTaskItemStatus.setPadding(0, 0, 0, 0);
                // This removes any claim click left on a recycled holder from an earlier status-1
                // row.
                holder.dailyTaskItemStatus.setOnClickListener(null);
                break;
            case 1:
                holder.dailyTaskItemStatus.setBackgroundDrawable(ResourceUtil.getDrawable2(R.drawable.bg_selector_btn_bord_green));
                holder.dailyTaskItemStatus.setTextColor(ResourceUtil.getColor2(R.color.white));
                holder.dailyTaskItemStatus.setText("领取" + item.mTaskCurrency + "助币");
                holder.dailyTaskItemStatus.setPadding(DensityUtils.dp2px(mContext, 6.0F), DensityUtils.dp2px(mContext, 2.0F), DensityUtils.dp2px(mContext, 6.0F), DensityUtils.dp2px(mContext, 3.0F));
                // position is captured at bind time, and the success callback redraws that
                // captured position.
                RxViewUtil.subscribeThrottledClick(holder.dailyTaskItemStatus, new Action1() {
                    @Override
                    public void call(Object aVoid) {
                        AnalyticsManager.getInstance().trackDailyRelated(mContext, item.mTitle + "_领取");
                        // The result callback is registered before claimReward so the outcome
                        // reaches it. Both outcomes unregister it again.
                        DailyTaskManager.getInstance().setTaskResult(new DailyTaskManager.DailyTaskResult() {
                            @Override
                            public void sucess() {
                                // This changes the entry object inside the adapter's list, so the
                                // rebind triggered by notifyItemChanged takes the status-2 branch.
                                item.mStatus = 2;
                                notifyItemChanged(position);
                                DailyTaskManager.getInstance().setTaskResult(null);
                            }

                            @Override
                            public void fail() {
                                DailyTaskManager.getInstance().setTaskResult(null);
                            }
                        });
                        DailyTaskManager.getInstance().claimReward(item.mTaskId);
                    }
                });
                break;
            case 2:
                holder.dailyTaskItemStatus.setBackgroundDrawable(ResourceUtil.getDrawable2(R.drawable.bg_btn_rect_stroke_cccc_white));
                holder.dailyTaskItemStatus.setTextColor(ResourceUtil.getColor2(R.color.font_color_gray));
                holder.dailyTaskItemStatus.setText("已领取");
                holder.dailyTaskItemStatus.setOnClickListener(null);
                // Padding matches the status-1 button, so the label keeps its size when it
                // switches to claimed.
                holder.dailyTaskItemStatus.setPadding(DensityUtils.dp2px(mContext, 6.0F), DensityUtils.dp2px(mContext, 2.0F), DensityUtils.dp2px(mContext, 6.0F), DensityUtils.dp2px(mContext, 3.0F));
                break;
        }
    }

    @Override
    public DailyTaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DailyTaskHolder dailyTaskHolder = new DailyTaskHolder(inflater.inflate(R.layout.ta4399_item_daily_task_list, parent, false));
        return dailyTaskHolder;
    }


    /**
     * The fields are not private because the generated binding class assigns them directly.
     */
    class DailyTaskHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.daily_task_item_icon)
        TaImageView dailyTaskItemIcon;

        @BindView(R.id.daily_task_item_title)
        TextView dailyTaskItemTitle;

        @BindView(R.id.daily_task_item_status)
        TextView dailyTaskItemStatus;

        @BindView(R.id.daily_task_item_drvider)
        View dailyTaskItemDrvider;

        public DailyTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
