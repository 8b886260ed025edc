/*
 * Lists stored resources of one kind, showing each row's icon, name and formatted creation time.
 * In normal mode, a row's button applies the resource through ResourceOperateHelper on rooted
 * devices. In multi-choice mode the button is hidden and a selection mark shows a per-position
 * flag. Callers switch modes with setEnableMultiChoice and change selections with setItemSelected
 * or selectedAll. setItems starts a fresh selection, so flags never outlive the list they indexed.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.TimeUtils;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.core.resource.ResourceOperateHelper;
import com.sj4399.terrariapeaid.data.model.LocalResourceEntity;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RootUtil;
import com.sj4399.terrariapeaid.util.TipUtils;

import java.util.List;

public class MyResourcesListAdapter extends BaseRecyclerAdapter<LocalResourceEntity, MyResourcesListAdapter.MyResourcesViewHolder> {

    private boolean isEditorMode = false;
    /**
     * Keyed by adapter position. Positions never set read as false.
     */
    private SparseBooleanArray selectedItems;
    private String resourceType;

    public MyResourcesListAdapter(Context context, String resourceType) {
        super(context, null);
        this.resourceType = resourceType;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    protected void bindItemData(MyResourcesViewHolder holder, LocalResourceEntity data, int position) {
        // A null icon clears the image, so a recycled row does not keep the previous item's
        // picture.
        if (data.icon != null)
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.mIconImage, data.icon,
                    null);
        else
            holder.mIconImage.setImageDrawable(null);
        holder.mTitleText.setText(data.resouceName);

        holder.mDownloadBtn.setFinishText(ResourceUtil.getString2(R.string.download_finish));

        holder.mTimeText.setText(TimeUtils.formatTime(data.createTime));
        // The entity is kept on the button's tag so that the one shared click listener knows which
        // resource was tapped.
        holder.mDownloadBtn.setTag(data);

        if (isEditorMode) {
            //显示编辑ui
            holder.mDownloadBtn.setVisibility(View.INVISIBLE);
            holder.mSelectedImage.setVisibility(View.VISIBLE);
            if (isSelected(position)) {
                holder.mSelectedImage.setSelected(true);
            } else {
                holder.mSelectedImage.setSelected(false);
            }
        } else {
            holder.mDownloadBtn.setVisibility(View.VISIBLE);
            holder.mSelectedImage.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LocalResourceEntity tagData = (LocalResourceEntity) v.getTag();
            if (RootUtil.isDeviceRooted()) {
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context for this tap to work.
                ResourceOperateHelper.replaceResources((Activity) mContext, tagData.path);
            } else {
                TipUtils.showNotRootTip(mContext);
            }
        }
    };


    @Override
    public MyResourcesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.ta4399_item_list_myresource_editor, parent, false);
        MyResourcesViewHolder holder = new MyResourcesViewHolder(itemView);
        // The listener is attached once per holder, not on every bind, and reads the row's entity
        // from the tag.
        holder.mDownloadBtn.setOnClickListener(clickListener);
        return holder;
    }

    public void setEnableMultiChoice(boolean isEnableMultiChoice) {
        isEditorMode = isEnableMultiChoice;
        notifyDataSetChanged();
    }

    public boolean isMultiChoiceMode() {
        return isEditorMode;
    }

    public void clearChoiceState() {
        // Clears without notifying, so rows already drawn keep their marks until they are next
        // bound.
        selectedItems.clear();
    }

    public void setItemSelected(int position) {
        // Toggles the flag: an unset position reads false, so the first call marks it selected and
        // a second call unmarks it.
        boolean isSelected = !selectedItems.get(position);
        selectedItems.put(position, isSelected);
        notifyItemChanged(position);
    }

    public void selectedAll(boolean isSelected) {
        // Covers positions 0 to getItemCount()-1. For example, with 3 items, positions 0, 1 and 2
        // all receive isSelected.
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            selectedItems.put(i, isSelected);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<LocalResourceEntity> datas) {
        // A new array replaces the old flags, because in the new list those positions would point
        // to different entities.
        selectedItems = new SparseBooleanArray();
        super.setItems(datas);
    }

    public boolean isSelected(int position) {
        return selectedItems.get(position);
    }

    static class MyResourcesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_myresources_list_item_icon)
        ImageView mIconImage;
        @BindView(R.id.text_myresources_list_item_title)
        TextView mTitleText;
        @BindView(R.id.text_myresources_list_item_time)
        TextView mTimeText;
        @BindView(R.id.btn_myresources_list_item_download)
        TaProgressButton mDownloadBtn;
        @BindView(R.id.checkbox_myresources_list_item_edit)
        ImageView mSelectedImage;

        public MyResourcesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
