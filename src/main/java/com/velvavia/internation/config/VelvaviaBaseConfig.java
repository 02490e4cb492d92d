/*
 * As a bean post-processor, this class waits for the MyBatis-Plus interceptor bean and adds a
 * dynamic table-name interceptor to it. That interceptor moves three fixed tables into the schema
 * named by velvavia.base. When the property is unset, the empty default maps each name to itself,
 * so queries stay as written.
 */
package com.velvavia.internation.config;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.DynamicTableNameInnerInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Configuration;

/**
 * Base表 数据库配置
 */
@Configuration
public class VelvaviaBaseConfig implements BeanPostProcessor {

    /**
     * Base库表名的前缀
     */
    @Value("${velvavia.base:}")
    private String tablePrefix;

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        // Every other bean is returned untouched.
        if (bean instanceof MybatisPlusInterceptor) {
            System.out.println("=== 表名前缀配置：" + tablePrefix);

            MybatisPlusInterceptor interceptor = (MybatisPlusInterceptor) bean;

            // 创建动态表名拦截器
            DynamicTableNameInnerInterceptor dynamicTableNameInnerInterceptor = new DynamicTableNameInnerInterceptor();

            // 字典配置表名
            Map<String, String> tableNameMap = new ConcurrentHashMap<>();
            // With the prefix "base", this entry maps core_mode_organ to base.core_mode_organ.
            tableNameMap.put("core_mode_organ", buildTableName("core_mode_organ"));
            tableNameMap.put("core_user", buildTableName("core_user"));
            tableNameMap.put("v_lxtj_data", buildTableName("v_lxtj_data"));

            // 设置表名处理器
            dynamicTableNameInnerInterceptor.setTableNameHandler((sql, tableName) -> {
                System.out.println("=== 动态表名拦截 - 原始表名：" + tableName);
                String realTableName = tableNameMap.get(tableName);
                System.out.println("=== 动态表名拦截 - 替换后表名：" + realTableName);
                // A table name missing from the map keeps its original name, so only the three
                // listed tables are redirected.
                return realTableName != null ? realTableName : tableName;
            });

            // The new interceptor is added to the chain the existing interceptor bean already
            // holds, so no second interceptor bean is created.
            interceptor.addInnerInterceptor(dynamicTableNameInnerInterceptor);
            System.out.println("=== 动态表名拦截器添加完成 ===");
        }
        return bean;
    }

    /**
     * 构建完整的表名
     * @param tableName 原始表名
     * @return 带前缀的表名
     */
    private String buildTableName(String tableName) {
        // A null or empty prefix returns the bare name, and the interceptor then changes nothing.
        if (tablePrefix == null || tablePrefix.isEmpty()) {
            return tableName;
        }
        return tablePrefix + "." + tableName;
    }

    /**
     * 获取表前缀
     * @return 表前缀
     */
    public String getTablePrefix() {
        return tablePrefix;
    }
}
