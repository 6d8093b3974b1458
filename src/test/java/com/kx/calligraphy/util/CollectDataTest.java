/*
 * Checks that CollectData keeps the first entry for each URL. A second save with a.png's URL but
 * another file is ignored, entries stay in first-save order, and deleteCollect removes the given
 * entry. The static list is cleared first because it outlives each test.
 */
package com.kx.calligraphy.util;

import static org.junit.Assert.assertEquals;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.entity.PhotoEntity;

import org.junit.Test;

import java.util.Arrays;

public class CollectDataTest extends AppCase {

    private static PhotoEntity photo(String url, String file) {
        PhotoEntity entity = new PhotoEntity();
        entity.url = url;
        entity.file = file;
        return entity;
    }

    @Test
    public void storedListReadsBackDedupedByUrl() {
        CollectData.list.clear();
        PhotoEntity a = photo("http://x/a.png", "楷书 a");
        PhotoEntity b = photo("http://x/b.png", "行书 b");
        CollectData.saveData(a);
        CollectData.saveData(photo("http://x/a.png", "other"));
        CollectData.saveData(b);
        assertEquals(Arrays.asList(a, b), CollectData.getData());
        assertEquals("楷书 a", CollectData.getData().get(0).file);
        CollectData.deleteCollect(a);
        assertEquals(Arrays.asList(b), CollectData.getData());
    }
}
