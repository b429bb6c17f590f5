/*
 * Turns DeviceNotification values into Android notifications and posts them when asked.
 * createNotification first builds the chained next notification as a public version, then the main
 * one; buildNotification picks a channel via ensureChannel, fills a standard or custom-layout
 * body, and chooses the content intent. An image not yet available starts a background prefetch
 * that rebuilds the same notification through NotificationTask, so a posted notification is
 * replaced under its id after the prefetch completes.
 */
package com.cyletec.internal.notification;

import io.reactivex.rxjava3.core.Completable;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import com.cyletec.R;
import com.cyletec.data.model.notification.DeviceNotification;
import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.ImageLoader;
import com.cyletec.internal.ServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

/**
 * Builds Android notifications from DeviceNotification and posts them through nm when asked.
 */
public class VibeNotificationManager {

    private final ContextProvider appContext;
    private final NotificationManagerCompat nm;
    private final Resources resources;
    /**
     * Computed once in the constructor; null when the package has no launch intent.
     */
    private final PendingIntent defaultContentIntent;
    /**
     * Image steps run only once this future is done, so building never waits for the loader
     * itself.
     */
    private final Future<ImageLoader> iconFuture;

    public VibeNotificationManager(ContextProvider applicationContext,
            NotificationManagerCompat notificationManager,
            Resources resources,
            Future<ImageLoader> iconFuture) {
        this.appContext = applicationContext;
        this.nm = notificationManager;
        this.resources = resources;
        this.iconFuture = iconFuture;
        this.defaultContentIntent = createLaunchIntent(applicationContext.getContext());
    }

    /**
     * Entry points for NotificationTask; both rebuild through createNotification and post only
     * when notify is true.
     */
    public static void postNotification(VibeNotificationManager manager, DeviceNotification notification, boolean notify) {
        manager.showNotification(notification, notify);
    }

    public static void updateNotification(VibeNotificationManager manager, DeviceNotification notification, boolean notify) {
        manager.refreshNotification(notification, notify);
    }

    /**
     * Returns an immutable PendingIntent with request code 0 for the launch activity, flagged
     * NEW_TASK and RESET_TASK_IF_NEEDED, or null without a launch intent; setPackage(null) drops
     * any package restriction.
     */
    public static PendingIntent createLaunchIntent(Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = null;
        if (null != launchIntent) {
            launchIntent
                    .setPackage(null)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        return contentIntent;
    }

    private void refreshNotification(DeviceNotification notification, boolean notify) {
        createNotification(notification, notify);
    }

    private void showNotification(DeviceNotification notification, boolean notify) {
        createNotification(notification, notify);
    }

    /**
     * A null notification yields null and posts nothing; the next notification is built with
     * notify false, so only the main one is ever posted, and it becomes the main one's public
     * version for secure lock screens.
     */
    public final Notification createNotification(DeviceNotification notification, boolean notify) {
        if (notification == null) {
            return null;
        }
        final Notification backgroundNotification = notification.getNext() != null ?
                buildNotification(notification.getNext(), null, false) : null;
        return buildNotification(notification, backgroundNotification, notify);
    }

    /**
     * Uses the channel id from the type's resource; when that resource is empty the SDK creates
     * its own channel with a fixed id: low importance, silent and private for the foreground
     * service, high importance with vibration, lights and public visibility for campaigns.
     * Re-creating an existing channel does not reset the user's importance choice. Other types
     * throw IllegalArgumentException.
     */
    public final NotificationChannelCompat ensureChannel(ServiceType serviceChannel) {
        String channelId;
        switch (serviceChannel) {
            case FOREGROUND_SERVICE:
                channelId = resources.getString(R.string.cyletec_foreground_service_notification_channel_id);
                if ("".equals(channelId)) {
                    CharSequence name = resources.getText(R.string.cyletec_notification_channel_name, "");
                    String description = resources.getText(R.string.cyletec_notification_channel_description, "").toString();
                    NotificationChannel androidChannel = new NotificationChannel("com.cyletec.internal.VibeService.channel", name, NotificationManager.IMPORTANCE_LOW);
                    androidChannel.setDescription(description);
                    androidChannel.enableVibration(false);
                    androidChannel.enableLights(false);
                    androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    androidChannel.setShowBadge(true);
                    nm.createNotificationChannel(androidChannel);
                    channelId = "com.cyletec.internal.VibeService.channel";
                }
                break;
            case CONTEXTUAL_CAMPAIGNS:
                channelId = resources.getString(R.string.cyletec_contextual_campaigns_notification_channel_id);
                if ("".equals(channelId)) {
                    CharSequence name = resources.getText(R.string.cyletec_contextual_campaigns_notification_channel_name, "");
                    String description = resources.getText(R.string.cyletec_contextual_campaigns_notification_channel_description, "").toString();
                    NotificationChannel androidChannel = new NotificationChannel("com.cyletec.contextual.channel", name, NotificationManager.IMPORTANCE_HIGH);
                    androidChannel.setDescription(description);
                    androidChannel.enableVibration(true);
                    androidChannel.enableLights(true);
                    androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    androidChannel.setShowBadge(true);
                    nm.createNotificationChannel(androidChannel);
                    channelId = "com.cyletec.contextual.channel";
                }
                break;
            default:
                throw new IllegalArgumentException("Unhandled vibe channel " + serviceChannel.name());
        }
        // Returns null when no channel exists under the resolved id, as with a resource id whose
        // channel was never created.
        return nm.getNotificationChannelCompat(channelId);
    }

    public final void cancelNotification(int notificationId) {
        nm.cancel(notificationId);
    }

    /**
     * False when the app's notifications are off, when the channel is missing or set to no
     * importance, or when ensureChannel throws on an unhandled type.
     */
    public final boolean isChannelEnabled(ServiceType serviceChannel) {
        if (!nm.areNotificationsEnabled()) {
            return false;
        }
        try {
            final NotificationChannelCompat channel = ensureChannel(serviceChannel);
            return channel != null && channel.getImportance() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("DeprecatedSinceApi")
    private Notification buildNotification(DeviceNotification notification, Notification background, boolean notify) {
        int smallIcon = R.drawable.cyletec_ic_notification_small;
        // A drawable named ic_notification_small in the default icon's resource package replaces
        // it; getIdentifier returns 0 when none exists.
        final int drawable = resources.getIdentifier("ic_notification_small", "drawable", resources.getResourcePackageName(smallIcon));
        if (drawable != 0) {
            smallIcon = drawable;
        }

        final NotificationChannelCompat channel = ensureChannel(notification.getCategory());

        // Without a channel the SDK's foreground channel id is used.
        final String channelId = channel == null ? "com.cyletec.internal.VibeService.channel" : channel.getId();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext.getContext(), channelId);
        builder.setSmallIcon(smallIcon);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        builder.setOngoing(notification.isOngoing());
        builder.setSortKey(notification.getTag());
        builder.setGroup(notification.getKey());
        // The timestamp is the timeout value and is shown only when the notification has one.
        builder.setWhen(notification.getTimeout());
        builder.setShowWhen(notification.hasTimeout());
        builder.setAutoCancel(true);
        // Null when there is no next notification, leaving no separate public version.
        builder.setPublicVersion(background);
        if (notification.isOngoing()) {
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFERRED);
        }

        final NotificationContent content = notification.getContent();
        final PendingIntent createDefaultAction;
        // Progress 0 selects the standard layout; any other value is used below as a drawable
        // resource id for a custom layout.
        if (content.getProgress() == 0) {
            builder.setContentTitle(content.getKey());
            builder.setContentText(content.getChannel());

            // The future is already done, so get returns at once, but load().blockingGet still
            // blocks this thread until the lookup ends.
            if (content.getLargeIcon() != null && iconFuture.isDone()) {
                try {
                    final ImageLoader imageLoader = iconFuture.get();
                    final Bitmap bitmap = imageLoader.load(content.getLargeIcon()).blockingGet();
                    // No bitmap: prefetch at the platform large-icon size on io, then rebuild
                    // through task index 0 with the same notify flag; this build has no large
                    // icon, and prefetch errors are dropped by onErrorComplete.
                    if (bitmap == null) {
                        final int largeIconHeight = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                        final int largeIconWidth = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                        imageLoader.prefetch(content.getLargeIcon(), largeIconWidth, largeIconHeight)
                                .andThen(Completable.fromAction(new NotificationTask(this, notification, notify, 0)))
                                .subscribeOn(Schedulers.io())
                                .onErrorComplete()
                                .subscribe();
                    } else {
                        builder.setLargeIcon(bitmap);
                    }
                } catch (ExecutionException | InterruptedException ignored) {
                }
            }

            if (content.getImage() != null && iconFuture.isDone()) {
                try {
                    final ImageLoader imageLoader = iconFuture.get();
                    final Bitmap bitmap = imageLoader.load(content.getImage()).blockingGet();
                    if (bitmap == null) {
                        // 256 dp in pixels, rounded: at density 1.3, 332.8 + 0.5 = 333.3, cast to
                        // 333.
                        int bitmapSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256.f, resources.getDisplayMetrics()) + 0.5);
                        imageLoader.prefetch(content.getImage(), bitmapSize)
                                .andThen(Completable.fromAction(new NotificationTask(this, notification, notify, 1)))
                                .subscribeOn(Schedulers.io())
                                .onErrorComplete()
                                .subscribe();
                    } else {
                        final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                        style.bigPicture(bitmap);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            style.setContentDescription(content.getTitle());
                        }

                        // Without a separate large icon, S and later show the picture when
                        // collapsed; older versions use it as the large icon and pass null to
                        // bigLargeIcon so it is not shown twice when expanded.
                        if (content.getLargeIcon() == null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                style.showBigPictureWhenCollapsed(true);
                            } else {
                                builder.setLargeIcon(bitmap);
                                style.bigLargeIcon((Bitmap) null);
                            }
                        }

                        builder.setStyle(style);
                    }
                } catch (ExecutionException | InterruptedException ignored) {
                }
            }
        } else {
            final RemoteViews views;
            final Context context = appContext.getContext();
            if (content.getProgress() == 0) {
                views = null;
            } else {
                // Custom layout: getProgress is the icon's drawable id and getMaxProgress the
                // string id for its content description.
                views = new RemoteViews(context.getPackageName(), R.layout.cyletec_custom_notification);
                views.setTextViewText(R.id.content_title, content.getKey());
                views.setTextViewText(R.id.content_text, content.getChannel());
                views.setImageViewResource(R.id.content_icon, content.getProgress());
                views.setContentDescription(R.id.content_icon, context.getResources().getText(content.getMaxProgress()));
            }

            // DecoratedCustomViewStyle keeps the system header and actions around the custom view.
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCustomContentView(views);

            Uri action = content.getAction();
            Context cntxt = appContext.getContext();

            PendingIntent contentIntent;
            // The action URI gives an action button only when it resolves to an activity in this
            // app's package.
            if (null != action && !Uri.EMPTY.equals(action)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(action);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // only activities of this app may be opened
                ComponentName component = intent.resolveActivity(cntxt.getPackageManager());
                if (component != null && cntxt.getPackageName().equals(component.getPackageName())) {
                    intent.setComponent(component);
                    // FLAG_ONE_SHOT lets this PendingIntent fire only once.
                    contentIntent = PendingIntent.getActivity(cntxt, 0 /* requestCode */, intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentIntent = null;
                }
            } else {
                contentIntent = null;
            }

            if (contentIntent != null) {
                // One action button titled with the content text and with no icon, opening the
                // resolved activity.
                final String actionText = content.getText();

                Bundle extras = new Bundle();
                CharSequence title = actionText;
                List<RemoteInput> remoteInputs = new ArrayList<>();
                List<RemoteInput> dataOnlyRemoteInputs = new ArrayList<>();
                NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder((IconCompat) null, title, contentIntent)
                        .addExtras(extras).setAllowGeneratedReplies(true)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_NONE).setShowsUserInterface(true);
                for (RemoteInput input : remoteInputs) {
                    actionBuilder.addRemoteInput(input);
                }
                for (RemoteInput input : dataOnlyRemoteInputs) {
                    actionBuilder.addRemoteInput(input);
                }

                builder.addAction(actionBuilder.build());
            }
        }

        Uri soundUri = content.getSound();
        Context cntxt = appContext.getContext();

        // The sound URI is resolved the same way and, if it resolves in-app, becomes the content
        // intent; otherwise the launch intent is used, which may itself be null.
        if (soundUri != null && !Uri.EMPTY.equals(soundUri)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(soundUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // only activities of this app may be opened
            ComponentName component = intent.resolveActivity(cntxt.getPackageManager());
            if (component != null && cntxt.getPackageName().equals(component.getPackageName())) {
                intent.setComponent(component);
                createDefaultAction = PendingIntent.getActivity(cntxt, 0 /* requestCode */, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                createDefaultAction = null;
            }
        } else {
            createDefaultAction = null;
        }
        if (createDefaultAction == null) {
            builder.setContentIntent(defaultContentIntent);
        } else {
            builder.setContentIntent(createDefaultAction);
        }

        Notification result = builder.build();

        // Posting under the same id replaces a notification already shown, which is how prefetch
        // rebuilds update it in place.
        if (notify) {
            nm.notify(notification.getId(), result);
        }

        // The notification is returned whether or not it was posted.
        return result;
    }
}
