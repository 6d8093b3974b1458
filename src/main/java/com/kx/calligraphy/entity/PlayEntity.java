/*
 * Serializable item with a name, an icon, a list of strings and an isVip flag that starts as true.
 */
package com.kx.calligraphy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayEntity implements Serializable {

    public String name;
    public String icon;
    public boolean isVip = true;
    public List<String> list = new ArrayList<>();
}
