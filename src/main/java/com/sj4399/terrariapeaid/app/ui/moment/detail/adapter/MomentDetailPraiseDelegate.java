/*
 * Renders the praise row of a moment detail list for MomentPraiseTypeEntity items, reading the
 * wrapped MomentItemEntity. When there are praisers, it shows the count, a more arrow and a
 * horizontal avatar strip backed by MomentDetailPraiseListAdapter. Otherwise it shows a prompt and
 * a fixed label. The count view also acts as the praise button: its icon follows isPraise, and a
 * tap by a logged-in user who has not yet praised posts a ContentHolder with the moment id on the
 * RxBus.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.ContentHolder;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentPraiseItemEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentPraiseTypeEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

import rx.functions.Action1;

public class MomentDetailPraiseDelegate
        extends ListItemAdapterDelegate<MomentPraiseTypeEntity, DisplayItem, MomentDetailPraiseDelegate.PraiseListViewHolder> {

    /**
     * Used to build the inner adapter and layout manager, and cast to Activity for navigation and
     * login, so the delegate must be constructed with an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    public MomentDetailPraiseDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof MomentPraiseTypeEntity;
    }

    @NonNull
    public PraiseListViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Inflated with no parent, so the layout params of the praise layout's root are not
        // resolved against the RecyclerView.
        View itemView = inflater.inflate(R.layout.ta4399_list_moment_detail_praise, null);
        return new PraiseListViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull MomentPraiseTypeEntity item, @NonNull PraiseListViewHolder holder) {
        final MomentItemEntity itemEntity = item.mItemEntity;
        //点赞，不评论
        List<MomentPraiseItemEntity> praiseItemList = itemEntity.praiseList;

        // praiseList must not be null, since size() is called on it without a check; any non-empty
        // list takes this branch.
        if (praiseItemList.size() > 0) {
            // A new adapter and a horizontal LinearLayoutManager are set on every bind, so a
            // recycled holder always shows the current item's praisers.
            MomentDetailPraiseListAdapter adapter = new MomentDetailPraiseListAdapter(context, praiseItemList);
            holder.mRvPraiseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.mRvPraiseList.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    openPraiserProfile(view, (MomentPraiseItemEntity) data, position);
                }

                public void openPraiserProfile(View view, MomentPraiseItemEntity user, int position) {
                    //点到自己的头像上不做处理
                    UserEntity loginUser = UserManager.getInstance().getCurrentUser();
                    // With no logged-in user, this check is false and the praiser's profile opens;
                    // only a tap on the user's own avatar is ignored.
                    boolean isSelf = (loginUser != null) && (loginUser.userId.equals(user.uid));
                    if (isSelf) {
                        return;
                    }
                    Navigator.openPersonHome((Activity) context, user.uid, user.nick);
                }
            });
            holder.mTvPraiseNum.setText(itemEntity.praiseNum);
            holder.mTvPraisePrompt.setVisibility(View.GONE);
            holder.mRvPraiseList.setVisibility(View.VISIBLE);
            holder.mIvPraiseMore.setVisibility(View.VISIBLE);

            RxViewUtil.subscribeThrottledClick(holder.mRlPraise, new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Tapping the whole praise row calls Navigator.openPersonFans with the literal
                    // type argument "2" and this moment's id; this listener is registered only
                    // when there are praisers.
                    Navigator.openPersonFans((Activity) context, "2", itemEntity.id);
                }
            });

        } else {
            // With zero praisers, the count view shows a fixed string instead of a number, the
            // prompt is shown, and the avatar list and more arrow are hidden.
            holder.mTvPraiseNum.setText(ResourceUtil.getString2(R.string.messagecenter_good));
            holder.mTvPraisePrompt.setVisibility(View.VISIBLE);
            holder.mRvPraiseList.setVisibility(View.GONE);
            holder.mIvPraiseMore.setVisibility(View.GONE);
        }
        Drawable drawable;
        if (itemEntity.isPraise) {
            drawable = ResourceUtil.getDrawable2(R.drawable.icon_moment_praise_selected);
        } else {
            drawable = ResourceUtil.getDrawable2(R.drawable.icon_moment_praise_default);
        }
        // setBounds is required because setCompoundDrawables uses the drawable's existing bounds,
        // unlike the intrinsic-bounds variant; the minimum width and height give the icon its
        // size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mTvPraiseNum.setCompoundDrawables(drawable, null, null, null);

        // Registered on every bind in both branches. A logged-out user is sent to login, and a
        // user who has already praised gets a toast. Otherwise only the event is posted: this
        // delegate changes neither isPraise nor the count.
        RxViewUtil.subscribeThrottledClick(holder.mTvPraiseNum, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(UserManager.getInstance().isLoggedIn()){
                    if (!itemEntity.isPraise) {
                        //没点赞才能点赞
                        RxBus.getInstance().post(new ContentHolder(itemEntity.id));
                    } else {
                        ToastUtils.show(context, ResourceUtil.getString2(R.string.moment_has_praise));
                    }
                }else{
                    UserManager.getInstance().login((Activity) context);
                }
            }
        });

    }

    class PraiseListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_moment_detail_praise)
        RelativeLayout mRlPraise;
        @BindView(R.id.rv_moment_detail_praise_list)
        RecyclerView mRvPraiseList;
        @BindView(R.id.text_moment_detail_praise_num)
        TextView mTvPraiseNum;
        @BindView(R.id.text_moment_detail_praise_prompt)
        TextView mTvPraisePrompt;
        @BindView(R.id.iv_moment_detail_praise_more)
        ImageView mIvPraiseMore;

        public PraiseListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
