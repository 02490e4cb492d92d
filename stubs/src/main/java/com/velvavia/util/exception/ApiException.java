package com.velvavia.util.exception;

import com.velvavia.util.pojos.ApiResp;

import lombok.Getter;

/**
 * Stand-in for the platform framework's error (the framework is not available): answered as its ApiResp.
 */
@Getter
public class ApiException extends RuntimeException {
    private final transient ApiResp<?> resp;

    public ApiException(String msg) {
        this(ApiResp.respCust(ApiResp.ERROR, msg));
    }

    public ApiException(int code, String msg) {
        this(ApiResp.respCust(code, msg));
    }

    public ApiException(ApiResp<?> resp) {
        super(resp.getMsg());
        this.resp = resp;
    }
}
