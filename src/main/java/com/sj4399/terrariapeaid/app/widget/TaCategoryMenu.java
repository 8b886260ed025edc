/*
 * Provides a category picker: a grid of MenuEntity titles over a dimmed background, inflated into
 * the given parent and kept GONE until show is called. setMenuData wraps the list in the inner
 * MenuAdapter, which styles each title by the entity's isSelected flag. A grid tap restyles the
 * tapped cell as selected, restores the cell tapped before it, and reports the position to
 * OnMenuItemClickListener. A background tap reports to OnMenuBgClickListener. hide slides the grid
 * up and fades the background, and only the end of that slide sets the root GONE.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.MenuEntity;

import java.util.List;

public class TaCategoryMenu {

    private Context context;
    private LayoutInflater inflater;
    private ViewGroup parent;
    private View rootView;
    private GridView gridView;
    private View bgView;

    // data
    private List<MenuEntity> menuList;
    private MenuAdapter adapter;

    /**
     * The last tapped cell view; keeping it lets the next tap restore that cell's unselected
     * style.
     */
    private View selectedView;

    /**
     * showAnimation drops the grid from one of its own heights above into place, and hideAnimation
     * moves it up by that height (a 200 px grid ends at -200 px); both take 500 ms.
     */
    TranslateAnimation hideAnimation;
    TranslateAnimation showAnimation;

    AlphaAnimation bgShowAnimation;
    AlphaAnimation bgHideAnimation;

    private OnMenuItemClickListener itemClickListener;
    private OnMenuBgClickListener bgClickListener;

    public TaCategoryMenu(Context context, ViewGroup parent) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.parent = parent;

        initView();
    }

    private void initView() {
        // Inflated with no root, so its top-level layout_ attributes are dropped and the parent's
        // defaults apply after addView.
        rootView = inflater.inflate(R.layout.ta4399_fragment_handbook_resource_menu, null);
        gridView = ButterKnife.findById(rootView, R.id.grid_handbook_resource_menu);
        bgView = ButterKnife.findById(rootView, R.id.view_bg_handbook_resource_menu);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.closeMenu();
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no item listener set, a tap changes nothing, not even the highlight.
                if (itemClickListener != null) {
                    // selectedView is null until the first click, so the first pick goes to
                    // firstSwitchTab and later picks go to switchTab.
                    if (selectedView != null) {
                        // Only the previously tapped cell is restyled; other cells keep whatever
                        // getView drew from isSelected.
                        TextView textView = (TextView) selectedView.findViewById(R.id.text_handbook_menu_item_title);
                        textView.setBackgroundResource(R.drawable.bg_menu_item_border_grey);
                        textView.setTextColor(Color.parseColor("#666666"));
                        itemClickListener.switchTab(position);
                    } else {
                        itemClickListener.firstSwitchTab(position);
                    }
                    // In both branches the tapped cell is styled as selected and becomes the new
                    // selectedView.
                    TextView textView = (TextView) view.findViewById(R.id.text_handbook_menu_item_title);
                    textView.setBackgroundResource(R.drawable.bg_menu_item_border_green);
                    textView.setTextColor(Color.parseColor("#59ba6f"));
                    selectedView = view;
                }
            }
        });
        parent.addView(rootView);

        initAnimations();

        // The root starts GONE; only show makes it VISIBLE.
        hideRootView();
    }

    private void hideRootView() {
        rootView.setVisibility(View.GONE);
    }

    private void initAnimations() {
        showAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(500);

        hideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs on every finished hide with no state check, so the root goes GONE 500 ms
                // after hide starts.
                hideRootView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        bgShowAnimation = new AlphaAnimation(0f, 0.5f);
        bgShowAnimation.setDuration(500);
        bgShowAnimation.setFillAfter(true);

        bgHideAnimation = new AlphaAnimation(0.5f, 0f);
        bgHideAnimation.setDuration(500);
        // Both fades keep their end alpha, 0.5 after show and 0 after hide, because of
        // setFillAfter.
        bgHideAnimation.setFillAfter(true);
    }

    // Show the menu
    public void show() {
        gridView.startAnimation(showAnimation);
        bgView.startAnimation(bgShowAnimation);
        rootView.setVisibility(View.VISIBLE);
    }


    // Hide the menu.
    public void hide() {
        gridView.startAnimation(hideAnimation);
        // Visibility is left alone here; the hideAnimation end callback removes the root.
        bgView.startAnimation(bgHideAnimation);
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setBgClickListener(OnMenuBgClickListener bgClickListener) {
        this.bgClickListener = bgClickListener;
    }

    public interface OnMenuItemClickListener {
        void switchTab(int index);

        void firstSwitchTab(int index);
    }

    public interface OnMenuBgClickListener {
        void closeMenu();
    }

    /**
     * Each call replaces the adapter, which keeps the given list itself; a null list gives an
     * empty grid because getCount then returns 0.
     */
    public void setMenuData(List<MenuEntity> menuData) {
        this.menuList = menuData;
        adapter = new MenuAdapter(this.menuList);
        gridView.setAdapter(adapter);
    }

    /**
     * Exposes the adapter so the host can call notifyDataSetChanged after changing entities such
     * as isSelected.
     */
    public MenuAdapter getAdapter() {
        return adapter;
    }

    public class MenuAdapter extends BaseAdapter {

        private List<MenuEntity> data;

        public MenuAdapter(List<MenuEntity> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public MenuEntity getItem(int position) {
            // Returns null for a null list; getView then leaves the row's text and style as they
            // were.
            return data != null ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuEntity model = getItem(position);
            ViewHolder holder;
            // Row views are inflated once and reused; the ViewHolder stored in the tag spares
            // findViewById on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.ta4399_fragment_handbook_resource_menu_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.text_handbook_menu_item_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (model != null) {
                // The style comes from the model's isSelected, so rows redrawn after scrolling or
                // notifyDataSetChanged follow the data, not the tap highlight.
                if (model.isSelected) {
                    holder.title.setBackgroundResource(R.drawable.bg_menu_item_border_green);
                    holder.title.setTextColor(Color.parseColor("#59ba6f"));
                } else {
                    holder.title.setBackgroundResource(R.drawable.bg_select_tab_bord_green);
                    holder.title.setTextColor(Color.parseColor("#666666"));
                }
                holder.title.setText(model.title);
            }
            return convertView;
        }

        class ViewHolder {
            TextView title;
        }
    }
}
