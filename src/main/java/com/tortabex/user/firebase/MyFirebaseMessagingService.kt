/*
 * Turns incoming push messages into system notifications and, for some ride events, into in-app
 * navigation or broadcasts. onMessageReceived sends any message with a data payload to
 * sendNotification and otherwise builds a plain notification from the notification payload's title
 * and body. sendNotification does nothing unless the "session" preference is set. It then picks
 * the target Intent, buttons and custom layout from the "tag" and exact "title" values, and
 * decides whether to attach a tap intent, open an activity at once or broadcast, depending on
 * whether the app is in the foreground. Every notification is posted under id 0, so each new one
 * replaces the one shown before.
 */
package com.tortabex.user.firebase

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.NotificationTarget
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.pixplicity.easyprefs.library.Prefs
import com.tortabex.user.App
import com.tortabex.user.R
import com.tortabex.user.activities.DoneActivity
import com.tortabex.user.activities.MainActivity
import com.tortabex.user.activities.ResponseActivity
import com.tortabex.user.activities.RideActivity
import com.tortabex.user.activities.ServiceActivity
import com.tortabex.user.util.TaskReceiver

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The service keeps no fields; each message is handled from scratch, and the only state shared
 * across messages lives in Prefs, the SAVED_PREFS_BUNDLE preferences and the notification slot
 * with id 0.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The refreshed token is neither stored nor sent anywhere from this service.
     */
    override fun onNewToken( token: String) {
    }

    /**
     * A data payload takes precedence: a message that carries both data and a notification block
     * goes only through sendNotification, and the notification block is ignored.
     */
    override fun onMessageReceived( remoteMessage: RemoteMessage) {

        if(remoteMessage.data.isNotEmpty()) {
            sendNotification(remoteMessage.data)

        }else if(!remoteMessage.notification!!.body.isNullOrEmpty() && !remoteMessage.notification!!.title.isNullOrEmpty()){
            // Both title and body must be non-empty to get here; the notification has no content
            // intent, so tapping it only dismisses it because of auto-cancel.
            val channelId = getString(R.string.default_notification_channel_id)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val defaultSoundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setVibrate(longArrayOf(0, 169, 69, 169))
                .setContentTitle("${remoteMessage.notification!!.title}")
                .setContentText("${remoteMessage.notification!!.body}")
                .setStyle(NotificationCompat.BigTextStyle()
                    .bigText("${remoteMessage.notification!!.body}"))

            // Notification channels exist only from API 26 on; recreating a channel with the same
            // id on every message keeps the existing channel rather than adding a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }

            // Id 0 is the same id used in sendNotification, so a plain notification and a data
            // notification overwrite each other.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * Builds and posts the notification for a data payload and, depending on the title and on
     * whether the app is visible, also starts an activity or sends an "update_view" broadcast. The
     * map keys used are "tag", "title", "body", "data" (a JSON object as a string), "link" and
     * "image". Its JSON fields are read with asInt or asString, so for the matched title, each
     * field a branch reads must be present or the call throws and no notification is posted.
     */
    @SuppressLint("RemoteViewLayout")
    private fun sendNotification(dataNotification : Map<String, String>) {
        // The default false applies when the key was never written, so a device with no saved
        // session gets no notification at all.
        if (Prefs.getBoolean("session", false)) {
            Log.d("PUSH", "notify dataNotification: $dataNotification")
            // Stays null for ads, for titles that match no branch and for the two
            // "concluido"/"llegó a tu origen" titles when their service check fails; a null value
            // means no tap intent, no activity start and no broadcast.
            var intentBuilder: Intent? = null
            // true when the intent is sent as a broadcast instead of opening an activity
            var action = false
            // Buttons are collected per branch but attached to the notification only for the two
            // reminder titles.
            val actions: ArrayList<NotificationCompat.Action> = arrayListOf()
            // remoteViews is used only by the finished-ride branch and remoteViewsAnounce only by
            // the ads branch; both are inflated on every call either way.
            val remoteViews = RemoteViews(packageName, R.layout.notification_collapsed)
            val remoteViewsAnounce = RemoteViews(packageName, R.layout.notification_anounce)

            val channelId = getString(R.string.default_notification_channel_id)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Shared base for every data notification; title, text and style are set further down,
            // once the branch has been chosen.
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setVibrate(longArrayOf(0, 169, 69, 169))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
            }

            // equals on a nullable String returns false for a null tag, so a message without "tag"
            // goes down this branch rather than the ads one.
            if (!dataNotification["tag"].equals("ads")) {
                // Titles are matched as exact strings, including accents and punctuation; an
                // unmatched title still produces a notification with the raw title and body, but
                // with no tap action.
                when {
                    dataNotification["title"].equals("Viaje Rechazado") -> {
                        // The "data" string is parsed again here as a JSON object; if it is
                        // missing or not valid JSON the parse throws.
                        val data = JsonParser.parseString(dataNotification["data"]).asJsonObject
                        // toString on the JSON element re-serialises it, so parsing it again
                        // yields the same structure; it must be a JSON array here, and it is
                        // handed on as a string extra.
                        val passengers = JsonParser.parseString(data["ride_friends"].toString()).asJsonArray
                        intentBuilder = Intent(this, ResponseActivity::class.java)
                            .putExtra("parent", "rejected")
                            .putExtra("originAddress", data["origin_address"].asString)
                            .putExtra("destinationAddress", data["destination_address"].asString)
                            .putExtra("observation", data["observation"].asString)
                            .putExtra("date_rides", data["date_rides"].asString)
                            .putExtra("serviceName", data["service_name"].asString)
                            .putExtra("passengers", passengers.toString())
                    }

                    // Opens RideActivity on tab 1 with action "show"; the same values are put in
                    // the button bundle so TaskReceiver gets the same target.
                    dataNotification["title"].equals("¡Tu viaje fue aprobado!") -> {
                        val bundle = Bundle()
                        bundle.putString("action", "show")
                        bundle.putInt("tab", 1)
                        val showAction = createNotificationAction(this, "Ver viajes próximos", bundle)
                        if (showAction != null) {
                            actions.add(showAction)
                        }
                        intentBuilder = Intent(this, RideActivity::class.java)
                            .putExtra("tab", 1)
                            .putExtra("action", "show")
                    }

                    // Handled exactly like the approved-ride title: RideActivity, tab 1, action
                    // "show".
                    dataNotification["title"].equals("¡Conductor asignado para tu viaje!") -> {
                        val bundle = Bundle()
                        bundle.putString("action", "show")
                        bundle.putInt("tab", 1)
                        val showAction = createNotificationAction(this, "Ver viajes próximos", bundle)
                        if (showAction != null) {
                            actions.add(showAction)
                        }
                        intentBuilder = Intent(this, RideActivity::class.java)
                            .putExtra("tab", 1)
                            .putExtra("action", "show")
                    }

                    // Every driver and coordinate field below must exist in "data"; the
                    // coordinates are read as strings, not numbers, and the activity title is
                    // fixed rather than taken from the message.
                    dataNotification["title"].equals("¡Tu viaje aprobado!") -> {
                        val data = JsonParser.parseString(dataNotification["data"]).asJsonObject
                        val passengers = JsonParser.parseString(data["ride_friends"].toString()).asJsonArray
                        intentBuilder = Intent(this, ResponseActivity::class.java)
                            .putExtra("parent", "approved")
                            .putExtra("title", "¡El conductor está en camino!")
                            .putExtra("rideId", data["ride_id"].asInt)
                            .putExtra("driverId", data["driver_id"].asInt)
                            .putExtra("originAddress", data["origin_address"].asString)
                            .putExtra("originLat", data["origin_lat"].asString)
                            .putExtra("originLng", data["origin_lng"].asString)
                            .putExtra("destinationAddress", data["destination_address"].asString)
                            .putExtra("destinyLat", data["destination_lat"].asString)
                            .putExtra("destinyLng", data["destination_lng"].asString)
                            .putExtra("driverPhotoURL", data["driver_photo_url"].asString)
                            .putExtra("driverName", data["driver_name"].asString)
                            .putExtra("colorVehicle", data["driver_color"].asString)
                            .putExtra("plateNumber", data["driver_plate"].asString)
                            .putExtra("brandName", data["driver_brand"].asString)
                            .putExtra("serviceName", data["service_name"].asString)
                            .putExtra("passengers", passengers.toString())
                    }

                    // Setting action makes the later code broadcast this Intent instead of
                    // starting an activity; the extras match the approved-ride branch except for
                    // "parent" and the title, which comes from the message.
                    dataNotification["title"].equals("¡El conductor llegó por ti!") -> {
                        action = true
                        val data = JsonParser.parseString(dataNotification["data"]).asJsonObject
                        val passengers = JsonParser.parseString(data["ride_friends"].toString()).asJsonArray
                        intentBuilder = Intent("update_view")
                            .putExtra("parent", "pickup")
                            .putExtra("title", dataNotification["title"])
                            .putExtra("rideId", data["ride_id"].asInt)
                            .putExtra("driverId", data["driver_id"].asInt)
                            .putExtra("originAddress", data["origin_address"].asString)
                            .putExtra("originLat", data["origin_lat"].asString)
                            .putExtra("originLng", data["origin_lng"].asString)
                            .putExtra("destinationAddress", data["destination_address"].asString)
                            .putExtra("destinyLat", data["destination_lat"].asString)
                            .putExtra("destinyLng", data["destination_lng"].asString)
                            .putExtra("driverPhotoURL", data["driver_photo_url"].asString)
                            .putExtra("driverName", data["driver_name"].asString)
                            .putExtra("colorVehicle", data["driver_color"].asString)
                            .putExtra("plateNumber", data["driver_plate"].asString)
                            .putExtra("brandName", data["driver_brand"].asString)
                            .putExtra("serviceName", data["service_name"].asString)
                            .putExtra("passengers", passengers.toString())
                    }

                    // Clearing SAVED_PREFS_BUNDLE drops any ride data saved there before
                    // MainActivity is offered as the tap target.
                    dataNotification["title"].equals("Viaje cancelado") -> {
                        val sharedPreferencesBundle = getSharedPreferences(
                            "SAVED_PREFS_BUNDLE", MODE_PRIVATE
                        )
                        sharedPreferencesBundle.edit().clear().apply()
                        intentBuilder = Intent(this, MainActivity::class.java)
                    }

                    // Both buttons carry the same ride_id and tab 1, differing only in "action",
                    // so TaskReceiver can tell cancel from edit.
                    dataNotification["title"].equals("Recordatorio de viaje") -> {
                        val data = JsonParser.parseString(dataNotification["data"]).asJsonObject
                        val cancelButton = Bundle()
                        cancelButton.putString("action", "cancel")
                        cancelButton.putInt("tab", 1)
                        cancelButton.putInt("rideId", data["ride_id"].asInt)

                        // The two buttons have different texts, so their time-based actions differ
                        // even when both are built in the same millisecond.
                        val cancelAction = createNotificationAction(this, "Cancelar viaje", cancelButton)
                        val editButton = Bundle()
                        editButton.putString("action", "edit")
                        editButton.putInt("tab", 1)
                        editButton.putInt("rideId", data["ride_id"].asInt)

                        val editAction = createNotificationAction(this, "Editar ahora", editButton)
                        if (cancelAction != null) {
                            actions.add(cancelAction)
                        }
                        if (editAction != null) {
                            actions.add(editAction)
                        }

                        // The tap opens RideActivity with action "select" for this ride, while the
                        // buttons send "cancel" or "edit" to TaskReceiver.
                        intentBuilder = Intent(this, RideActivity::class.java)
                            .putExtra("tab", 1)
                            .putExtra("action", "select")
                            .putExtra("rideId", data["ride_id"].asInt)
                    }

                    // Unlike the single reminder, this one carries no ride id; its only button and
                    // its tap both just show the upcoming rides tab.
                    dataNotification["title"].equals("Recordatorio de viajes") -> {
                        val bundle = Bundle()
                        bundle.putString("action", "show")
                        bundle.putInt("tab", 1)
                        val showAction = createNotificationAction(this, "Ver viajes próximos", bundle)
                        if (showAction != null) {
                            actions.add(showAction)
                        }
                        intentBuilder = Intent(this, RideActivity::class.java)
                            .putExtra("tab", 1)
                            .putExtra("action", "show")
                    }

                    // The finished-ride notification uses the custom collapsed layout. Its five
                    // image slots each broadcast a "value" of 1 to 5 to TaskReceiver, along with
                    // the ride details; the comment area sends 6, which opens the comment box.
                    dataNotification["title"].equals("¡Tu viaje ha terminado!") -> {
                        // The tap target is DoneActivity with value 0, meaning no rating slot was
                        // chosen; the slots below send 1 to 6 to TaskReceiver instead.
                        val data = JsonParser.parseString(dataNotification["data"]).asJsonObject
                        val passengers = JsonParser.parseString(data["ride_friends"].toString()).asJsonArray
                        intentBuilder = Intent(this, DoneActivity::class.java)
                            .putExtra("value", 0)
                            .putExtra("rideId", data["ride_id"].asInt)
                            .putExtra("originAddress", data["origin_address"].asString)
                            .putExtra("destinationAddress", data["destination_address"].asString)
                            .putExtra("serviceName", data["service_name"].asString)
                            .putExtra("passengers", passengers.toString())

                        // Common extras for all six slot broadcasts; each slot adds its own
                        // "value" on top.
                        val actionButton = Bundle()
                        actionButton.putString("action", "value")
                        actionButton.putInt("rideId", data["ride_id"].asInt)
                        actionButton.putString("originAddress", data["origin_address"].asString)
                        actionButton.putString("destinationAddress", data["destination_address"].asString)
                        actionButton.putString("serviceName", data["service_name"].asString)
                        actionButton.putString("passengers", passengers.toString())

                        // Request code 0 is shared by all these PendingIntents. The time-based
                        // action, with the value, is what makes each Intent differ from the others
                        // and from earlier ones. Without it, PendingIntent would reuse a matching
                        // entry, and FLAG_UPDATE_CURRENT would overwrite its extras, including
                        // "value".
                        val imageNotification1 = PendingIntent.getBroadcast(
                            this, 0,
                            Intent(this, TaskReceiver::class.java)
                                .setAction(System.currentTimeMillis().toString() + "1")
                                .putExtras(actionButton)
                                .putExtra("value", 1),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val imageNotification2 = PendingIntent.getBroadcast(
                            this, 0,
                            Intent(this, TaskReceiver::class.java)
                                .setAction(System.currentTimeMillis().toString() + "2")
                                .putExtras(actionButton)
                                .putExtra("value", 2),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val imageNotification3 = PendingIntent.getBroadcast(
                            this, 0,
                            Intent(this, TaskReceiver::class.java)
                                .setAction(System.currentTimeMillis().toString() + "3")
                                .putExtras(actionButton)
                                .putExtra("value", 3),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val imageNotification4 = PendingIntent.getBroadcast(
                            this, 0,
                            Intent(this, TaskReceiver::class.java)
                                .setAction(System.currentTimeMillis().toString() + "4")
                                .putExtras(actionButton)
                                .putExtra("value", 4),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val imageNotification5 = PendingIntent.getBroadcast(
                            this, 0,
                            Intent(this, TaskReceiver::class.java)
                                .setAction(System.currentTimeMillis().toString() + "5")
                                .putExtras(actionButton)
                                .putExtra("value", 5),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        val textNotification = PendingIntent.getBroadcast(
                            this, 0,
                            Intent(this, TaskReceiver::class.java)
                                .setAction(System.currentTimeMillis().toString() + "6")
                                .putExtras(actionButton)
                                .putExtra("value", 6),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )

                        // The custom layout shows the message's own title and body rather than any
                        // text built here.
                        remoteViews.setTextViewText(R.id.tvMessageTitle, dataNotification["title"])
                        remoteViews.setTextViewText(R.id.tvMessageBody, dataNotification["body"])
                        remoteViews.setOnClickPendingIntent(R.id.ivImageNotification1, imageNotification1)
                        remoteViews.setOnClickPendingIntent(R.id.ivImageNotification2, imageNotification2)
                        remoteViews.setOnClickPendingIntent(R.id.ivImageNotification3, imageNotification3)
                        remoteViews.setOnClickPendingIntent(R.id.ivImageNotification4, imageNotification4)
                        remoteViews.setOnClickPendingIntent(R.id.ivImageNotification5, imageNotification5)
                        remoteViews.setOnClickPendingIntent(R.id.llMessageSend, textNotification)

                        // The saved bundle is cleared once the ride is over, as in the
                        // cancelled-ride branch.
                        val sharedPreferencesBundle = getSharedPreferences(
                            "SAVED_PREFS_BUNDLE", MODE_PRIVATE
                        )
                        sharedPreferencesBundle.edit().clear().apply()
                    }

                    // Here "ride_friends" must be a JSON object, not an array: ride id, addresses
                    // and coordinates are read from it, while driver details come from "data"
                    // itself.
                    dataNotification["title"].equals("¡Tu viaje ha concluido!") -> {
                        val data = JsonParser.parseString(dataNotification["data"]).asJsonObject
                        val passengers = JsonParser.parseString(data["ride_friends"].toString()).asJsonObject
                        // When service_name is absent or equals "Para otra Persona", nothing is
                        // set, action stays false and only the notification is posted.
                        if (data["service_name"] != null && data["service_name"].asString != "Para otra Persona") {
                            action = true
                            // Goes out as an "update_view" broadcast with parent "friend", so a
                            // running screen can update itself instead of a new activity opening.
                            intentBuilder = Intent("update_view")
                                .putExtra("parent", "friend")
                                .putExtra("title", dataNotification["title"])
                                .putExtra("rideId", passengers["ride_id"].asInt)
                                .putExtra("driverId", data["driver_id"].asInt)
                                .putExtra("originAddress", passengers["origin_address"].asString)
                                .putExtra("originLat", passengers["origin_lat"].asString)
                                .putExtra("originLng", passengers["origin_lng"].asString)
                                .putExtra("destinationAddress", passengers["destination_address"].asString)
                                .putExtra("destinyLat", passengers["destination_lat"].asString)
                                .putExtra("destinyLng", passengers["destination_lng"].asString)
                                .putExtra("driverPhotoURL", data["driver_photo_url"].asString)
                                .putExtra("driverName", data["driver_name"].asString)
                                .putExtra("colorVehicle", data["driver_color"].asString)
                                .putExtra("plateNumber", data["driver_plate"].asString)
                                .putExtra("brandName", data["driver_brand"].asString)
                        }
                    }

                    // Same extraction as the previous branch, but action stays false, so this
                    // Intent opens ServiceActivity: at once when the app is in the foreground, or
                    // on tap otherwise.
                    dataNotification["title"].equals("¡El conductor llegó a tu origen!") -> {
                        val data = JsonParser.parseString(dataNotification["data"]).asJsonObject
                        val passengers = JsonParser.parseString(data["ride_friends"].toString()).asJsonObject
                        if (data["service_name"] != null && data["service_name"].asString != "Para otra Persona") {
                            intentBuilder = Intent(this, ServiceActivity::class.java)
                                .putExtra("parent", "friend")
                                .putExtra("title", dataNotification["title"])
                                .putExtra("rideId", passengers["ride_id"].asInt)
                                .putExtra("driverId", data["driver_id"].asInt)
                                .putExtra("originAddress", passengers["origin_address"].asString)
                                .putExtra("originLat", passengers["origin_lat"].asString)
                                .putExtra("originLng", passengers["origin_lng"].asString)
                                .putExtra("destinationAddress", passengers["destination_address"].asString)
                                .putExtra("destinyLat", passengers["destination_lat"].asString)
                                .putExtra("destinyLng", passengers["destination_lng"].asString)
                                .putExtra("driverPhotoURL", data["driver_photo_url"].asString)
                                .putExtra("driverName", data["driver_name"].asString)
                                .putExtra("colorVehicle", data["driver_color"].asString)
                                .putExtra("plateNumber", data["driver_plate"].asString)
                                .putExtra("brandName", data["driver_brand"].asString)
                        }
                    }
                }
            } else {
                // Ads skip the title branches: the notification is just an image whose tap sends
                // action "anounce" and the message's link to TaskReceiver.
                val actionButton = Bundle()
                actionButton.putString("action", "anounce")
                actionButton.putString("link", dataNotification["link"])

                remoteViewsAnounce.setTextViewText(R.id.tvMessageTitle, dataNotification["title"])
                remoteViewsAnounce.setTextViewText(R.id.tvMessageBody, dataNotification["body"])

                // The millisecond action keeps this Intent from matching an earlier announcement's
                // PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite an older link still
                // shown.
                val imageNotification = PendingIntent.getBroadcast(
                    this, 0,
                    Intent(this, TaskReceiver::class.java)
                        .setAction(System.currentTimeMillis().toString())
                        .putExtras(actionButton),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                remoteViewsAnounce.setOnClickPendingIntent(R.id.ivImageNotification, imageNotification)
                // The custom view must be set before build so the notification given to
                // NotificationTarget already contains remoteViewsAnounce.
                notificationBuilder.setCustomContentView(remoteViewsAnounce)

                // This built copy exists for Glide: once the bitmap loads, NotificationTarget sets
                // it on the image view and posts this notification again under id 0, the same id
                // as the final notify.
                val notification = notificationBuilder.build()
                val imageTargetAnounce = NotificationTarget(
                    this,
                    R.id.ivImageNotification,
                    remoteViewsAnounce,
                    notification,
                    0
                )

                // The load runs asynchronously and the placeholder is shown until it finishes; the
                // catch only covers exceptions thrown while setting up the request, not a failed
                // download.
                try {
                    Glide.with(this)
                        .asBitmap()
                        .load(dataNotification["image"])
                        .placeholder(R.drawable.logo_sle_colored)
                        .into(imageTargetAnounce)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // In the background the chosen Intent becomes the tap target; request code 0 and
            // FLAG_ONE_SHOT mean the tap works once and a later notification's PendingIntent can
            // take the same slot.
            if (!applicationInForeground()) {
                if (intentBuilder != null) {
                    val pendingIntent =
                        PendingIntent.getActivity(
                            this, 0,
                            intentBuilder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                            PendingIntent.FLAG_ONE_SHOT
                        )
                    notificationBuilder.setContentIntent(pendingIntent)
                }
            } else {
                // In the foreground only reminders get a tap target, because every other title
                // with an Intent is either started directly or broadcast below.
                if (intentBuilder != null && (
                    dataNotification["title"].equals("Recordatorio de viaje") ||
                        dataNotification["title"].equals("Recordatorio de viajes")
                    )
                ) {
                    val pendingIntent = PendingIntent.getActivity(
                        this, 0,
                        intentBuilder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                        PendingIntent.FLAG_ONE_SHOT
                    )
                    notificationBuilder.setContentIntent(pendingIntent)
                }
            }

            // Ads already carry their custom view, so this block only sets the content for non-ad
            // messages.
            if (!dataNotification["tag"].equals("ads")) {
                if (dataNotification["title"].equals("Recordatorio de viaje")) {
                    // For the single reminder the server's body is replaced by a sentence built
                    // from date_rides; for example, a time part of 14:30 reaches generatedDateTime
                    // as hour 14 and minute 30.
                    val data = JsonParser.parseString(dataNotification["data"]).asJsonObject

                    notificationBuilder
                        .setContentTitle(dataNotification["title"])
                        .setContentText(
                            "Tienes una reserva de viaje próximo para el " + generatedDateTime(
                                data["date_rides"].asString
                            ) + ", no lo olvides,"
                        )
                        .setStyle(
                            NotificationCompat.BigTextStyle().bigText(
                                "Tienes una reserva de viaje próximo para el " + generatedDateTime(
                                    data["date_rides"].asString
                                ) + ", no lo olvides,"
                            )
                        )
                } else if (dataNotification["title"].equals("¡Tu viaje ha terminado!")) {
                    // Ongoing means the user cannot swipe it away; it stays until it is cancelled
                    // from code or replaced by another notification with id 0.
                    notificationBuilder
                        .setCustomContentView(remoteViews)
                        .setOngoing(true)
                } else {
                    // Every other title, including unmatched ones, shows the raw title and body,
                    // expanded with BigTextStyle.
                    notificationBuilder
                        .setContentTitle(dataNotification["title"])
                        .setContentText(dataNotification["body"])
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .bigText(dataNotification["body"])
                        )
                }
            }

            // Only reminder notifications show buttons; any button built by another branch is left
            // out here.
            if (dataNotification["title"].equals("Recordatorio de viaje") ||
                dataNotification["title"].equals("Recordatorio de viajes")) {
                for (builder in actions) {
                    notificationBuilder.addAction(builder)
                }
            }

            // When action is true, the Intent has no component and goes out as a "update_view"
            // broadcast, kept to this app's package, so receivers in the running app can refresh
            // their view. The notification is still posted below.
            if (action) {
                // intentBuilder is never null here because each branch that sets action also
                // assigns an Intent in the same block.
                sendBroadcast(intentBuilder!!.setPackage(packageName))
            } else {
                // In the foreground the screen opens at once without a tap; reminders are left out
                // so they do not take over the screen, and NEW_TASK is needed because the call
                // comes from a service, not an activity.
                if (applicationInForeground())
                    if (intentBuilder != null)
                        if (!dataNotification["title"].equals("Recordatorio de viaje") &&
                            !dataNotification["title"].equals("Recordatorio de viajes"))
                            startActivity(
                                intentBuilder!!.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                )
                            )
            }
            // The session is checked again just before posting; if it is now false, the
            // notification is dropped and the saved bundle is cleared instead.
            if (Prefs.getBoolean("session", false)) {
                notificationManager.notify(0, notificationBuilder.build())
            } else {
                val sharedPreferencesBundle = getSharedPreferences(
                    "SAVED_PREFS_BUNDLE", MODE_PRIVATE
                )
                sharedPreferencesBundle.edit().clear().apply()
            }
        }
    }

    /**
     * Wraps a TaskReceiver broadcast carrying the given extras in a notification button with no
     * icon; it never returns null even though the return type allows it.
     */
    private fun createNotificationAction(context: Context, text: String, actionButton: Bundle): NotificationCompat.Action? {
        // The time-based action, with the button's text, keeps this Intent from matching another
        // button's Intent built in the same millisecond, since the request code is always 0.
        // FLAG_ONE_SHOT makes the button work only once.
        val actionIntent = Intent(context, TaskReceiver::class.java).setAction(System.currentTimeMillis().toString() + text)
        val actionPendingIntent = PendingIntent.getBroadcast(
            context, 0,
            actionIntent.putExtras(actionButton), PendingIntent.FLAG_ONE_SHOT
        )

        return NotificationCompat.Action.Builder(null, text, actionPendingIntent).build()
    }

    /**
     * Reports true only if some process at IMPORTANCE_FOREGROUND lists this app's package; any
     * lower importance, such as a visible but unfocused app, counts as background.
     */
    private fun applicationInForeground() : Boolean {
        // Without an application context there is nothing to check, and the app is treated as in
        // the background.
        if (App.getContext() != null) {
            val context = App.getContext()
            val activityManager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = activityManager.runningAppProcesses

            for (info in runningAppProcesses) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (activeProcess in info.pkgList) {
                        if (activeProcess == context.packageName) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Formats a "date time" string into the text of the full_date_time resource, using Spanish
     * (Peru) names for the day and month.
     */
    private fun generatedDateTime(dateRides: String) : String{
        val dateArray = dateRides.split(" ".toRegex()).toTypedArray()
        val calendar: Calendar = GregorianCalendar()
        // The first four characters are the year, characters 5–6 the month and everything from
        // index 8 the day of month. The input must therefore look like "yyyy-MM-dd HH:mm"; a
        // shorter string or one with no space throws an index exception.
        val year = dateArray[0].substring(0, 4).toInt()
        // Calendar months start at 0, so a month field of 03 becomes 2, which is March.
        val month = dateArray[0].substring(5, 7).toInt() - 1
        val day = dateArray[0].substring(8).toInt()
        // The hour and minute are kept as ints for the final format and are not stored in the
        // calendar.
        val hour = dateArray[1].substring(0, 2).toInt()
        val minute = dateArray[1].substring(3, 5).toInt()
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar[Calendar.MONTH] = month
        calendar[Calendar.YEAR] = year
        // Only the date part matters for the formatters below, so the time fields are zeroed;
        // without this the calendar would keep the current time of day.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // The same calendar instant is formatted three times below with the same locale, so day
        // name, day number and month stay consistent.
        val shortDayName =
            SimpleDateFormat("EEE", Locale("es", "PE")).format(Date(calendar.timeInMillis))
        // Capitalises the first letter and drops a trailing period if there is one, so an
        // abbreviation such as "lun." becomes "Lun"; a name without a period is only capitalised.
        val dayName =
            shortDayName.substring(0, 1)
                .uppercase(Locale.ROOT) + shortDayName.substring(
                1,
                if (shortDayName.contains(".")) shortDayName.length - 1 else shortDayName.length
            )

        val dayNumber =
            SimpleDateFormat("dd", Locale("es", "PE")).format(Date(calendar.timeInMillis))

        val monthAndYear =
            SimpleDateFormat("MMMM, yyyy", Locale("es", "PE")).format(Date(calendar.timeInMillis))

        // The resource receives five arguments in this order: day name, two-digit day, month name
        // with year, then hour and minute as ints, so its format specifiers must match those types
        // and that order.
        return String.format(getString(R.string.full_date_time),
            dayName, dayNumber, monthAndYear, hour, minute)
    }

}
