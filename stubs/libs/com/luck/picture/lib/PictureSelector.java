/*
 * Stand-in for PictureSelector (com.luck.picture.lib), whose served build needs AndroidX. Picking
 * goes through the system picker (see PictureSelectionModel); obtainMultipleResult turns the
 * picker's answer (a file Uri as the result data) into one LocalMedia whose paths are that file.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Options of the last request, used when the answer does not carry them back. */
    static volatile boolean lastCompress;
    static volatile boolean lastCrop;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType);
    }

    /** One item for the picked file, or an empty list when the answer has no Uri. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<LocalMedia>();
        if (data == null) {
            return list;
        }
        Uri uri = data.getData();
        if (uri == null || uri.getPath() == null) {
            return list;
        }
        boolean compress = data.getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, lastCompress);
        boolean crop = data.getBooleanExtra(PictureSelectionModel.EXTRA_CROP, lastCrop);
        list.add(new LocalMedia(uri.getPath(), compress, crop));
        return list;
    }
}
