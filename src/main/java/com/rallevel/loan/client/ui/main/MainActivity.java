/*
 * The main screen: a tab bar over three tabs, HOME (the new-homes listing), SHOP (the mall) and
 * MINE (the account). The "MainPositionFlag" extra names the tab to show, at start and when the
 * screen is brought back with a new intent.
 */
package com.rallevel.loan.client.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.VerifyEvent;
import com.rallevel.loan.client.ui.base.BaseActivity;
import com.rallevel.loan.client.ui.main.newhome.NewHomeFragment;
import com.rallevel.loan.client.ui.mine.MineFragment;
import com.rallevel.loan.client.ui.mine.verify.IDCardVerifyActivity;
import com.rallevel.loan.client.ui.shop.ShopFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    public enum MainPosition {
        HOME, MINE, SHOP
    }

    private RadioGroup rgTab;

    public static void action(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        rgTab = findViewById(R.id.rgTab);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                show(checkedId == R.id.rbShop ? MainPosition.SHOP
                        : checkedId == R.id.rbMine ? MainPosition.MINE : MainPosition.HOME);
            }
        });
        select(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        select(intent);
    }

    private void select(Intent intent) {
        MainPosition position = (MainPosition) intent.getSerializableExtra("MainPositionFlag");
        if (position == null) position = MainPosition.HOME;
        int id = position == MainPosition.SHOP ? R.id.rbShop : position == MainPosition.MINE ? R.id.rbMine : R.id.rbHome;
        if (rgTab.getCheckedRadioButtonId() == id) {
            show(position);
        } else {
            rgTab.check(id);
        }
    }

    /**
     * Adds the tab's fragment the first time, and hides the others.
     */
    private void show(MainPosition position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (MainPosition each : MainPosition.values()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(each.name());
            if (each == position) {
                if (fragment == null) {
                    transaction.add(R.id.flContent, createFragment(each), each.name());
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment createFragment(MainPosition position) {
        switch (position) {
            case SHOP:
                return new ShopFragment();
            case MINE:
                return new MineFragment();
            default:
                return new NewHomeFragment();
        }
    }

    /**
     * A user who exists in core but has not verified their real name is sent to verification after
     * logging in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyEvent(VerifyEvent event) {
        startActivity(new Intent(mContext, IDCardVerifyActivity.class));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
