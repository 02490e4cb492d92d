package com.velvavia.core.service;

import com.velvavia.core.pojos.RequestUserInfo;
import com.velvavia.core.pojos.dao.CorePlatformUnique;
import com.velvavia.login.config.token.bean.TokenBean;

import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the platform framework's hook (the framework is not available): the program signs
 * users in, names them and sends them on after a sign-in.
 */
public interface VelvaviaWebConfigurer {
    RequestUserInfo getCurrentUserName(TokenBean tokenBean);

    TokenBean login(CorePlatformUnique platformUnique);

    void redirect(TokenBean bean, String to, String extra, HttpServletResponse response);
}
