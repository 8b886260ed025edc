/*
 * Fills a two-column grid of exchange items inside one list row and handles taps on its cells.
 * setupGrid runs once, on the first isForViewType call that receives an ExchangeOtherEntity. It
 * copies that entity's items into the shared items list, attaches HeaderAdapter and works out the
 * column gap from the screen width. updateItems and replaceItem then change that same list and
 * refresh the adapter. Inside a DressUpActivity, cells show remaining time and a selection marker
 * kept in selectedView. Anywhere else, cells show price and daily stock, and a tap checks login
 * and stock before opening the exchange detail screen.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate;

import android.app.Activity;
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
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dressup.DressUpActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseHeaderFooterItemDelegate;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TimeUtils;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.data.model.ExchangeBackGroundDressUpEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeOtherEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDressUpThreeDelegate extends BaseHeaderFooterItemDelegate<ExchangeBackGroundDressUpEntity> {
    private Activity activity;
    private TaGridLayout gridView;

    private List<ExchangeItemEntity> items;
    private HeaderAdapter adapter;
    /**
     * The marker frame currently shown. It is set by a tap or by getView when a cell's icon
     * matches backDecoration, whichever of these ran last.
     */
    private View selectedView;
    /**
     * Taken once from the current user when the delegate is built; it is an empty string when
     * nobody is logged in.
     */
    private String backDecoration;
    /**
     * Makes sure setupGrid runs at most once, and tells updateItems whether adapter exists yet.
     */
    private boolean loaded;

    public ExchangeDressUpThreeDelegate(View displayItemView, Activity activity) {
        super(displayItemView);

        this.activity = activity;
        this.gridView = (TaGridLayout) displayItemView;
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        backDecoration = userEntity != null ? userEntity.backDecoration : "";
        items = new ArrayList<>();
    }

    /**
     * Dropped until the grid has been built. After the in-place swap the same adapter is also set
     * on the grid again.
     */
    public void updateItems(List<ExchangeItemEntity> items) {
        if (loaded) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Puts the given entity at the index of each entry with an equal goodsid, so the order stays
     * the same. Every list entry needs a non-null goodsid. Unlike updateItems, this does not check
     * loaded and uses adapter directly, so setupGrid must have run first.
     */
    public void replaceItem(ExchangeItemEntity items){
        for (int i = 0 ;i<this.items.size();i++){
            if(this.items.get(i).goodsid.equals(items.goodsid)){
                this.items.remove(i);
                this.items.add(i,items);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void setupGrid(List<ExchangeItemEntity> otherdress) {

        // Adds rather than replaces; the loaded flag keeps this from running twice.
        this.items.addAll(otherdress);

        adapter = new HeaderAdapter();
        gridView.setAdapter(adapter);
        gridView.setNumColumns(2);

        int screenWidth = DensityUtils.getScreenWidth(activity);

        int itemWidth = DensityUtils.dpToPx(activity, 156.0F);
        int gridwidth = itemWidth * 2;
        // width left over beside the two columns
        int freeWidth = screenWidth - gridwidth;

        int hgap;
        int margin = DensityUtils.dpToPx(activity, 32.0F);
        // Width left over beside two 156dp cells decides the gap. At density 1 on a 320px screen,
        // free = 320 - 312 = 8, which is at most 32, so the gap is 8 / 5 = 1 and the left padding
        // 2. On a 360px screen, free = 48, so the gap is 48 - 32 = 16 and the padding 16. When
        // nothing is left over the gap is 0 and the padding is left alone.
        if (freeWidth > 0 && freeWidth <= margin) {
            hgap = freeWidth / 5;
            gridView.setPadding(hgap * 2, 0, 0, 0);
        } else if (freeWidth > margin) {
            hgap = freeWidth - margin;
            gridView.setPadding(margin / 2, 0, 0, 0);
        } else {
            hgap = 0;
        }
        gridView.setHorizontalSpace(hgap);
        gridView.setOnItemClickListener(new TaGridLayout.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {


                ExchangeItemEntity exchangeItemEntity = items.get(position);
                if (activity instanceof DressUpActivity) {
                    View select = view.findViewById(R.id.exchange_header_dress_up_is_selected);
                    // Tapping the cell that is already marked does nothing. Otherwise the old
                    // marker is hidden before the new one is shown, so only one is visible, and
                    // the activity gets the tapped item.
                    if (select.getVisibility() != View.VISIBLE) {
                        if (selectedView != null) {
                            selectedView.setVisibility(View.INVISIBLE);
                        }
                        select.setVisibility(View.VISIBLE);
                        selectedView = select;
                        ((DressUpActivity) activity).upDateDressUp(exchangeItemEntity);
                    }
                } else {
                    // The stock check and the detail screen are reached only when requireLogin
                    // returns true.
                    if (UserManager.getInstance().requireLogin(activity)) {
                        //判断商品限量与库存
                        if(exchangeItemEntity.dayLimit>0 && exchangeItemEntity.todayLeft == 0){
                            ToastUtils.show(activity,"已售完");
                        }else {
                            //用户已登录  跳到兑换详情页面
                            Navigator.openExchangeDetail(activity, "3", exchangeItemEntity);
                        }

                    }
                }
            }
        });

    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Besides answering the type check, this builds the grid as a side effect the first time a
        // matching item is seen; items from later calls are ignored.
        boolean isForType = item instanceof ExchangeOtherEntity;
        if (isForType && (!loaded)) {
            loaded = true;
            ExchangeOtherEntity exchangeOtherEntity = (ExchangeOtherEntity) item;
            setupGrid(exchangeOtherEntity.mOtherDressUpData);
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
            OtherItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ta4399_item_exchange_other_list, parent, false);
                holder = new OtherItemHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_icon);
                holder.newIcon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_new_icon);
                holder.typeIcon = (ImageView) convertView.findViewById(R.id.exchange_header_dress_up_type_icon);
                holder.title = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_title);

                holder.nowPrice = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_nowprice);
                holder.lastTimes = (TextView) convertView.findViewById(R.id.exchange_header_dress_up_last_times);
                holder.selectedFrame = (FrameLayout) convertView.findViewById(R.id.exchange_header_dress_up_is_selected);

                // The holder rides on the recycled view, so every field below is reset on each
                // bind.
                convertView.setTag(holder);
            } else {
                holder = (OtherItemHolder) convertView.getTag();
            }
            ExchangeItemEntity item = items.get(position);
            holder.item = item;

            //图像加载
            if (!TextHelper.isNullOrEmpty(holder.item.icon))
                ImageLoaderFactory.getImageLoader().displayImage(activity, holder.icon, holder.item.icon, null);
            else
                holder.icon.setImageDrawable(null);

            //标题
            if (holder.item.title != null) {
                // Titles longer than 10 characters become their first 9 plus "...". An
                // 11-character title shows as 9 characters and the ellipsis, and a 10-character
                // title is shown whole.
                if (holder.item.title.length() > 10) {
                    holder.title.setText(holder.item.title.substring(0, 9) + "...");
                } else {
                    holder.title.setText(holder.item.title);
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


            // lastTimes does two jobs: inside DressUpActivity it shows the remaining duration (a
            // positive lasttime formatted, otherwise the permanent label), and elsewhere it shows
            // today's stock.
            if (activity instanceof DressUpActivity) {
                holder.nowPrice.setText("剩余:");
                holder.nowPrice.setTextColor(ResourceUtil.getColor2(R.color.font_color_gray));
                if (holder.item.lasttime > 0)
                    holder.lastTimes.setText(TimeUtils.formatDuration(holder.item.lasttime));
                else
                    holder.lastTimes.setText("永久");
                holder.lastTimes.setTextColor(ResourceUtil.getColor2(R.color.font_color_red));
                // A null item.icon never matches. selectedView ends up on the last bound cell
                // whose icon matches backDecoration.
                if (holder.item.icon != null && holder.item.icon.equals(backDecoration)) {
                    holder.selectedFrame.setVisibility(View.VISIBLE);
                    selectedView = holder.selectedFrame;
                } else {
                    holder.selectedFrame.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.selectedFrame.setVisibility(View.INVISIBLE);
                // A priceType of 0 picks the first currency label, and any other value picks the
                // second.
                String priceTypeName = holder.item.priceType == 0 ? "助币" : "礼包碎片";
                holder.nowPrice.setText(holder.item.newprice + priceTypeName);
                // The stock count is shown only for items with a positive daily limit, the same
                // condition the tap handler uses for its sold-out check.
                if (holder.item.dayLimit > 0) {
                    holder.lastTimes.setVisibility(View.VISIBLE);
                    holder.lastTimes.setText("数量: " + holder.item.todayLeft);
                } else {
                    holder.lastTimes.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Caches the cell's child views together with the item last bound to them.
         */
        class OtherItemHolder {
            FrameLayout selectedFrame;
            ImageView icon;
            ImageView newIcon;
            ImageView typeIcon;
            TextView title;
            TextView nowPrice;
            TextView lastTimes;
            ExchangeItemEntity item;
        }
    }

}
