package com.sj4399.terrariapeaid.app.widget.chat.bean;

/**
 * 绘文字（图片表情），OnOperationListener.selectedFace 的参数
 */
public class Faceicon {
}
