/*
 * Holds a list of PlayEntity items together with an int index.
 */
package com.kx.calligraphy.entity;

import java.util.ArrayList;
import java.util.List;

public class DataListCacheEntity {

    public List<PlayEntity> mData = new ArrayList<>();

    public int index;
}
