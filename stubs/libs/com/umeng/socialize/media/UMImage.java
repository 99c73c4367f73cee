/*
 * Stand-in for Umeng share's image holder (com.umeng.socialize.media.UMImage). It only keeps what
 * it was built from; nothing is loaded or uploaded.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final int resId;
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
        this.bitmap = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.url = null;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "UMImage{resId=" + resId + ", url=" + url + ", bitmap=" + (bitmap != null) + "}";
    }
}
