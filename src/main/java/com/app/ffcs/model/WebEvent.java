/*
 * Adds nothing to BaseEvent; bus subscribers tell it apart by its class.
 */
package com.app.ffcs.model;

/**
 * 发给网页的事件，如扫码结果
 */
public class WebEvent extends BaseEvent {

    public WebEvent(String op) {
        super(op);
    }
}
