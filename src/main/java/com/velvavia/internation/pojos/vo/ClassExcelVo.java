/*
 * Defines one spreadsheet row for an EasyExcel class roster export, with eleven text columns per
 * student. The class-level annotations style the sheet: a 26-high header row in 12-point,
 * left-aligned font, body rows 22 high in 11-point font centred vertically, and every column 24
 * wide. Each @ExcelProperty sets only the header text, so with no index given the columns follow
 * field declaration order.
 */
package com.velvavia.internation.pojos.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentFontStyle;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.ContentStyle;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import com.alibaba.excel.annotation.write.style.HeadStyle;
import com.alibaba.excel.enums.poi.HorizontalAlignmentEnum;
import com.alibaba.excel.enums.poi.VerticalAlignmentEnum;
import lombok.Data;

@Data
@HeadRowHeight(26)
@HeadFontStyle(fontHeightInPoints = 12)
@HeadStyle(horizontalAlignment = HorizontalAlignmentEnum.LEFT)
@ContentRowHeight(22)
@ContentFontStyle(fontHeightInPoints = 11)
@ContentStyle(verticalAlignment = VerticalAlignmentEnum.CENTER)
@ColumnWidth(24)
public class ClassExcelVo {
    @ExcelProperty(value = "姓名")
    private String name;
    @ExcelProperty(value = "学号")
    private String no;
    @ExcelProperty(value = "学院")
    private String departmentName;
    @ExcelProperty(value = "专业")
    private String majorName;
    @ExcelProperty(value = "政治面貌")
    private String politics;
    @ExcelProperty(value = "年级")
    private String grade;
    @ExcelProperty(value = "联系方式")
    private String phone;
    @ExcelProperty(value = "邮箱")
    private String mailbox;
    @ExcelProperty(value = "英语水平")
    private String level;
    /**
     * Every field is a String, so free-text answers such as this one are written as plain text
     * cells.
     */
    @ExcelProperty(value = "自我评价")
    private String appraise;
    @ExcelProperty(value = "期望英语水平")
    private String expectation;

}
