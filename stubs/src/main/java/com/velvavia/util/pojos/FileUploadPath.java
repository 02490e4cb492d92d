package com.velvavia.util.pojos;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;

import java.io.File;

import lombok.Getter;

/**
 * Stand-in for the platform framework's upload paths (the framework is not available): a place in
 * today's folder of the upload folder, and the path under the context path at which it is served.
 */
@Getter
public class FileUploadPath {
    public static final String HTTP_PREFIX = "/upload";

    /** Set from velvavia.upload-folder at start, relative to the working folder. */
    private static String root = FileUtil.getTmpDirPath() + "/egj-upload";

    private final String absolutePath;
    private final String httpPath;

    private FileUploadPath(String name) {
        String relative = "/" + DateUtil.today() + "/" + name;
        this.absolutePath = root + relative;
        this.httpPath = HTTP_PREFIX + relative;
        FileUtil.mkParentDirs(absolutePath);
    }

    public static void setRoot(String folder) {
        root = new File(folder).getAbsolutePath();
    }

    public static String getRoot() {
        return root;
    }

    public static FileUploadPath file(String name) {
        return new FileUploadPath(name);
    }

    public static FileUploadPath folder(String name) {
        FileUploadPath path = new FileUploadPath(name);
        FileUtil.mkdir(path.absolutePath);
        return path;
    }

    public static FileUploadPath random(String ext) {
        return new FileUploadPath(IdUtil.getSnowflakeNextIdStr() + "." + ext);
    }
}
