package com.tortabex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;


import com.tortabex.user.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIsTheLoginScreenAndShowsItsForm() {
        System.setProperty("tortabex.api.url", "http://127.0.0.1:9/sle-taxi-cms/public/api/");
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.tilEmail));
        assertNotNull(activity.findViewById(R.id.buttonLogin));
        assertNotNull(activity.findViewById(R.id.wvTermsAndConditions));
    }
}
