/*
 * Defines one spreadsheet row for an EasyExcel export of applicant records, with sixteen text
 * columns. The sheet styling matches the class roster row model: a 26-high header, 12-point
 * left-aligned headings, 22-high body rows in 11-point font centred vertically, and 24-wide
 * columns. With no index set, the column order is the field order below.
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
public class RecordExcelVo {
    @ExcelProperty(value = "姓名")
    private String name;
    @ExcelProperty(value = "学号")
    private String no;
    @ExcelProperty(value = "政治面貌")
    private String politics;
    /**
     * Because the birth date is held as a String, it is written as text, not as an Excel date
     * cell.
     */
    @ExcelProperty(value = "出生年月日")
    private String dateBirth;
    @ExcelProperty(value = "通讯地址")
    private String homeAddress;
    @ExcelProperty(value = "学院")
    private String departmentName;
    @ExcelProperty(value = "院校")
    private String application;
    @ExcelProperty(value = "年级")
    private String grade;
    @ExcelProperty(value = "专业")
    private String majorName;
    /**
     * Grade average and ranking are Strings too, so Excel stores them as text and will not sort or
     * sum them as numbers.
     */
    @ExcelProperty(value = "平均学分点")
    private String average;
    @ExcelProperty(value = "专业排名")
    private String majorRanking;
    @ExcelProperty(value = "联系方式")
    private String phone;
    @ExcelProperty(value = "家长联系方式")
    private String homePhone;
    @ExcelProperty(value = "邮箱")
    private String mailbox;
    @ExcelProperty(value = "参加目的")
    private String objective;
    @ExcelProperty(value = "目标院校")
    private String objectiveColleges;


}
