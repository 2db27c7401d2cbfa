package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * 聊天视图
 */


public interface ChatView extends MvpView {

    /**
     * 显示消息
     *
     * @param message 消息
     */
    void showMessage(TIMMessage message);

    /**
     * 显示消息
     *
     * @param messages 消息
     */
    void showMessage(List<TIMMessage> messages);

    /**
     * 发送图片
     */
    void sendImage();

    /**
     * 发送拍照
     */
    void sendPhoto();

    /**
     * 发送文件
     */
    void sendFile();

    /**
     * 开始发送语音
     */
    void startSendVoice();

    /**
     * 发送语音
     */
    void endSendVoice();

    /**
     * 视频操作
     */
    void videoAction();

    /**
     * 取消发送语音
     */
    void cancelSendVoice();

    /**
     * 发送消息
     */
    void sendText();

    /**
     * 发送红包
     */
    void sendRedEnvelope();
    /**
     * 发送成功
     */
    void onSendMessageSuccess(TIMMessage message);

    /**
     * 发送失败
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    /**
     * 消息撤回
     *
     * @param locator 消息定位
     */
    void showRevokeMessage(TIMMessageLocator locator);

    /**
     * 显示草稿
     *
     * @param draft 草稿
     */
    void showDraft(TIMMessageDraft draft);

    /**
     * 正在发送
     */
    void sending();

    /**
     * 清空消息
     */
    void clearAllMessage();

    /**
     * 显示消息
     *
     * @param text 消息内容
     */
    void showToast(String text);

    /**
     * 发送视频
     *
     * @param snapshot
     */
    void sendVideo(String snapshot);

}
