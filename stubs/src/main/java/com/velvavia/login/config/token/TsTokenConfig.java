package com.velvavia.login.config.token;

import com.velvavia.login.config.token.bean.TokenBean;

/**
 * Stand-in for the platform framework's token holder (the framework is not available):
 * the token of the request being served.
 */
public class TsTokenConfig {
    private static final ThreadLocal<TokenBean> CURRENT = new ThreadLocal<>();

    public static TokenBean get() {
        return CURRENT.get();
    }

    public static void set(TokenBean bean) {
        if (bean == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(bean);
        }
    }
}
