/*
 * Stand-in for the ifmvo image loader (cn.ifmvo.imageloader), which no reachable registry serves.
 * Only the members this app calls: the no-argument constructor and the chainable defaultOptions,
 * placeHolder and error. A resource id of 0 means "none".
 */
package cn.ifmvo.imageloader.progress;

public class LoaderOptions {

    private int mPlaceHolderRes;
    private int mErrorRes;

    /** No placeholder and no error image. */
    public LoaderOptions defaultOptions() {
        mPlaceHolderRes = 0;
        mErrorRes = 0;
        return this;
    }

    /** Shown while the image loads. */
    public LoaderOptions placeHolder(int placeHolderRes) {
        mPlaceHolderRes = placeHolderRes;
        return this;
    }

    /** Shown when the image cannot be loaded. */
    public LoaderOptions error(int errorRes) {
        mErrorRes = errorRes;
        return this;
    }

    public int getPlaceHolderRes() {
        return mPlaceHolderRes;
    }

    public int getErrorRes() {
        return mErrorRes;
    }
}
