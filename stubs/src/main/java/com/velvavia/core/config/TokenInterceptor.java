package com.velvavia.core.config;

import cn.hutool.json.JSONUtil;
import cn.hutool.log.StaticLog;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.core.pojos.RequestUserInfo;
import com.velvavia.core.service.VelvaviaWebConfigurer;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.login.config.token.bean.TokenBean;
import com.velvavia.util.pojos.ApiResp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Lazy;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Stand-in for the platform framework's token check (the framework is not available): a handler
 * without @TokenIgnore needs a valid token in the "token" header, else it is answered with code 110;
 * the token is then the request's TokenBean.
 */
@Component
public class TokenInterceptor implements HandlerInterceptor, HandlerMethodArgumentResolver {
    public static final String HEADER = "token";

    private final VelvaviaWebConfigurer webConfigurer;

    public TokenInterceptor(@Lazy VelvaviaWebConfigurer webConfigurer) {
        this.webConfigurer = webConfigurer;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        TsTokenConfig.set(null);
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod method = (HandlerMethod) handler;
        TokenBean bean = TokenBean.parse(request.getHeader(HEADER));
        if (bean == null && !method.hasMethodAnnotation(TokenIgnore.class)
                && !method.getBeanType().isAnnotationPresent(TokenIgnore.class)) {
            response.setContentType(MediaType.APPLICATION_JSON_VALUE);
            response.setCharacterEncoding("UTF-8");
            response.getWriter().write(JSONUtil.toJsonStr(ApiResp.respCust(110, "请先登录")));
            return false;
        }
        if (bean != null) {
            TsTokenConfig.set(bean);
            RequestUserInfo user = webConfigurer.getCurrentUserName(bean);
            StaticLog.info("{} {} by {}", request.getMethod(), request.getRequestURI(), user.getName());
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        TsTokenConfig.set(null);
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return TokenBean.class.equals(parameter.getParameterType());
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest,
                                  WebDataBinderFactory binderFactory) {
        return TsTokenConfig.get();
    }
}
