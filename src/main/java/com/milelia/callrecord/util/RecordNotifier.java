/*
 * Manages the one status-bar notification about call recording, always posted and cancelled under
 * id 234364, so each new state replaces the one before. updateRecordingNotification shows a notice
 * that cannot be swiped away while recording. On stop it shows a tappable notice that opens
 * MainActivity and sends a local ACTION_RECORDING_STOPPED broadcast. showErrorNotification reports
 * a failed recording and opens AlertActivity. The static recording flag lets
 * cancelRecordingNotification leave an active recording notice in place unless forced.
 */
package com.milelia.callrecord.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.milelia.callrecord.AlertActivity;
import com.milelia.callrecord.MainActivity;
import com.milelia.callrecord.R;

public final class RecordNotifier {
    /**
     * Shared across the process; updateRecordingNotification sets it, and any cancel that runs
     * clears it.
     */
    public static boolean recording = false;

    public static void showErrorNotification(Context context) {
        try {
            NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, AlertActivity.class), 0);
                Notification notification = new NotificationCompat.Builder(context).setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_notiff_recording).setTicker(context.getString(R.string.app_name)).setWhen(System.currentTimeMillis()).setAutoCancel(false).setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.str_fail_to_record_call)).build();
                // Assigning flags replaces every flag the builder set, so FLAG_AUTO_CANCEL wins
                // over setAutoCancel(false) and a tap removes the notice.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Uses the recording notice's id, so an error notice replaces it.
                notifier.notify(234364, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            // Reached when getSystemService throws; the notice is then cancelled by force.
            cancelRecordingNotification(context, true);
            e2.printStackTrace();
        }
    }

    public static void updateRecordingNotification(Context context, String phoneNumber, Boolean isRecording) {
        String content;
        Notification notification;
        try {
            // Set before anything can throw, so the flag follows the request even if posting
            // fails.
            recording = isRecording.booleanValue();
            NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (isRecording.booleanValue()) {
                try {
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
                    notification = new NotificationCompat.Builder(context).setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_notiff_recording).setTicker(context.getString(R.string.app_name)).setWhen(System.currentTimeMillis()).setAutoCancel(false).setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.notification_content_recording)).build();
                    // Replaces the builder flags with FLAG_NO_CLEAR, so the user cannot clear the
                    // notice while recording.
                    notification.flags = Notification.FLAG_NO_CLEAR;
                    notifier.notify(234364, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainIntent.putExtra("name", true);
                    // FLAG_UPDATE_CURRENT updates the extras of an existing pending intent with
                    // request code 0.
                    PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    content = "";
                    try {
                        // Shows the contact name, or the generic stop text when none is found; if
                        // the lookup throws, the content stays empty.
                        content = CallUtils.getContactName(context, phoneNumber);
                        if (content == null || content.length() == 0) {
                            content = context.getString(R.string.stop_recording);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    notification = new NotificationCompat.Builder(context).setContentIntent(mainPendingIntent).setSmallIcon(R.drawable.ic_notiff_stop).setTicker(context.getString(R.string.app_name)).setWhen(System.currentTimeMillis()).setAutoCancel(false).setContentTitle(context.getString(R.string.app_name)).setContentText(content).build();
                    // Tapping dismisses it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notifier.notify(234364, notification);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Lies outside the inner try, so it is sent even when posting the stop notice
                // failed.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_RECORDING_STOPPED));
            }
        } catch (Exception e) {
            cancelRecordingNotification(context, true);
            e.printStackTrace();
        }
    }

    public static void cancelRecordingNotification(Context context, boolean force) {
        try {
            // Without force, an active recording notice stays; the stop and error notices share
            // its id, so those are removed whenever recording is false.
            if (force || !recording) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(234364);
                // Cleared so a later unforced cancel also goes ahead.
                recording = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
