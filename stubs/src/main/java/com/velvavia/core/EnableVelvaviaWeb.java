package com.velvavia.core;

import com.velvavia.core.config.VelvaviaWebConfiguration;
import com.velvavia.core.service.VelvaviaWebConfigurer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Stand-in for the platform framework's switch (the framework is not available): brings in its web
 * configuration; the named configurer signs users in.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(VelvaviaWebConfiguration.class)
public @interface EnableVelvaviaWeb {
    Class<? extends VelvaviaWebConfigurer> webConfigurer();
}
