package com.velvavia.util.config;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.BCrypt;

import com.velvavia.util.exception.ApiException;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform framework's password hashing (the framework is not available): salted BCrypt.
 */
@Component
public class EncryptConfig {

    /**
     * Hashes the password with the salt, or with a new one when the salt is empty.
     */
    public String passwdCreate(String password, String salt) {
        return BCrypt.hashpw(password, StrUtil.isEmpty(salt) ? BCrypt.gensalt() : salt);
    }

    public void passwdVerify(String password, String hash) {
        if (StrUtil.isEmpty(password) || !BCrypt.checkpw(password, hash)) {
            throw new ApiException("密码错误");
        }
    }
}
