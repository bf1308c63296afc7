/*
 * Groups image items under a bucket name, with count starting at zero.
 */
package com.evveno.vipiao.model.cameraimagemodel;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
