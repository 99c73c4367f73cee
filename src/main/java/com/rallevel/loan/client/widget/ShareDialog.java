/*
 * A dialog at the bottom of the screen that shares a web page to WeChat or WeChat Moments through
 * ShareUtils, plus a cancel button. The constructor only stores the share fields. onCreate builds
 * the view, sizes the window to the screen width and replaces null fields with empty strings. Each
 * share button builds the page link and image link from ClientConstants prefixes plus the stored
 * values.
 */
package com.rallevel.loan.client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.util.ShareUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private FrameLayout flWechat;
    private FrameLayout flCircle;
    private ImageView tvCancel;
    public ShareDialog.OnItemClickListener listener;
    private Context context;
    private String title, content, url, imgurl;


    /**
     * context must be an Activity. It is cast here at once, so any other context throws
     * ClassCastException, and the Activity's window manager is later used for the width.
     */
    public ShareDialog(@NonNull Context context, @StyleRes int themeResId, String title, String content, String url, String imgurl) {
        super(context, themeResId);
        this.context = context;
        activity = (Activity) context;
        this.url = url;
        this.title = title;
        this.imgurl = imgurl;
        this.content = content;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        flWechat = view.findViewById(R.id.flWechat);
        flCircle = view.findViewById(R.id.flCircle);
        tvCancel = view.findViewById(R.id.tvCancel);

        flWechat.setOnClickListener(this);
        flCircle.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Window settings are applied before setContentView. The width is set to the full display
        // width, so the panel spans the screen at the bottom.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);      //此处可以设置dialog显示的位置
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);        //消除边距
        dialogWindow.setWindowAnimations(R.style.dialogStyle);   //添加动画
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();    //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();     //宽度为屏幕宽度
        dialogWindow.setAttributes(p);
        setContentView(view);

        // Nulls become empty strings, so onClick never builds a link containing the text null and
        // ShareUtils never receives a null title or content.
        if (null == title) {
            title = "";
        }
        if (null == content) {
            content = "";
        }
        if (null == url) {
            url = "";
        }


        if (null == imgurl) {
            imgurl = "";
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flWechat:
                // The link is NetUrl, then userapp/app/#/, then url; for example, url detail/5
                // yields NetUrl followed by userapp/app/#/detail/5. Sharing does not dismiss the
                // dialog; only cancel does.
                ShareUtils.umShareWeb(activity, SHARE_MEDIA.WEIXIN, ClientConstants.NetUrl + "userapp/app/#/" + url, title, content,
                        ClientConstants.PreFile + imgurl);
                break;
            case R.id.flCircle:
                ShareUtils.umShareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, ClientConstants.NetUrl + "userapp/app/#/" + url, title, content,
                        ClientConstants.PreFile + imgurl);
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    public void setOnItemClickListener(ShareDialog.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
