package com.tortabex.user;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.FirebaseApp;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * The application: builds the Prefs store every screen and the push service read, starts Firebase
 * from the project values in the resources, and keeps the context the network client uses to go
 * back to the login screen. Screens replace it with themselves through setContext.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(getApplicationContext());
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        FirebaseApp.initializeApp(this);
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        App.context = context;
    }
}
