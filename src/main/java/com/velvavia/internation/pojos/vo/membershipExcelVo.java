/*
 * Defines one spreadsheet row of a person's details for export with EasyExcel, which writes one
 * column per field under the header text in its ExcelProperty annotation. With no index or order
 * set, columns appear in the order the fields are declared. The class-level annotations set header
 * rows 26 high in 12-point left-aligned text, data rows 22 high in 11-point vertically centred
 * text, and every column 24 wide. Lombok's Data supplies the getters the writer reads.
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

/**
 * @Description:个人excel实体
 **/
@HeadRowHeight(26)
@HeadFontStyle(fontHeightInPoints = 12)
@HeadStyle(horizontalAlignment = HorizontalAlignmentEnum.LEFT)

@ContentRowHeight(22)
@ContentFontStyle(fontHeightInPoints = 11)
@ContentStyle(verticalAlignment = VerticalAlignmentEnum.CENTER)
@ColumnWidth(24)
@Data
public class membershipExcelVo {
    @ExcelProperty("姓名")
    private String name;
    @ExcelProperty("政治面貌")
    private String politics;
    /**
     * Held as a String, so the cell gets text as given, not a formatted date.
     */
    @ExcelProperty("出日年月")
    private String dateBirth;
    @ExcelProperty("学院")
    private String departmentName;
    @ExcelProperty("院校")
    private String overseasSchool;
    @ExcelProperty("年级")
    private  String grade;
    @ExcelProperty("专业")
    private String majorName;
    @ExcelProperty("学号")
    private String no;
    @ExcelProperty("联系方式")
    private String phone;
    @ExcelProperty("邮箱")
    private String mailbox;
    /**
     * Held as a String, so the cell is written as text, not as a number.
     */
    @ExcelProperty("平均学分成绩点")
    private String averageMark;
    @ExcelProperty("专业所在排名")
    private String majorRanking;
    @ExcelProperty("外语水平")
    private String level;
    @ExcelProperty("其它外语水平")
    private String otherLevel;
    @ExcelProperty("入营目的")
    private String objective;
    @ExcelProperty("留学的意向国家")
    private String intentionCountry;
    @ExcelProperty("留学预算")
    private String studyMoney;
    @ExcelProperty("感兴趣的")
    private String interested;
    /**
     * The last column in the sheet.
     */
    @ExcelProperty("目标院校")
    private String objectiveColleges;

}
