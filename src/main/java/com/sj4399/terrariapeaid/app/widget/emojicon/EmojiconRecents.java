/*
 * Declares a callback for recording an emoji as recently used, given a context.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;

import com.sj4399.terrariapeaid.app.widget.emojicon.emoji.Emojicon;

public interface EmojiconRecents {
	public void addRecentEmoji(Context context, Emojicon emojicon);
}
