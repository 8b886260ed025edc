/*
 * Shows exchange-center background decoration items as a two-column grid inside one row of a list,
 * and behaves differently by host: inside DressUpActivity a tap selects an owned item and applies
 * it, and each cell shows the remaining time; in any other activity cells show tag badges and
 * prices, and a tap opens the exchange detail or asks the user to log in. The grid is built lazily
 * by isForViewType the first time a matching entity is seen. After that, updateItems only swaps
 * the contents of the shared items list. That list backs both HeaderAdapter and the click
 * listener, and selectedView tracks the one visible selection marker across binds and clicks.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dressup.DressUpActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseHeaderFooterItemDelegate;
import com.sj4399.terrariapeaid.data.model.ExchangeBackGroundDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:兑换中心背景装饰品二级列表
 */
public class ExchangeDressUpTwoDelegate extends BaseHeaderFooterItemDelegate<ExchangeBackGroundDressUpEntity> {
    private Activity activity;
    /**
     * Marker frame currently shown as selected; it is set both when a cell is bound as the user's
     * current decoration and when one is tapped, so the previous marker can be hidden.
     */
    private View selectedView;
    private boolean initialized;
    /**
     * Captured once at construction and compared with each item's icon to pre-mark the applied
     * decoration; it is empty when no user is logged in, so nothing is pre-marked.
     */
    private String currentBackDecoration;
    /**
     * Shared by the adapter and the click listener, so positions reported by the grid index
     * straight into it; updateItems refills it in place rather than replacing the reference.
     */
    private List<ExchangeItemEntity> items;
    private TaGridLayout gridLayout;
    private HeaderAdapter adapter;

    public ExchangeDressUpTwoDelegate(View itemView, Activity mActivity) {
        super(itemView);
        this.activity = mActivity;
        this.gridLayout = (TaGridLayout) itemView;
        UserEntity currentUser = UserManager.getInstance().getCurrentUser();
        this.currentBackDecoration = currentUser == null ? "" : currentUser.backDecoration;
        this.items = new ArrayList<>();
    }


    @Override
    protected boolean isForViewType(@NonNull DisplayItem itemType, List<DisplayItem> items, int position) {
        if (!(itemType instanceof ExchangeBackGroundDressUpEntity)) {
            return false;
        }
        // The grid is set up only once per delegate; later matching entities still return true but
        // do not rebuild it, so fresh data must come through updateItems.
        if (!initialized) {
            initialized = true;
            ExchangeBackGroundDressUpEntity item = (ExchangeBackGroundDressUpEntity) itemType;
            setupGrid(item.mBackDressUpData);
        }
        return true;
    }

    public void updateItems(List<ExchangeItemEntity> exchangeItemEntity) {
        // Before the first setupGrid, adapter is still null, so calls made earlier are ignored and
        // their data is dropped.
        if (initialized) {
            items.clear();
            items.addAll(exchangeItemEntity);
            adapter.notifyDataSetChanged();
            gridLayout.setAdapter(adapter);
        }
    }

    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setVisibility(View.INVISIBLE);
        }
    }

    private void setupGrid(List<ExchangeItemEntity> mBackDressUpData) {
        this.items.addAll(mBackDressUpData);
        adapter = new HeaderAdapter();
        gridLayout.setAdapter(adapter);
        gridLayout.setNumColumns(2);
        // Space left after two 156dp columns decides spacing: at density 2 (156dp = 312px, 32dp =
        // 64px), a 720px screen leaves 96 > 64, giving space 32 and left padding 32; a 680px
        // screen leaves 56, giving space 11 and padding 22; a negative or zero remainder keeps
        // space 0 and padding untouched.
        int dividerWidth = DensityUtils.getScreenWidth(activity) - DensityUtils.dip2px(activity, 156.0F) * 2;
        int bottomDividerWidth = DensityUtils.dip2px(activity, 32.0F);
        int horizontalSpace = 0;
        if (dividerWidth > 0 && dividerWidth <= bottomDividerWidth) {
            horizontalSpace = dividerWidth / 5;
            gridLayout.setPadding(horizontalSpace * 2, 0, 0, 0);
        } else if (dividerWidth > bottomDividerWidth) {
            horizontalSpace = dividerWidth - bottomDividerWidth;
            gridLayout.setPadding(bottomDividerWidth / 2, 0, 0, 0);
        }
        gridLayout.setHorizontalSpace(horizontalSpace);
        gridLayout.setOnItemClickListener(new TaGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In dress-up mode a tap on an already-selected cell does nothing; otherwise the
                // old marker is hidden, this one shown, and the item handed to the activity.
                if (activity instanceof DressUpActivity) {
                    View selectedIconView = view.findViewById(R.id.exchange_header_dress_up_is_selected);
                    if (selectedIconView.getVisibility() != View.VISIBLE) {
                        if (selectedView != null) {
                            selectedView.setVisibility(View.INVISIBLE);
                        }
                        selectedIconView.setVisibility(View.VISIBLE);
                        selectedView = selectedIconView;
                        ((DressUpActivity) activity).upDateDressUp(items.get(position));
                    }
                } else {
                    // Outside dress-up mode, a logged-out user is sent to login instead of the
                    // detail page; the literal "2" is passed through as the exchange type
                    // argument.
                    if (UserManager.getInstance().getCurrentUser() == null) {
                        UserManager.getInstance().login(activity);
                    } else {
                        Navigator.openExchangeDetail(activity, "2", items.get(position));
                    }
                }
            }
        });
    }

    class HeaderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView through the ItemViewHolder stored in its tag, so every branch
            // below sets each view's state explicitly to clear what a previous item left behind.
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ta4399_item_exchange_backdressup_list, parent, false);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_icon);
                holder.newIcon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_new_icon);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_type_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_title);
                holder.priceView = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_nowprice);
                holder.oldPriceView = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_oldprice);
                holder.selectedFrame = (FrameLayout) convertView.findViewById(R.id.exchange_header_dress_up_is_selected);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.item = items.get(position);
            if (!TextHelper.isNullOrEmpty(holder.item.icon)) {
                ImageLoaderFactory.getImageLoader().displayImage(activity, holder.icon, holder.item.icon, null);
            } else {
                holder.icon.setImageDrawable(null);
            }
            if (holder.item.title != null) {
                // Long titles are cut: a 12-character title shows its first 9 characters plus
                // "...", while one of exactly 10 characters is shown whole.
                if (holder.item.title.length() > 10) {
                    holder.titleView.setText(holder.item.title.substring(0, 9) + "...");
                } else {
                    holder.titleView.setText(holder.item.title);
                }
            } else {
                holder.titleView.setText("");
            }
            if (activity instanceof DressUpActivity) {
                holder.newIcon.setVisibility(View.GONE);
                holder.typeIcon.setVisibility(View.GONE);
            } else {
                // Badges by tag: "1" shows the new icon, "2" and "3" show the type icon with
                // different drawables, and any other value, including null, hides both.
                if ("2".equals(holder.item.tag)) {
                    holder.newIcon.setVisibility(View.GONE);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeIcon.setImageResource(R.drawable.icon_exchange_limit);
                } else if ("3".equals(holder.item.tag)) {
                    holder.newIcon.setVisibility(View.GONE);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                    holder.typeIcon.setImageResource(R.drawable.icon_exchange_active);
                } else if ("1".equals(holder.item.tag)) {
                    holder.newIcon.setVisibility(View.VISIBLE);
                    holder.typeIcon.setVisibility(View.GONE);
                } else {
                    holder.newIcon.setVisibility(View.GONE);
                    holder.typeIcon.setVisibility(View.GONE);
                }
            }
            if (activity instanceof DressUpActivity) {
                holder.priceView.setText("剩余:");
                holder.priceView.setTextColor(ResourceUtil.getColor2(R.color.font_color_gray));
                // A positive lasttime is shown as a formatted duration; zero or less is shown as
                // permanent.
                if (holder.item.lasttime > 0) {
                    holder.oldPriceView.setText(TimeUtils.formatDuration(holder.item.lasttime));
                } else {
                    holder.oldPriceView.setText("永久");
                }
                holder.oldPriceView.setTextColor(ResourceUtil.getColor2(R.color.font_color_red));
                // Marks the item whose icon equals the user's applied decoration and records its
                // frame, so a later tap can hide it.
                if (holder.item.icon != null && holder.item.icon.equals(currentBackDecoration)) {
                    holder.selectedFrame.setVisibility(View.VISIBLE);
                    selectedView = holder.selectedFrame;
                } else {
                    holder.selectedFrame.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.selectedFrame.setVisibility(View.INVISIBLE);
                String unit;
                // priceType 0 labels prices with the first unit string; every other value uses the
                // second.
                if (holder.item.priceType == 0) {
                    unit = "助币";
                } else {
                    unit = "碎片";
                }
                holder.priceView.setText(holder.item.newprice + unit);
                // The old price is shown, struck through, only when it is non-empty and not "0";
                // setFlags replaces the paint's flags with just anti-alias and strike-through.
                if (!TextHelper.isNullOrEmpty(holder.item.oldprice) && !holder.item.oldprice.equals("0")) {
                    holder.oldPriceView.setVisibility(View.VISIBLE);
                    holder.oldPriceView.setText(holder.item.oldprice + unit);
                    holder.oldPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.oldPriceView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Caches the row's views plus the item last bound to it.
         */
        class ItemViewHolder {
            ExchangeItemEntity item;
            ImageView icon;
            ImageView newIcon;
            ImageView typeIcon;
            TextView titleView;
            TextView priceView;
            TextView oldPriceView;
            FrameLayout selectedFrame;
        }
    }

}
