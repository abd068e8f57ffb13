/*
 * Generic server reply: a status string, a message, a typed payload and a total for paged lists.
 */
package com.lanbelia.sana.base;

/**
 * 接口返回基类
 */
public class BaseResponse<T> {

    //状态码
    private String succeed;
    private String message;
    private T data;
    //总条数
    private int total;

    /**
     * Only the exact string "200" counts as success; null or any other code is failure.
     */
    public boolean isSuccess() {
        return "200".equals(succeed);
    }

    public String getSucceed() {
        return succeed;
    }

    public String getMessage() {
        // Never null, so callers can hand it straight to a failure callback.
        return message == null ? "" : message;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
