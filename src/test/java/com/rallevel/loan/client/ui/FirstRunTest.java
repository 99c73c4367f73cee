package com.rallevel.loan.client.ui;

import android.content.Intent;
import android.widget.RadioButton;

import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.ui.main.MainActivity;
import com.rallevel.loan.client.ui.main.introduce.IntroduceActivity;
import com.rallevel.loan.client.util.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class FirstRunTest extends AppTest {

    @Test
    public void firstLaunchShowsTheIntroThenTheMainScreen() {
        assertTrue(device.launch() instanceof SplashActivity);
        device.waitMs(2500);
        assertTrue(device.current() instanceof IntroduceActivity);
        assertNotNull(ACache.get(RuntimeEnvironment.getApplication()).getAsString("introduce"));
        device.tap("vp_introduce");
        device.tap("vp_introduce");
        device.tap("ivStart");
        assertTrue(device.current() instanceof MainActivity);
        assertEquals(1, device.stack.size());
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() {
        ACache.get(RuntimeEnvironment.getApplication()).put("introduce", "introduce");
        device.launch();
        device.waitMs(2500);
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void mainScreenShowsTheTabThatTheFlagNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("MainPositionFlag", MainActivity.MainPosition.SHOP);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(((RadioButton) controller.get().findViewById(R.id.rbShop)).isChecked());
        controller.newIntent(new Intent().putExtra("MainPositionFlag", MainActivity.MainPosition.MINE));
        assertTrue(((RadioButton) controller.get().findViewById(R.id.rbMine)).isChecked());
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("MINE").isHidden());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("SHOP").isHidden());
    }
}
