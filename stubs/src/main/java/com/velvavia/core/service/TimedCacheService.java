package com.velvavia.core.service;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;
import cn.hutool.core.util.StrUtil;

import com.velvavia.util.exception.ApiException;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform framework's in-memory timed cache (the framework is not available).
 * Entries live for 30 minutes; a captcha's code is kept under "captcha:" and its lower-case text.
 */
@Service
public class TimedCacheService {
    public static final String CAPTCHA = "captcha:";

    private final TimedCache<String, String> cache = CacheUtil.newTimedCache(30 * 60 * 1000L);

    public void putCache(String key, String value) {
        cache.put(key, value);
    }

    public String getCache(String key) {
        return cache.get(key, false);
    }

    /**
     * A captcha is good once; a wrong or used one is refused.
     */
    public void verifyImage(String code) {
        String key = CAPTCHA + StrUtil.nullToEmpty(code).toLowerCase();
        if (StrUtil.isEmpty(code) || getCache(key) == null) {
            throw new ApiException("验证码错误");
        }
        cache.remove(key);
    }
}
