/*
 * Lists the field types an approval condition can test, keyed by string codes such as "subTable",
 * each with a display label. getNameByValue resolves a code through the linear scan in getByValue.
 */
package com.velvavia.internation.pojos.enums;

/**
 * 审批条件字段类型枚举
 */
public enum ApprovalConditionTypeEnum {

    TEXT("text", "文本"),
    NUMBER("number", "数字"),
    ENUM("enum", "枚举"),
    DATETIME("datetime", "时间"),
    SUB_TABLE("subTable", "子表"),
    IMAGE("image", "图片"),
    FILE_URL("fileUrl", "文件 URL"),
    FILE_NAME("fileName", "文件名");

    private final String value;
    private final String name;

    ApprovalConditionTypeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static ApprovalConditionTypeEnum getByValue(String value) {
        for (ApprovalConditionTypeEnum type : values()) {
            // equals is called on the constant's own code, so a null argument matches nothing and
            // the method returns null without a separate guard.
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public static String getNameByValue(String value) {
        ApprovalConditionTypeEnum type = getByValue(value);
        // Unlike the integer-coded enums, an unknown code falls back to itself, so "video"
        // displays as "video".
        return type != null ? type.getName() : value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
