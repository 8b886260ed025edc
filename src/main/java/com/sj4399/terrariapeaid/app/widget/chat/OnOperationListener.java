package com.sj4399.terrariapeaid.app.widget.chat;

import com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean;
import com.sj4399.terrariapeaid.app.widget.chat.bean.Faceicon;

import java.util.List;

/**
 * 回调
 */

public interface OnOperationListener {
    // 点击其他菜单
    void selectedFunction(int index);

    //发送消息
    boolean send(String content);

    //选择表情
    void selectedEmoji(EmojiBean emoji);

    //选择绘文字
    void selectedFace(Faceicon bean);

    // 选择表情点击退格键
    void selectedBackSpace(EmojiBean back);

    // 返回选择的照片路径
    void selectedImages(List<String> list);

    // 选择话题
    void selectedTopic();

}
