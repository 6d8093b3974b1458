package com.kx.calligraphy.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A glyph image: url is the image, file its label. Equal by url.
 */
public class PhotoEntity implements Serializable {

    public String url;
    public String file;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(url, ((PhotoEntity) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url);
    }
}
