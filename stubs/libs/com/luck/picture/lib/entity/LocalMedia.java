/*
 * Stand-in for PictureSelector's picked item (com.luck.picture.lib.entity.LocalMedia). Nothing is
 * cropped or compressed here: the cut and compressed paths are the picked file itself, and the
 * flags say what the caller asked for.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final boolean compressed;
    private final boolean cut;

    public LocalMedia(String path, boolean compressed, boolean cut) {
        this.path = path;
        this.compressed = compressed;
        this.cut = cut;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }
}
