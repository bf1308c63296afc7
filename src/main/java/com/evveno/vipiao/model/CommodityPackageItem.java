/*
 * Serializable description of a commodity: a title, an h5_url string and a list of image entries,
 * each image wrapped in its own ImageItem object.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class CommodityPackageItem implements Serializable {
    private String h5_url;
    private List<ImageItem> img;
    private String title;

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public List<ImageItem> getImg() {
        return img;
    }

    public void setImg(List<ImageItem> img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Wraps one image string under the key img; it implements Serializable so the elements of img
     * also meet the Serializable contract of the enclosing item.
     */
    public static class ImageItem implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
