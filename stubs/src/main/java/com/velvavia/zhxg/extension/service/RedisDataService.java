package com.velvavia.zhxg.extension.service;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.velvavia.zhxg.extension.pojos.redis.RedisUser;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform framework's reader of the platform's Redis data (the framework is not
 * available): a user's profile is JSON under "velvavia:user:" and the user's number, and under the same
 * prefix and the user's id.
 */
@Service
public class RedisDataService {
    public static final String USER_KEY = "velvavia:user:";

    @Resource
    StringRedisTemplate stringRedisTemplate;

    /**
     * The profile of the number or id, or null; the platform keeps them fresh, so refresh changes nothing here.
     */
    public RedisUser getUser(String noOrId, boolean refresh) {
        if (StrUtil.isEmpty(noOrId)) {
            return null;
        }
        String json = stringRedisTemplate.opsForValue().get(USER_KEY + noOrId);
        return StrUtil.isEmpty(json) ? null : JSONUtil.toBean(json, RedisUser.class);
    }

    public List<RedisUser> getUser(List<String> ids) {
        return ids.stream().map(id -> getUser(id, false)).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
