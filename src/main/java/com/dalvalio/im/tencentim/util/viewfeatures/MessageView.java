/*
 * View contract that reacts to a message moving between normal, sending and error states.
 */
package com.dalvalio.im.tencentim.util.viewfeatures;

/**
 * 消息
 */


public interface MessageView {

    /**
     * 状态变化
     */
    void onStatusChange(Status status);

    /**
     * 消息状态
     */
    enum Status {
        NORMAL,
        SENDING,
        ERROR
    }
}
