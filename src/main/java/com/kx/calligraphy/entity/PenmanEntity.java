/*
 * Serializable record pairing a name with an integer count.
 */
package com.kx.calligraphy.entity;

import java.io.Serializable;

public class PenmanEntity implements Serializable {
    public String name;

    public int count;

}
