package com.velvavia.core.config;

import cn.hutool.core.exceptions.ValidateException;
import cn.hutool.log.StaticLog;

import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;

import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the platform framework's error answers (the framework is not available): every
 * failure is answered as an ApiResp with its message.
 */
@RestControllerAdvice
public class ApiExceptionHandler {

    @ExceptionHandler(ApiException.class)
    public ApiResp<?> api(ApiException e) {
        return e.getResp();
    }

    @ExceptionHandler(ValidateException.class)
    public ApiResp<?> validate(ValidateException e) {
        return ApiResp.respCust(ApiResp.ERROR, e.getMessage());
    }

    /** Also the failures of @Valid request bodies (MethodArgumentNotValidException). */
    @ExceptionHandler(BindException.class)
    public ApiResp<?> bind(BindException e) {
        return ApiResp.respCust(ApiResp.ERROR, e.getAllErrors().get(0).getDefaultMessage());
    }

    @ExceptionHandler(Exception.class)
    public ApiResp<?> other(Exception e) {
        StaticLog.error(e);
        return ApiResp.respCust(ApiResp.ERROR, e.getMessage());
    }
}
