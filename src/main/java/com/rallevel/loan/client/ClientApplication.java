/*
 * The application: keeps the application context for the parts that have no Context of their own
 * (RequestFactory reads the login token through ACache with it).
 */
package com.rallevel.loan.client;

import android.app.Application;
import android.content.Context;

public class ClientApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
