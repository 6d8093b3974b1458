/*
 * Pins JsonUtil's parsed lists: writers with their work counts, boutique and latest books, and
 * videos, all in stored order with VIP ones starred. It also checks getPenman, which here returns
 * the works of the writer with the given name. The PenmanEntity built at the end has count 2 and
 * gets back two books, one of them VIP.
 */
package com.kx.calligraphy.util;

import static com.kx.calligraphy.util.JsonUtil.*;
import static org.junit.Assert.assertEquals;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.entity.BookEntity;
import com.kx.calligraphy.entity.PenmanEntity;

import org.junit.Test;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class JsonUtilTest extends AppCase {

    private static <T> String str(List<T> l, Function<T, String> f) {
        return l.stream().map(f).collect(Collectors.joining(" "));
    }

    private static String books(List<BookEntity> l) {
        // A trailing "*" marks a book whose isVip is true, so free and VIP entries read apart in
        // one string.
        return str(l, b -> b.title + (b.isVip ? "*" : ""));
    }

    @Test
    public void pinyinOrderFreeFlagsAndPenman() {
        assertEquals("柳公权2 欧阳询1 苏轼1 王羲之3 颜真卿3 赵孟頫2", str(penmanEntities, p -> p.name + p.count));
        assertEquals("玄秘塔碑 九成宫醴泉铭 兰亭序 快雪时晴帖* 多宝塔碑* 胆巴碑*", books(boutiques));
        assertEquals("祭侄文稿 黄州寒食帖 洛神赋 神策军碑 丧乱帖* 颜勤礼碑*", books(news));
        assertEquals("基本笔画·横 基本笔画·竖 楷书入门 隶书入门* 行书入门*", str(playEntities, v -> v.name + (v.isVip ? "*" : "")));
        PenmanEntity p = new PenmanEntity();
        p.name = "颜真卿";
        p.count = 2;
        assertEquals("多宝塔碑* 祭侄文稿", books(getPenman(p)));
    }
}
