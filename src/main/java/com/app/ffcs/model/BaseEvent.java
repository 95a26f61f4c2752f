/*
 * The op string is fixed at construction, while params can still change: putting a key again
 * overwrites it, and a missing key reads as null.
 */
package com.app.ffcs.model;

import java.util.HashMap;
import java.util.Map;

/**
 * RxBus 上传递的事件：op 区分事件，参数以键值存放
 */
public abstract class BaseEvent {
    private final String op;
    private final Map<String, Object> params = new HashMap<>();

    protected BaseEvent(String op) {
        this.op = op;
    }

    public String getOp() {
        return op;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }
}
