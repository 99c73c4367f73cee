/*
 * Stand-in for the ifmvo image loader (cn.ifmvo.imageloader), which no reachable registry serves.
 * Only the member this app calls: getLoader(). The loader is backed by Glide: it applies the
 * options' placeholder and error images, and skips a load whose Activity is already finishing or
 * destroyed (Glide refuses those). A null context falls back to the target view's context.
 */
package cn.ifmvo.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.ifmvo.imageloader.progress.LoaderOptions;

public final class ILFactory {

    private static final ILoader GLIDE_LOADER = new ILoader() {
        @Override
        public void load(Context context, ImageView target, String url) {
            load(context, target, url, null);
        }

        @Override
        public void load(Context context, ImageView target, String url, LoaderOptions options) {
            if (target == null) {
                return;
            }
            Context loadContext = context != null ? context : target.getContext();
            if (loadContext instanceof Activity) {
                Activity activity = (Activity) loadContext;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            RequestOptions requestOptions = new RequestOptions();
            if (options != null && options.getPlaceHolderRes() != 0) {
                requestOptions = requestOptions.placeholder(options.getPlaceHolderRes());
            }
            if (options != null && options.getErrorRes() != 0) {
                requestOptions = requestOptions.error(options.getErrorRes());
            }
            Glide.with(loadContext).load(url).apply(requestOptions).into(target);
        }
    };

    private ILFactory() {
    }

    public static ILoader getLoader() {
        return GLIDE_LOADER;
    }
}
