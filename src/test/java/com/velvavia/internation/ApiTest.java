package com.velvavia.internation;

import cn.hutool.core.util.IdUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.velvavia.core.service.TimedCacheService;
import com.velvavia.internation.pojos.dto.user.UserSaveDTO;
import com.velvavia.internation.service.EiUserService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Runs the program on a free port against the database egj_test, Redis and the platform stand-in,
 * and calls it over HTTP as a user would.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class ApiTest {
    public static final String PLATFORM = "http://127.0.0.1:8090";

    @LocalServerPort
    int port;

    @Resource
    protected StringRedisTemplate stringRedisTemplate;

    @Resource
    protected TimedCacheService timedCacheService;

    @Resource
    protected EiUserService userService;

    protected String url(String path) {
        return "http://127.0.0.1:" + port + "/egj" + path;
    }

    protected JSONObject post(String path, Object body, String token) {
        return send(HttpRequest.post(url(path)).body(JSONUtil.toJsonStr(body)), token);
    }

    protected JSONObject get(String path, Map<String, Object> query, String token) {
        return send(HttpRequest.get(url(path)).form(query), token);
    }

    private JSONObject send(HttpRequest request, String token) {
        if (token != null) {
            request.header("token", token);
        }
        try (HttpResponse response = request.execute()) {
            return JSONUtil.parseObj(response.body());
        }
    }

    /** The data of a successful answer. */
    protected static <T> T ok(JSONObject resp) {
        if (resp.getInt("code") != 200) {
            throw new AssertionError("not OK: " + resp);
        }
        @SuppressWarnings("unchecked")
        T data = (T) resp.get("data");
        return data;
    }

    /** A new number, so that tests do not meet each other's rows. */
    protected static String newNo() {
        return "T" + IdUtil.getSnowflakeNextIdStr();
    }

    /** Puts the platform's profile of a user into Redis, under the number and the id, as the platform does. */
    protected void profile(String id, String no, String name, String typeName) {
        String json = JSONUtil.createObj().set("id", id).set("no", no).set("name", name).set("typeName", typeName)
                .set("phone", "13800000001").set("sex", "1").set("departmentNo", "xxgc").set("departmentName", "信息工程学院")
                .set("majorName", "软件工程").set("className", "软件2301").set("grade", "2023").toString();
        stringRedisTemplate.opsForValue().set("velvavia:user:" + no, json);
        stringRedisTemplate.opsForValue().set("velvavia:user:" + id, json);
    }

    /** Signs a user in from the platform by number, as the platform's menus do. */
    protected String platformLogin(String no) {
        return ok(post("/login/platform", Map.of("no", no), null));
    }

    /** A new student, signed in from the platform; the token. */
    protected String studentToken() {
        String no = newNo();
        profile("s" + no, no, "学生" + no, "本科生");
        return platformLogin(no);
    }

    /** A new manager account signed in with the form; the token. */
    protected String managerToken() {
        String no = newNo();
        manager(no);
        return formLogin(no, "secret1");
    }

    /** A new manager account (type 3) with the password secret1, made as /manager/user/save makes it. */
    protected void manager(String no) {
        UserSaveDTO dto = new UserSaveDTO();
        dto.setNo(no);
        dto.setName("管理员" + no);
        dto.setPassword("secret1");
        userService.userSave(dto);
    }

    protected String formLogin(String no, String password) {
        timedCacheService.putCache(TimedCacheService.CAPTCHA + "abcd", "abcd");
        return ok(post("/login/form", Map.of("no", no, "password", password, "captcha", "abcd"), null));
    }

    /** Everything the platform stand-in received at the path since it started. */
    protected JSONArray received(String path) {
        return JSONUtil.parseArray(HttpRequest.get(PLATFORM + "/_received").form("path", path).execute().body());
    }
}
