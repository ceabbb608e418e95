package com.i61.base.event.message;

/**
 * An event for RxEventBus: a kind (0 activity/course, 1 user data), a type name and its data.
 */
public class BaseMessage<T> {
    private final int kind;
    private final String type;
    private final T data;

    public BaseMessage(int kind, String type, T data) {
        this.kind = kind;
        this.type = type;
        this.data = data;
    }

    public int getKind() {
        return kind;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
