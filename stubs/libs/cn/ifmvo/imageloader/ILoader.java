/*
 * Stand-in for the ifmvo image loader (cn.ifmvo.imageloader), which no reachable registry serves.
 * The loader returned by ILFactory.getLoader(): loads an image URL (or local path) into an
 * ImageView.
 */
package cn.ifmvo.imageloader;

import android.content.Context;
import android.widget.ImageView;

import cn.ifmvo.imageloader.progress.LoaderOptions;

public interface ILoader {

    void load(Context context, ImageView target, String url);

    void load(Context context, ImageView target, String url, LoaderOptions options);
}
