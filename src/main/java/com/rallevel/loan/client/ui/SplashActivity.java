/*
 * Shows a full-screen splash layout and waits two seconds before choosing where to go. On the
 * first launch there is no "introduce" entry in ACache, so it opens IntroduceActivity and records
 * that entry. Every later launch goes to MainActivity instead. In both cases the splash then
 * finishes itself.
 */
package com.rallevel.loan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.main.introduce.IntroduceActivity;
import com.rallevel.loan.client.util.ACache;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {

    private Subscription mSubscription;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The empty string only triggers the chain, and delay(2, SECONDS) holds the callback back
        // by two seconds.
        mSubscription = Observable.just("").delay(2, TimeUnit.SECONDS)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (TextUtils.isEmpty(ACache.get(mContext).getAsString("introduce"))) {
                            startActivity(new Intent(mContext, IntroduceActivity.class));
                            // Only emptiness is tested, so any non-empty value works as the flag,
                            // and the intro is shown once per cache.
                            ACache.get(mContext).put("introduce", "introduce");
                        } else {
                            MainActivity.action(mContext);
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * The body is left empty so the back key does nothing, which leaves the delayed callback as
     * the only way out of the splash.
     */
    @Override
    public void onBackPressed() {
    }
}
