package com.rallevel.loan.client.newhome;

import android.support.v7.widget.RecyclerView;

import com.rallevel.loan.client.AppTest;
import com.rallevel.loan.client.Constants.ClientConstants;
import com.rallevel.loan.client.bean.newhome.home.NewHomeBean;
import com.rallevel.loan.client.ui.main.newhome.NewHomeAdapter;
import com.rallevel.loan.client.util.ACache;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the new-homes tests: opens the app past its intro on the new-homes tab with the device's
 * location setting, and closes every screen afterwards.
 */
abstract class HomeTest extends AppTest {

    /** location: the device's setting "city,adCode", or null for none. */
    void openHome(String location) {
        if (location == null) System.clearProperty("device.location");
        else System.setProperty("device.location", location);
        ClientConstants.CityCode = "440300";
        ACache.get(RuntimeEnvironment.getApplication()).put("introduce", "introduce");
        device.launch();
        device.waitMs(2500);
    }

    /** The estates the list shows, in order. */
    List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView rv = (RecyclerView) device.find("rvNewHome");
        for (NewHomeBean bean : ((NewHomeAdapter) rv.getAdapter()).getData()) names.add(bean.getProjectName());
        return names;
    }

    @After
    public void closeScreens() {
        System.clearProperty("device.location");
        while (!device.stack.isEmpty()) device.stack.remove(device.stack.size() - 1).pause().stop().destroy();
    }
}
