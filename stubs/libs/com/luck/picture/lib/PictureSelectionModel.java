/*
 * Stand-in for PictureSelector's option builder (com.luck.picture.lib.PictureSelectionModel). The
 * gallery is not the library's own screen: forResult starts the system picker
 * (Intent.ACTION_PICK, type "image/*") for a result, with the options in the extras; the device
 * answers with the picked file's Uri as the result data. Nothing is cropped or compressed.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PictureSelectionModel {

    static final String EXTRA_COMPRESS = "com.luck.picture.lib.compress";
    static final String EXTRA_CROP = "com.luck.picture.lib.enableCrop";

    private final Activity activity;
    private final Fragment fragment;
    private boolean compress;
    private boolean enableCrop;

    PictureSelectionModel(Activity activity, Fragment fragment, int mimeType) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        intent.putExtra(EXTRA_COMPRESS, compress);
        intent.putExtra(EXTRA_CROP, enableCrop);
        PictureSelector.lastCompress = compress;
        PictureSelector.lastCrop = enableCrop;
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // No picker on this device: no result will come.
        }
    }
}
