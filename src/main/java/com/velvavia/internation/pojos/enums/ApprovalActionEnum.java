/*
 * Maps integer codes 0 to 4 to approval actions, each with a display label. getByValue scans the
 * constants in declaration order, and getNameByValue builds on it to yield a label.
 */
package com.velvavia.internation.pojos.enums;

/**
 * 审批动作枚举
 */
public enum ApprovalActionEnum {

    PENDING(0, "待审批"),
    PASS(1, "通过"),
    REJECT(2, "驳回"),
    TRANSFER(3, "转办"),
    SKIP(4, "跳过");

    private final Integer value;
    private final String name;

    ApprovalActionEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public static ApprovalActionEnum getByValue(Integer value) {
        // A null code returns null before the scan. getNameByValue then gives an empty string, as
        // it does for an unknown code such as 9.
        if (value == null) {
            return null;
        }
        for (ApprovalActionEnum action : values()) {
            if (action.getValue().equals(value)) {
                return action;
            }
        }
        return null;
    }

    public static String getNameByValue(Integer value) {
        ApprovalActionEnum action = getByValue(value);
        return action != null ? action.getName() : "";
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
