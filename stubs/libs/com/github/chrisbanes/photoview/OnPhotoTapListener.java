/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no reachable registry serves
 * for the support library. Called when a tap lands on the shown image; x and y are the tap
 * position as fractions (0..1) of the image's displayed width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
