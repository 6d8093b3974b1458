/*
 * Serializable book record whose equality and hash depend only on name, so two books with the same
 * name are equal whatever their other fields hold.
 */
package com.kx.calligraphy.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class BookEntity implements Serializable {

    public String name;
    public String title;
    public String content;
    public ArrayList<String> photo = new ArrayList<>();
    public String icon;
    public boolean isVip = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BookEntity that = (BookEntity) o;
        // Throws NullPointerException when this book's name is null.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
