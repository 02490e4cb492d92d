package com.velvavia.util.config;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform framework's settings (the framework is not available): the platform's
 * address, this service's name and context path.
 */
@Data
@Component
public class GlobalConfig {
    @Value("${velvavia.host}")
    private String host;

    @Value("${spring.application.name}")
    private String service;

    @Value("${server.servlet.context-path:}")
    private String contextPath;

    private final Environment environment;

    /**
     * Sends the browser to a front end of the platform, such as "mobile", at the path.
     */
    public void redirect(String name, String path, HttpServletResponse response) throws IOException {
        response.sendRedirect(host + "/" + name + path);
    }

    /**
     * The address at which this service serves the path.
     */
    public String buildPath(String path) {
        String port = environment.getProperty("local.server.port", environment.getProperty("server.port", "8080"));
        return "http://127.0.0.1:" + port + contextPath + path;
    }
}
