/*
 * Implements every OnOperationListener callback as a no-op, for use where the chat widget needs a
 * listener but the screen ignores input. send reports false, so no content is ever treated as
 * sent.
 */
package com.sj4399.terrariapeaid.util;

import com.sj4399.terrariapeaid.app.widget.chat.OnOperationListener;
import com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean;
import com.sj4399.terrariapeaid.app.widget.chat.bean.Faceicon;

import java.util.List;

public class EmptyOperationListener implements OnOperationListener
{
	
	@Override
	public boolean send(String content)
	{
		return false;
	}
	
	@Override
	public void selectedFace(Faceicon content)
	{
		
	}

	@Override
	public void selectedEmoji(EmojiBean emojiBean)
	{
	}

	@Override
	public void selectedBackSpace(EmojiBean back) {

	}

	@Override
	public void selectedFunction(int index) {

	}

	@Override
	public void selectedImages(List<String> images) {

	}

	@Override
	public void selectedTopic() {

	}
}
