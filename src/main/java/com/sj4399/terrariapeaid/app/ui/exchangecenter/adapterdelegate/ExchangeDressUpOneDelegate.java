/*
 * Fills a three-column grid of exchange items inside one list row and handles taps on its cells.
 * setupGrid runs once, on the first isForViewType call that receives an
 * ExchangeHeaderDressUpEntity. It copies that entity's items into the shared items list and
 * attaches HeaderAdapter, so updateItems does nothing before then. Inside a DressUpActivity each
 * cell shows its remaining time and a selection marker tracked in selectedView, and a tap passes
 * the item to the activity. Anywhere else, cells show prices and tag badges, and a tap opens login
 * or the exchange detail screen.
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
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TimeUtils;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.data.model.ExchangeHeaderDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDressUpOneDelegate extends BaseHeaderFooterItemDelegate<ExchangeHeaderDressUpEntity> {
    private Activity activity;
    private TaGridLayout gridView;
    private List<ExchangeItemEntity> items;
    private HeaderAdapter adapter;
    /**
     * The one marker frame currently shown. It is set both by a tap and by getView when a cell's
     * icon matches headDecoration, so whichever of these ran last decides which marker
     * hideSelection hides.
     */
    private View selectedView;
    /**
     * Read once from the current user when the delegate is built, and an empty string when no user
     * is logged in. A later change to the user is not picked up here.
     */
    private String headDecoration;
    /**
     * Makes sure setupGrid runs at most once, and tells updateItems whether adapter exists yet.
     */
    private boolean loaded;

    public ExchangeDressUpOneDelegate(View displayItemView, Activity activity) {
        super(displayItemView);
        this.activity = activity;
        this.gridView = (TaGridLayout) displayItemView;
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        headDecoration = userEntity != null ? userEntity.headDecoration : "";
        items = new ArrayList<>();
    }

    /**
     * Swaps the contents in place, so the adapter keeps pointing at the same list. Calls made
     * before the grid is built are dropped, not queued.
     */
    public void updateItems(List<ExchangeItemEntity> items) {
        if (loaded) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the marker last set by a tap or by getView matching headDecoration, if any.
     */
    public void hideSelection() {
        if (selectedView != null) {
            selectedView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds to items rather than replacing them; the loaded flag keeps this from running twice and
     * duplicating entries.
     */
    private void setupGrid(List<ExchangeItemEntity> headerItems) {
        this.items.addAll(headerItems);

        adapter = new HeaderAdapter();
        gridView.setAdapter(adapter);
        //只有背景皮肤使用2个布局，其他的是3个布局
        gridView.setNumColumns(3);
        gridView.setPadding(DensityUtils.dpToPx(activity, 16.0F), 0, 0, 0);
        // Splits the width left after three 86dp cells and 32dp of edge space (16dp of it is the
        // left padding) into two gaps. For example, a 360px-wide screen at density 1 gives (360 -
        // 258 - 32) / 2 = 35px. A screen narrower than 290dp makes the gap negative.
        int hgap = (DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 86.0F) * 3 - DensityUtils.dpToPx(activity, 32.0F)) / 2;
        gridView.setHorizontalSpace(hgap);
        gridView.setOnItemClickListener(new TaGridLayout.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A tap on a cell whose marker is already visible does nothing. Otherwise the
                // previous marker is hidden first, so only one is shown at a time, and then the
                // activity gets the tapped item.
                if (activity instanceof DressUpActivity) {
                    View select = view.findViewById(R.id.exchange_header_dress_up_is_selected);
                    if (select.getVisibility() != View.VISIBLE) {
                        if (selectedView != null) {
                            selectedView.setVisibility(View.INVISIBLE);
                        }
                        select.setVisibility(View.VISIBLE);
                        selectedView = select;
                        ((DressUpActivity) activity).upDateDressUp(items.get(position));
                    }
                } else {
                    // Outside DressUpActivity a tap has no selection effect: without a current
                    // user it starts login, and with one it opens the detail screen, passing "1"
                    // and the item.
                    if (UserManager.getInstance().getCurrentUser() == null) {
                        //用户没登录 跳到登陆页面
                        UserManager.getInstance().login(activity);
                    } else {
                        //用户已登录  跳到兑换详情页面
                        Navigator.openExchangeDetail(activity, "1", items.get(position));
                    }
                }
            }
        });
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Besides answering the type check, this builds the grid as a side effect the first time a
        // matching item is seen; items from later calls are ignored.
        boolean isForType = item instanceof ExchangeHeaderDressUpEntity;
        if (isForType && (!loaded)) {
            loaded = true;
            ExchangeHeaderDressUpEntity exchangeHeaderDressUpEntity = (ExchangeHeaderDressUpEntity) item;
            setupGrid(exchangeHeaderDressUpEntity.mHeaderDressUpData);
        }
        return isForType;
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
            DressUpItemHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ta4399_item_exchange_headdressup_list, parent, false);
                holder = new DressUpItemHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_icon);
                holder.newIcon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_new_icon);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_type_icon);
                holder.title = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_title);

                holder.nowPrice = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_nowprice);
                holder.oldPrice = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_oldprice);
                holder.selectedFrame = (FrameLayout) convertView.findViewById(R.id.exchange_header_dress_up_is_selected);

                // The holder rides on the recycled view, so later binds skip the findViewById
                // lookups. Because views are reused, every field below must be reset on each bind.
                convertView.setTag(holder);
            } else {
                holder = (DressUpItemHolder) convertView.getTag();
            }

            ExchangeItemEntity headerItem = items.get(position);
            holder.item = headerItem;



            //图像加载
            if (!TextHelper.isNullOrEmpty(headerItem.icon))
                ImageLoaderFactory.getImageLoader().displayImage(activity, holder.icon, headerItem.icon, null);
            else
                holder.icon.setImageDrawable(null);

            //标题
            if (headerItem.title != null) {
                // Titles longer than 6 characters are cut to their first 5 plus "...", so a
                // 7-character title shows as 5 characters and the ellipsis. A 6-character title is
                // shown whole.
                if (headerItem.title.length() > 6) {
                    holder.title.setText(headerItem.title.substring(0, 5) + "...");
                } else {
                    holder.title.setText(headerItem.title);
                }
            } else {
                holder.title.setText("");
            }

            //底图加限制或者是新品
            if (activity instanceof DressUpActivity) {
                holder.newIcon.setVisibility(View.GONE);
                holder.typeIcon.setVisibility(View.GONE);
            } else if ("2".equals(holder.item.tag)) {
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


            if (activity instanceof DressUpActivity) {
                holder.nowPrice.setText("剩余:");
                holder.nowPrice.setTextColor(ResourceUtil.getColor2(R.color.font_color_gray));
                // A positive lasttime is formatted as a duration; zero or less shows the permanent
                // label instead.
                if (holder.item.lasttime > 0)
                    holder.oldPrice.setText(TimeUtils.formatDuration(holder.item.lasttime));
                else
                    holder.oldPrice.setText("永久");
                holder.oldPrice.setTextColor(ResourceUtil.getColor2(R.color.font_color_red));
                // The selection marker is rebuilt from headDecoration on each bind, so
                // selectedView follows the last bound matching cell. A null headerItem.icon never
                // matches.
                if (headerItem.icon != null && headerItem.icon.equals(headDecoration)) {
                    holder.selectedFrame.setVisibility(View.VISIBLE);
                    selectedView = holder.selectedFrame;
                } else {
                    holder.selectedFrame.setVisibility(View.INVISIBLE);
                }
            } else {
                // The selection marker is never shown outside DressUpActivity.
                holder.selectedFrame.setVisibility(View.INVISIBLE);
                // A priceType of 0 picks the first currency label, and any other value picks the
                // second.
                String priceTypeName = headerItem.priceType == 0 ? "助币" : "碎片";

                holder.nowPrice.setText(headerItem.newprice + priceTypeName);
                // The old price appears only when it is non-empty and not "0". For example,
                // oldprice "100" with priceType 0 shows "100" plus the first label, struck
                // through. setFlags replaces all paint flags with strike-through and
                // anti-aliasing.
                if (!TextHelper.isNullOrEmpty(headerItem.oldprice) && !headerItem.oldprice.equals("0")) {
                    holder.oldPrice.setVisibility(View.VISIBLE);
                    holder.oldPrice.setText(headerItem.oldprice + priceTypeName);
                    holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                            Paint.ANTI_ALIAS_FLAG);
                } else {
                    holder.oldPrice.setVisibility(View.GONE);
                }


            }


            return convertView;
        }


        /**
         * Caches the cell's child views together with the item last bound to them.
         */
        class DressUpItemHolder {
            FrameLayout selectedFrame;
            ImageView icon;
            ImageView newIcon;
            ImageView typeIcon;
            TextView title;
            TextView nowPrice;
            TextView oldPrice;
            ExchangeItemEntity item;
        }
    }


}
