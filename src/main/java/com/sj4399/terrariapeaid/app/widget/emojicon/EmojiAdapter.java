/*
 * Adapts a list or array of emoji into rows, each row a single emoji text view. Rows are reused
 * through a holder stored in the view tag, and the system-default flag chosen at construction is
 * passed to each newly inflated row.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.emojicon.emoji.Emojicon;

import java.util.List;

class EmojiAdapter extends ArrayAdapter<Emojicon> {
    /**
     * Fixed at construction; false unless one of the constructors taking the flag is used.
     */
    private boolean mUseSystemDefault = false;

    public EmojiAdapter(Context context, List<Emojicon> data) {
        super(context, R.layout.ta4399_widget_emojicon_item, data);
        mUseSystemDefault = false;
    }

    public EmojiAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
        super(context, R.layout.ta4399_widget_emojicon_item, data);
        mUseSystemDefault = useSystemDefault;
    }

    public EmojiAdapter(Context context, Emojicon[] data) {
        super(context, R.layout.ta4399_widget_emojicon_item, data);
        mUseSystemDefault = false;
    }

    public EmojiAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
        super(context, R.layout.ta4399_widget_emojicon_item, data);
        mUseSystemDefault = useSystemDefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View emojiItem = convertView;

        ViewHolder holder;
        // The flag is applied only when a row is first inflated; recycled rows keep it, and all
        // rows of one adapter share the same value.
        if (convertView == null) {
            // View是新的 初始化
            emojiItem = View.inflate(getContext(), R.layout.ta4399_widget_emojicon_item, null);

            holder = new ViewHolder();
            holder.iconView = (EmojiconTextView) emojiItem.findViewById(R.id.emojicon_icon);
            holder.iconView.setUseSystemDefault(mUseSystemDefault);

            emojiItem.setTag(holder);
        } else {
            holder = (ViewHolder) emojiItem.getTag();
        }
        Emojicon emoji = getItem(position);
        // Text is set on every call because a recycled row still shows the emoji of its previous
        // position.
        holder.iconView.setText(emoji.getEmoji());
        return emojiItem;
    }

    static class ViewHolder {
        EmojiconTextView iconView;
    }
}
