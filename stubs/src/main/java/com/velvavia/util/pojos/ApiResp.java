package com.velvavia.util.pojos;

import lombok.Data;

/**
 * Stand-in for the platform framework's answer (the framework is not available): code 200 on success,
 * a message, the data and, for a page, the total.
 */
@Data
public class ApiResp<T> {
    public static final int OK = 200;
    public static final int ERROR = 500;

    private int code;
    private String msg;
    private T data;
    private Long total;

    public static <T> ApiResp<T> respOK(T data) {
        ApiResp<T> resp = respCust(OK, "success");
        resp.setData(data);
        return resp;
    }

    public static <T> ApiResp<T> respOK(T data, long total) {
        ApiResp<T> resp = respOK(data);
        resp.setTotal(total);
        return resp;
    }

    public static <T> ApiResp<T> respCust(int code, String msg) {
        ApiResp<T> resp = new ApiResp<>();
        resp.setCode(code);
        resp.setMsg(msg);
        return resp;
    }
}
