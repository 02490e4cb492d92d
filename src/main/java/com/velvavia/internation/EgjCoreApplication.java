/*
 * Starts the Spring Boot service with async execution, scheduled tasks and annotation-driven
 * transactions turned on. It registers MyBatis mappers from the mapper package and scans one extra
 * extension package for components. It also plugs InternationWebConfigurer into the platform web
 * layer as its login and user-lookup hook.
 */
package com.velvavia.internation;

import com.velvavia.core.EnableVelvaviaWeb;
import com.velvavia.internation.config.InternationWebConfigurer;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ComponentScans;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 核心服务启动类
 *
 */
@EnableAsync
@EnableScheduling
@EnableTransactionManagement
@MapperScan(value = {"com.velvavia.internation.mapper"})
@EnableVelvaviaWeb(webConfigurer = InternationWebConfigurer.class)
@ComponentScans(value = {@ComponentScan("com.velvavia.zhxg.extension")})
@SpringBootApplication
public class EgjCoreApplication {
    // Command-line arguments pass straight to Spring, so they can override configuration
    // properties.
    public static void main(String[] args) {
        SpringApplication.run(EgjCoreApplication.class, args);
    }
}
