/*
 * Lists the comparison operators an approval condition can use, keyed by lowercase string codes
 * such as "not_in", each with a name and a description. getByValue finds an operator by linear
 * scan, and getNameByValue converts a code to its name.
 */
package com.velvavia.internation.pojos.enums;

/**
 * 审批条件操作符枚举
 */
public enum ApprovalOperatorEnum {

    EQ("eq", "等于", "等于"),
    NE("ne", "不等于", "不等于"),
    GT("gt", "大于", "大于"),
    GE("ge", "大于等于", "大于等于"),
    LT("lt", "小于", "小于"),
    LE("le", "小于等于", "小于等于"),
    CONTAINS("contains", "包含", "包含"),
    NOT_CONTAINS("not_contains", "不包含", "不包含"),
    IN("in", "在列表中", "在列表中"),
    NOT_IN("not_in", "不在列表中", "不在列表中");

    private final String value;
    private final String name;
    /**
     * Every constant passes the same text for name and description.
     */
    private final String description;

    ApprovalOperatorEnum(String value, String name, String description) {
        this.value = value;
        this.name = name;
        this.description = description;
    }

    public static ApprovalOperatorEnum getByValue(String value) {
        for (ApprovalOperatorEnum operator : values()) {
            if (operator.getValue().equals(value)) {
                return operator;
            }
        }
        return null;
    }

    public static String getNameByValue(String value) {
        ApprovalOperatorEnum operator = getByValue(value);
        // A null or unknown code is returned unchanged, so "between" stays "between".
        return operator != null ? operator.getName() : value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
