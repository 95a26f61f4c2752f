package com.app.ffcs.model;

/**
 * 发给 ReactviewActivity、再转给 JS 的事件
 */
public class RNEvent extends BaseEvent {

    /**
     * op names the event for its receiver, such as "douyin" for an authorisation result.
     */
    public RNEvent(String op) {
        super(op);
    }
}
