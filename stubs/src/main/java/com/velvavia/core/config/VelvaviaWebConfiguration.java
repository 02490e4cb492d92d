package com.velvavia.core.config;

import cn.hutool.log.StaticLog;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.velvavia.database.service.DbDataInitializer;
import com.velvavia.util.pojos.FileUploadPath;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.reflection.MetaObject;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Stand-in for the platform framework's web configuration (the framework is not available):
 * pagination, filling of DaoBase's columns, the token check, the uploaded files and the start-up hooks.
 */
@Configuration
@ComponentScan({"com.velvavia.core", "com.velvavia.util", "com.velvavia.login"})
@MapperScan("com.velvavia.core.mapper")
public class VelvaviaWebConfiguration implements WebMvcConfigurer {
    private final TokenInterceptor tokenInterceptor;

    public VelvaviaWebConfiguration(TokenInterceptor tokenInterceptor, @Value("${velvavia.upload-folder}") String uploadFolder) {
        this.tokenInterceptor = tokenInterceptor;
        FileUploadPath.setRoot(uploadFolder);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }

    @Bean
    public MetaObjectHandler daoBaseFiller() {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                Date now = new Date();
                strictInsertFill(metaObject, "isDeleted", Integer.class, 0);
                strictInsertFill(metaObject, "createTime", Date.class, now);
                strictInsertFill(metaObject, "updateTime", Date.class, now);
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                setFieldValByName("updateTime", new Date(), metaObject);
            }
        };
    }

    @EventListener(ApplicationReadyEvent.class)
    public void initData(ApplicationReadyEvent event) {
        for (DbDataInitializer initializer : event.getApplicationContext().getBeansOfType(DbDataInitializer.class).values()) {
            try {
                initializer.init();
            } catch (Exception e) {
                StaticLog.error(e, "start-up data of {} failed", initializer.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(tokenInterceptor).addPathPatterns("/**");
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(tokenInterceptor);
    }

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler(FileUploadPath.HTTP_PREFIX + "/**").addResourceLocations("file:" + FileUploadPath.getRoot() + "/");
    }
}
