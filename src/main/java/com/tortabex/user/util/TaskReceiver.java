package com.tortabex.user.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tortabex.user.activities.DoneActivity;
import com.tortabex.user.activities.RideActivity;

/**
 * Takes the buttons of the push notifications. Each intent carries a unique timestamp as its
 * action, so the work is chosen by the "action" extra: show, cancel or edit the upcoming rides,
 * rate a finished ride with a face, or open an announcement's link.
 */
public class TaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.getString("action") == null) {
            return;
        }
        Intent next;
        switch (extras.getString("action")) {
            case "show":
                next = new Intent(context, RideActivity.class)
                        .putExtra("tab", extras.getInt("tab"))
                        .putExtra("action", "show");
                break;
            case "cancel":
            case "edit":
                next = new Intent(context, RideActivity.class)
                        .putExtra("tab", extras.getInt("tab"))
                        .putExtra("action", extras.getString("action"))
                        .putExtra("rideId", extras.getInt("rideId"));
                break;
            case "value":
                next = new Intent(context, DoneActivity.class).putExtras(extras);
                next.removeExtra("action");
                break;
            case "anounce":
                next = new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("link")));
                break;
            default:
                return;
        }
        next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(next);
    }
}
