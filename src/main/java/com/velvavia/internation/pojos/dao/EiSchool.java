/*
 * Maps an ei_school row of title, content text and cover image. Lombok supplies accessors, while
 * the hand-written equality below replaces the one Lombok would make.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;

import java.io.Serializable;
import java.util.Objects;

@TableName("ei_school")
@Data
public class EiSchool extends DaoBase implements Serializable {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes means a subclass instance never equals an EiSchool.
        if (o == null || getClass() != o.getClass()) return false;

        EiSchool kidsTheme = (EiSchool) o;
        // Inherited DaoBase fields are ignored, so rows differing only in them count as equal.
        return Objects.equals(title, kidsTheme.title) &&
                Objects.equals(content, kidsTheme.content) &&
                Objects.equals(cover, kidsTheme.cover);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, content, cover);
    }

    //标题
    private String title;

    //内容文案
    private String content;

    //封面图片
    private String cover;
}
