package com.nornetia.dnstation.chat.model;

/** What a background task hands back: the action it ran and its result. */
public class ResultObject {
    private final int action;
    private final Object data;

    public ResultObject(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
