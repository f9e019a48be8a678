package com.velreria.zdzs;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context that the utils use.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
