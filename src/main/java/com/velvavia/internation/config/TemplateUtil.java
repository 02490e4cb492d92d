package com.velvavia.internation.config;

import cn.hutool.core.io.FileUtil;
import cn.hutool.extra.template.Template;
import cn.hutool.extra.template.TemplateConfig;
import cn.hutool.extra.template.TemplateEngine;
import cn.hutool.extra.template.engine.TemplateFactory;
import cn.hutool.log.LogFactory;

import com.velvavia.util.pojos.FileUploadPath;

import java.util.Map;

public class TemplateUtil {

    public static String createTemplate(Map<String, Object> map, String file, String fileName) {
        // The target path is fixed before the try block, so the HTTP path that is returned matches
        // the file that was written.
        FileUploadPath filePathBean = FileUploadPath.file(fileName);
        try {
            TemplateConfig config = new TemplateConfig("static/template", TemplateConfig.ResourceMode.CLASSPATH);

            TemplateEngine templateEngine = TemplateFactory.create(config);

            Template template = templateEngine.getTemplate(file + ".xml");

            template.render(map, FileUtil.file(filePathBean.getAbsolutePath()));
        }catch (Exception e) {
            LogFactory.get().info(e);
            // Failures are logged at info level and reported only as null, so callers must check
            // for null.
            return null;
        }
        return filePathBean.getHttpPath();
    }
}
