/*
 * Shows a page of the service in a WebView: with a title bar (action) or without one
 * (noTitleAction), with a temporary token that the page may ask for (noTitleTempTokenAction), or
 * for an order (noTitleOrderAction). Its pages reach the app through ClientJavascriptInterface,
 * registered as "android"; this activity serves the bridge's host parts: the temporary token, the
 * title, the contacts, location and the card scans.
 */
package com.rallevel.loan.client.ui.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.ContactsBean;
import com.rallevel.loan.client.bean.JsContactsBean;
import com.rallevel.loan.client.interf.IContacts;
import com.rallevel.loan.client.interf.ITempToken;
import com.rallevel.loan.client.interf.ITitle;
import com.rallevel.loan.client.util.AMapLocationManager;
import com.rallevel.loan.client.util.ClientJavascriptInterface;
import com.rallevel.loan.client.util.FileUtil;
import com.rallevel.loan.client.widget.CToolbar;
import com.rallevel.loan.net.OnSimpleResponseListener;
import com.rallevel.loan.net.SimpleProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebActivity extends BaseActivity implements ITempToken, ITitle, IContacts {

    private static final int SCAN_BANK = 1;
    private static final int SCAN_ID_CARD = 2;
    private static final int PICK_CONTACT = 3;

    public WebView mWebView;
    public String mProductCode;
    public String mOrderId;
    private String mTempToken;
    private CToolbar mToolbar;
    private final JsContactsBean mContacts = new JsContactsBean();

    public static void action(Context context, String url) {
        context.startActivity(intent(context, url).putExtra("title", true));
    }

    public static void noTitleAction(Context context, String url) {
        context.startActivity(intent(context, url));
    }

    public static void noTitleTempTokenAction(Context context, String url, String token) {
        context.startActivity(intent(context, url).putExtra("tempToken", token));
    }

    public static void noTitleOrderAction(Context context, String url, String orderNo) {
        context.startActivity(intent(context, url).putExtra("orderId", orderNo));
    }

    private static Intent intent(Context context, String url) {
        return new Intent(context, WebActivity.class).putExtra("url", url);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        mOrderId = getIntent().getStringExtra("orderId");
        mTempToken = getIntent().getStringExtra("tempToken");
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setVisibility(getIntent().getBooleanExtra("title", false) ? View.VISIBLE : View.GONE);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setToolTitle(title);
            }
        });
        mWebView.addJavascriptInterface(new ClientJavascriptInterface(this), "android");
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public String tempToken() {
        return mTempToken;
    }

    @Override
    public void setToolTitle(String title) {
        mToolbar.setTvTitle(title);
    }

    /**
     * Lets the user pick one contact; onActivityResult hands it to the page with the whole list.
     */
    @Override
    public void pickContacts() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
    }

    /**
     * Reads the address book's numbers for the page.
     */
    @Override
    public void updateContacts() {
        List<ContactsBean> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) list.add(contact(cursor));
            cursor.close();
        }
        mContacts.setList(list);
    }

    private static ContactsBean contact(Cursor cursor) {
        return new ContactsBean(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
    }

    /**
     * Locates the device and hands the city to the page: javascript:locationResult(city, adCode).
     */
    public void startLocation() {
        new AMapLocationManager(this).setLocationListener(new AMapLocationManager.LocationListener() {
            @Override
            public void success(AMapLocation location) {
                mWebView.loadUrl("javascript:locationResult('" + location.getCity() + "','" + location.getAdCode() + "')");
            }

            @Override
            public void fail(String errorInfo) {
                toast(errorInfo);
            }
        }).start();
    }

    /**
     * Picks a bank card's picture; onActivityResult reads it and hands the card to the page.
     */
    public void scanBank() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE).compress(true).forResult(SCAN_BANK);
    }

    /**
     * Scans an ID card with Megvii's scanner once its licence is granted; onActivityResult reads
     * the card and hands it to the page.
     */
    public void actionScanIdCard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(mContext);
                IDCardQualityLicenseManager licenseManager = new IDCardQualityLicenseManager(mContext);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(Util.getUUIDString(mContext));
                final boolean granted = licenseManager.checkCachedLicense() > 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (granted) {
                            startActivityForResult(new Intent(mContext, IDCardScanActivity.class)
                                    .putExtra("side", 0).putExtra("isvertical", true), SCAN_ID_CARD);
                        } else {
                            toast("联网授权失败！请检查网络或找服务商");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == PICK_CONTACT) {
            Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) mContacts.setSelected(contact(cursor));
            if (cursor != null) cursor.close();
            mWebView.loadUrl("javascript:contactsResult('" + new Gson().toJson(mContacts) + "')");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("api_key", "YOUR_API_KEY");
        params.put("api_secret", "YOUR_API_SECRET");
        if (requestCode == SCAN_BANK) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (media.isEmpty()) return;
            requestFactory.uploadBankOcrFile(params, media.get(0).getCompressPath(), new SimpleProgressSubscriber<>(pageResult("scanBankResult"), mContext, true));
        } else if (requestCode == SCAN_ID_CARD) {
            byte[] image = data.getByteArrayExtra("idcardImg");
            String path = FileUtil.saveImage(mContext, BitmapFactory.decodeByteArray(image, 0, image.length));
            requestFactory.uploadOcrFile(params, path, new SimpleProgressSubscriber<>(pageResult("scanIdcardResult"), mContext, true));
        }
    }

    /**
     * Hands a result to the page's callback as JSON.
     */
    private <T> OnSimpleResponseListener<T> pageResult(final String callback) {
        return new OnSimpleResponseListener<T>() {
            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onSuccess(T entity) {
                mWebView.loadUrl("javascript:" + callback + "('" + new Gson().toJson(entity) + "')");
            }
        };
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
