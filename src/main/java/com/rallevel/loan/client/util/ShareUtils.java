/*
 * Shares a web link with a thumbnail to one chosen platform through the Umeng social ShareAction.
 * The six public overloads differ only in where the thumbnail comes from (a drawable resource id,
 * an image URL or a Bitmap) and in whether the caller passes a listener. Each overload wraps the
 * image in a UMImage and hands the work to action. When the caller passes no listener,
 * CommonListener reports start, cancel and error with toasts, and getErrorMsg turns an error
 * message into display text by the code number it contains.
 */
package com.rallevel.loan.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /**
     * The three overloads without a listener go through the six-argument action, which supplies a
     * CommonListener; the three with a listener pass it straight to the seven-argument action.
     */
    public static void umShareWeb(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, int imgRes) {
        UMImage umImage = new UMImage(activity, imgRes);
        action(activity, share_media, www, title, desc, umImage);
    }

    public static void umShareWeb(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, String imgUrl) {
        UMImage umImage = new UMImage(activity, imgUrl);
        action(activity, share_media, www, title, desc, umImage);
    }

    public static void umShareWeb(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, Bitmap bitmap) {
        UMImage umImage = new UMImage(activity, bitmap);
        action(activity, share_media, www, title, desc, umImage);
    }


    public static void umShareWeb(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, int imgRes, UMShareListener listener) {
        UMImage umImage = new UMImage(activity, imgRes);
        action(activity, share_media, www, title, desc, umImage, listener);
    }

    public static void umShareWeb(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, String imgUrl, UMShareListener listener) {
        UMImage umImage = new UMImage(activity, imgUrl);
        action(activity, share_media, www, title, desc, umImage, listener);
    }

    public static void umShareWeb(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, Bitmap bitmap, UMShareListener listener) {
        UMImage umImage = new UMImage(activity, bitmap);
        action(activity, share_media, www, title, desc, umImage, listener);
    }

    /**
     * Builds a UMWeb for the link and sets its title, thumbnail and description. It then starts a
     * share on the given platform, with the listener as the callback for its outcome.
     */
    private static void action(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, UMImage umImage, UMShareListener listener) {
        UMWeb web = new UMWeb(www);
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription(desc);
        new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(listener).share();
    }

    private static void action(Activity activity, SHARE_MEDIA share_media, String www, String title, String desc, UMImage umImage) {
        // The activity is passed so the listener can take its application context.
        action(activity, share_media, www, title, desc, umImage, new CommonListener(activity));
    }

    /**
     * Stores only the application context taken from the activity, not the activity itself, and
     * uses it for every toast.
     */
    private static class CommonListener implements UMShareListener {
        Context mContext;

        private CommonListener(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "正在打开微信...", Toast.LENGTH_SHORT).show();
        }

        /**
         * Success shows nothing in this default listener.
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A null throwable shows no toast; otherwise its message is turned into text by
            // getErrorMsg and shown for the long duration.
            if (throwable != null) {
                Toast.makeText(mContext, getErrorMsg(throwable.getMessage()), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Cancelling the share shows a short toast.
            Toast.makeText(mContext, "分享被取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the message for each code from 2001 to 2014, in that order, and returns the text of
     * the first one found, or the fallback text when none matches; msg must be non-null because
     * contains is called on it. Matching is by substring, so a message such as "error 2008" yields
     * the 2008 entry, and when a message holds several codes the earliest check wins. Codes 2008
     * and 2012 map to the same text.
     */
    private static String getErrorMsg(String msg) {
        return msg.contains("2001") ? "应用版本不支持" :
                msg.contains("2002") ? "授权失败" :
                        msg.contains("2003") ? "分享失败" :
                                msg.contains("2004") ? "请求用户信息失败" :
                                        msg.contains("2005") ? "分享内容为空" :
                                                msg.contains("2006") ? "分享内容不支持" :
                                                        msg.contains("2007") ? "schemaurl fail" :
                                                                msg.contains("2008") ? "应用未安装" :
                                                                        msg.contains("2009") ? "取消操作" :
                                                                                msg.contains("2010") ? "网络异常" :
                                                                                        msg.contains("2011") ? "第三方错误" :
                                                                                                msg.contains("2012") ? "应用未安装" :
                                                                                                        msg.contains("2013") ? "对应的UMSocialPlatformProvider的方法没有实现" :
                                                                                                                msg.contains("2014") ? "没有用https的请求" :
                                                                                                                        "未知错误";
    }
}
