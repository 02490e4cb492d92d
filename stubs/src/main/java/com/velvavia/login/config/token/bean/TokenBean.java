package com.velvavia.login.config.token.bean;

import cn.hutool.core.util.StrUtil;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTUtil;

import java.nio.charset.StandardCharsets;

import lombok.Data;

/**
 * Stand-in for the platform framework's token (the sign-in service is not rebuilt): the user's id,
 * the way they signed in, the service and extra data (the user's number), signed as a JWT.
 */
@Data
public class TokenBean {
    private static final byte[] KEY = "velvavia-stand-in-token-key".getBytes(StandardCharsets.UTF_8);

    private String id;
    private String platform;
    private String service;
    private String extra;

    public TokenBean(String id, String platform, String service) {
        this.id = id;
        this.platform = platform;
        this.service = service;
    }

    public String toToken() {
        return JWT.create().setPayload("id", id).setPayload("platform", platform)
                .setPayload("service", service).setPayload("extra", extra).setKey(KEY).sign();
    }

    /**
     * The token's bean, or null when it is missing or not signed by us.
     */
    public static TokenBean parse(String token) {
        try {
            if (StrUtil.isEmpty(token) || !JWTUtil.verify(token, KEY)) {
                return null;
            }
            JWT jwt = JWTUtil.parseToken(token);
            TokenBean bean = new TokenBean(str(jwt, "id"), str(jwt, "platform"), str(jwt, "service"));
            bean.setExtra(str(jwt, "extra"));
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JWT jwt, String name) {
        Object value = jwt.getPayload(name);
        return value == null ? null : value.toString();
    }
}
