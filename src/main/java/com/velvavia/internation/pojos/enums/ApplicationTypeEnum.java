/*
 * Maps integer codes 1 to 4 to kinds of outbound visit application, each with a display label.
 * getByValue finds the constant by scanning the constants in declaration order, and getNameByValue
 * uses it to turn a code into its label.
 */
package com.velvavia.internation.pojos.enums;

public enum ApplicationTypeEnum {

    school(1, "三个月以上出访(校优本)"),
    study(2, "三个月以上出访(其他项目含交换生、联合培养、个人访学等)"),
    shortTerm(3, "短期出访(寒暑假团组)"),
    shortTerm2(4, "短期出访(个人零星出国)");

    private final Integer value;
    private final String name;

    ApplicationTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public static ApplicationTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        for (ApplicationTypeEnum action : values()) {
            if (action.getValue().equals(value)) {
                return action;
            }
        }
        return null;
    }

    public static String getNameByValue(Integer value) {
        ApplicationTypeEnum action = getByValue(value);
        // A null or unknown code gives an empty string, so 5 yields "".
        return action != null ? action.getName() : "";
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
