/*
 * Supplies the pages of the panel under the chat keyboard. In face mode the page count is the
 * emoji count divided by 28, rounded up. Each face page is an EmojiPageFragment that cuts its 28
 * emojis out of EmojiManager by page index. In any other mode there is one ChatFunctionFragment,
 * which receives the image list. Both kinds get the shared OnOperationListener when they are
 * created.
 */
package com.sj4399.terrariapeaid.app.widget.chat.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.sj4399.terrariapeaid.app.widget.chat.ChatFunctionFragment;
import com.sj4399.terrariapeaid.app.widget.chat.OnOperationListener;
import com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiManager;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天键盘下方面板的分页：表情模式每页28格（27个表情加一个退格），更多模式为一页图片菜单
 */
public class GBFaceCategroyAdapter extends FragmentStatePagerAdapter {

    private static final int EMOJI_PAGE_SIZE = 28;

    private int mMode;
    private OnOperationListener listener;
    private ArrayList<String> mImages = new ArrayList<>();

    public GBFaceCategroyAdapter(FragmentManager fm, int mode) {
        super(fm);
        this.mMode = mode;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        // A new mode or image list takes effect only when the caller runs notifyDataSetChanged,
        // which rebuilds the pages through getItemPosition.
        this.mMode = mode;
    }

    public void refresh(List<String> images) {
        // Copied, so later changes to the caller's list do not reach pages built afterwards.
        mImages = new ArrayList<>(images);
    }

    @Override
    public int getCount() {
        if (mMode == KJChatKeyboard.LAYOUT_TYPE_FACE) {
            int size = EmojiManager.getInstance().getEmojis().size();
            // Ceiling division: 60 emojis give (60 + 27) / 28 = 3 pages, and none gives 0.
            return (size + EMOJI_PAGE_SIZE - 1) / EMOJI_PAGE_SIZE;
        }
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        if (mMode == KJChatKeyboard.LAYOUT_TYPE_FACE) {
            EmojiPageFragment fragment = new EmojiPageFragment();
            Bundle args = new Bundle();
            // Only the index is passed; the fragment reads the emoji list itself.
            args.putInt("page", position);
            fragment.setArguments(args);
            // Set on the field directly rather than through arguments, so a page recreated from
            // saved state has no listener and its clicks do nothing.
            fragment.listener = listener;
            return fragment;
        }
        ChatFunctionFragment fragment = new ChatFunctionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("image_data_key", mImages);
        fragment.setArguments(args);
        fragment.setOnOperationListener(listener);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so notifyDataSetChanged rebuilds them all, which a mode
        // switch needs.
        return POSITION_NONE;
    }

    /**
     * 一页表情
     */
    public static class EmojiPageFragment extends Fragment {

        private OnOperationListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            List<EmojiBean> all = EmojiManager.getInstance().getEmojis();
            // Page 2 starts at index 56.
            int start = getArguments().getInt("page") * EMOJI_PAGE_SIZE;
            // Both ends are clamped to the list size, so a page past the end is empty instead of
            // throwing. The copy detaches the page from the subList view.
            final List<EmojiBean> page = new ArrayList<>(all.subList(Math.min(start, all.size()),
                    Math.min(start + EMOJI_PAGE_SIZE, all.size())));
            GridView grid = new GridView(getContext());
            // Seven columns make the 28 cells four rows.
            grid.setNumColumns(7);
            grid.setAdapter(new ArrayAdapter<EmojiBean>(getContext(), 0, page) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses a recycled cell only when it is an EmojiconTextView.
                    EmojiconTextView view = convertView instanceof EmojiconTextView
                            ? (EmojiconTextView) convertView : new EmojiconTextView(getContext());
                    view.setGravity(Gravity.CENTER);
                    // The size is in sp, the default unit for setTextSize.
                    view.setTextSize(24);
                    view.setText(getItem(position).getValue());
                    return view;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener == null) {
                        return;
                    }
                    // This is the same list the grid adapter shows, so positions match.
                    EmojiBean bean = page.get(position);
                    // 没有编码的一格是退格
                    if (bean.getCode() == null) {
                        listener.selectedBackSpace(bean);
                    } else {
                        listener.selectedEmoji(bean);
                    }
                }
            });
            return grid;
        }
    }
}
