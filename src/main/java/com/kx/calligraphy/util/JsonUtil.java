/*
 * Loads four bundled JSON assets once, while the class initializes, into static lists:
 * calligraphers, featured books, newest books and videos. Each asset is read line by line into one
 * string, parsed with org.json and mapped to entities, with img put in front of every image path.
 * Calligraphers, featured books and videos are sorted with a Chinese Collator, and some entries at
 * the front get isVip set to false. getPenman then gathers a calligrapher's books from the
 * featured and newest lists. An exception stops all loading at that point: lists not yet reached
 * stay empty, and the list being filled may be partial.
 */
package com.kx.calligraphy.util;

import android.content.res.AssetManager;

import com.kx.calligraphy.MyApp;
import com.kx.calligraphy.entity.BookEntity;
import com.kx.calligraphy.entity.PenmanEntity;
import com.kx.calligraphy.entity.PlayEntity;
import com.yc.basis.utils.DataUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Prefix for every cover, page and clip path; the system property calligraphy.img overrides
     * the built-in default.
     */
    private static final String img = System.getProperty("calligraphy.img", "http://cdn.example/");

    public static List<PenmanEntity> penmanEntities = new ArrayList<>();
    public static List<BookEntity> boutiques = new ArrayList<>();//精品
    public static List<BookEntity> news = new ArrayList<>();//最新
    public static List<PlayEntity> playEntities = new ArrayList<>();//视频资源


    static {
        // One try covers all four assets, so a failure in one also skips every asset after it.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = MyApp.context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("书法家.json")));
            String line;
            // readLine strips line breaks, and the lines are joined with nothing between them;
            // JSON treats those breaks as whitespace outside strings.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            penmanEntities.clear();
            JSONArray jsonArray = new JSONArray(stringBuilder.toString());
            // Every top-level element has a "writers" array; writers from all elements are
            // flattened into one list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsonArray1 = jsonObject.getJSONArray("writers");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                    PenmanEntity penmanEntity = new PenmanEntity();
                    penmanEntity.name = DataUtils.getString(jsonObject1, "name");
                    // worksCount is the number of books getPenman stops at for this writer.
                    penmanEntity.count = DataUtils.getInt(jsonObject1, "worksCount");
                    penmanEntities.add(penmanEntity);
                }
            }

            //拼音排序
            Collections.sort(penmanEntities, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.name, o2.name));

            ///精品
            StringBuilder stringBuilder1 = new StringBuilder();
            BufferedReader bf1 = new BufferedReader(new InputStreamReader(
                    assetManager.open("精品数据.json")));
            String line1;
            boutiques.clear();
            while ((line1 = bf1.readLine()) != null) {
                stringBuilder1.append(line1);
            }
            bf1.close();

            JSONObject jsonObject1 = new JSONObject(stringBuilder1.toString());
            JSONArray jsonArray1 = jsonObject1.getJSONArray("content");
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                BookEntity bookEntity = new BookEntity();
                bookEntity.title = DataUtils.getString(jsonObject, "title");
                bookEntity.content = DataUtils.getString(jsonObject, "intro");
                // Only the cover path is stored in the asset; img is put in front of it.
                bookEntity.icon = img + DataUtils.getString(jsonObject, "cover");
                // The writer's name is what getPenman matches on, through a BookEntity that holds
                // only a name.
                bookEntity.name = DataUtils.getString(jsonObject.getJSONObject("writer"), "name");
                JSONArray jsonArray2 = jsonObject.getJSONArray("outlineItemList");
                for (int j = 0; j < jsonArray2.length(); j++) {
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                    String content = DataUtils.getString(jsonObject2, "content");
                    // Pages keep their asset order, each with the img prefix.
                    bookEntity.photo.add(img + content);
                }
                boutiques.add(bookEntity);
            }
            // Sorted by writer name, not title, so each writer's books sit next to each other.
            Collections.sort(boutiques, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.name, o2.name));
            // Clears isVip on the first three books after sorting; with fewer than three books,
            // get throws and the outer catch skips the newest and video assets.
            for (int i = 0; i < 3; i++) {
                boutiques.get(i).isVip = false;
            }


            ///最新数据
            StringBuilder stringBuilder2 = new StringBuilder();
            BufferedReader bf2 = new BufferedReader(new InputStreamReader(
                    assetManager.open("最新数据.json")));
            String line2;
            news.clear();
            while ((line2 = bf2.readLine()) != null) {
                stringBuilder2.append(line2);
            }
            bf2.close();
            JSONObject jsonObject2 = new JSONObject(stringBuilder2.toString());
            JSONArray jsonArray2 = jsonObject2.getJSONArray("content");
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                BookEntity bookEntity = new BookEntity();
                bookEntity.title = DataUtils.getString(jsonObject, "title");
                bookEntity.content = DataUtils.getString(jsonObject, "intro");
                bookEntity.icon = img + DataUtils.getString(jsonObject, "cover");
                bookEntity.name = DataUtils.getString(jsonObject.getJSONObject("writer"), "name");
                JSONArray jsonArray3 = jsonObject.getJSONArray("outlineItemList");
                for (int j = 0; j < jsonArray3.length(); j++) {
                    JSONObject jsonObject2_1 = jsonArray3.getJSONObject(j);
                    String content = DataUtils.getString(jsonObject2_1, "content");
                    bookEntity.photo.add(img + content);
                }
                // The size is checked before add, so sizes 0 to 3 pass: the first four books in
                // asset order, which is not re-sorted, get isVip set to false.
                if (news.size() <= 3) {
                    bookEntity.isVip = false;
                }

                news.add(bookEntity);
            }


            ///资源数据
            StringBuilder stringBuilder3 = new StringBuilder();
            BufferedReader bf3 = new BufferedReader(new InputStreamReader(
                    assetManager.open("视频资源.json")));
            String line3;
            playEntities.clear();
            while ((line3 = bf3.readLine()) != null) {
                stringBuilder3.append(line3);
            }
            bf3.close();
            JSONObject jsonObject3 = new JSONObject(stringBuilder3.toString());
            JSONArray jsonArray3 = jsonObject3.getJSONArray("content");
            for (int i = 0; i < jsonArray3.length(); i++) {
                JSONObject jsonObject = jsonArray3.getJSONObject(i);
                PlayEntity playEntity = new PlayEntity();
                // The video's title is stored in name, so the sort below orders videos by title.
                playEntity.name = DataUtils.getString(jsonObject, "title");
                playEntity.icon = img + DataUtils.getString(jsonObject, "cover");
                JSONArray jsonArray2_1 = jsonObject.getJSONArray("outlineItemList");
                for (int j = 0; j < jsonArray2_1.length(); j++) {
                    JSONObject jsonObject2_1 = jsonArray2_1.getJSONObject(j);
                    String content = DataUtils.getString(jsonObject2_1, "content");
                    playEntity.list.add(img + content);
                }

                playEntities.add(playEntity);
            }

            Collections.sort(playEntities, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.name, o2.name));
            // Clears isVip on the first three videos by title; fewer than three throws into the
            // catch below.
            for (int i = 0; i < 3; i++) {
                playEntities.get(i).isVip = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取书法家对应的字帖
     */
    public static List<BookEntity> getPenman(PenmanEntity penmanEntity) {
        // The result fills featured matches first, then newest matches, and stops as soon as its
        // size equals penmanEntity.count.
        List<BookEntity> data = new ArrayList<>();

        BookEntity bookEntity = new BookEntity();
        bookEntity.name = penmanEntity.name;

        //精品数据
        int i = boutiques.indexOf(bookEntity);
        if (i != -1) {
            for (int j = i; j < boutiques.size(); j++) {
                if (boutiques.get(j).equals(bookEntity)) {
                    data.add(boutiques.get(j));
                    if (penmanEntity.count == data.size()) {
                        return data;
                    }
                }
            }
        }

        //最新数据
        int i1 = news.indexOf(bookEntity);
        // Reached when featured matches did not reach count; the newest books are added to the
        // same data list, so count covers both lists.
        if (i1 != -1) {
            for (int j = i1; j < news.size(); j++) {
                if (news.get(j).equals(bookEntity)) {
                    data.add(news.get(j));
                    if (penmanEntity.count == data.size()) {
                        return data;
                    }
                }
            }
        }

        // If count is larger than the number of matches, or is zero or less, every match is
        // returned.
        return data;
    }

}
