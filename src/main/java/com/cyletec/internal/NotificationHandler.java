/*
 * Turns remote-config overrides into a local notification. isEnabled reports whether a "title" or
 * "message" key is present; applyOverrides checks the ToggleFlag and, when it is on, builds
 * content from the map. An optional image and action URI are added, and posting is deferred until
 * the returned Completable is subscribed. Keys with empty values still pass isEnabled: {"title":
 * ""} counts as enabled yet posts nothing, because the title and message are both empty.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import android.net.Uri;

import com.cyletec.data.model.notification.DeviceNotification;
import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.internal.notification.VibeNotificationManager;

import java.util.Map;

public class NotificationHandler implements RemoteConfigSource {

    private final VibeNotificationManager notifier;
    private final ToggleFlag settings;

    public NotificationHandler(ToggleFlag settings, VibeNotificationManager notifier) {
        this.settings = settings;
        this.notifier = notifier;
    }

    public static void handleNotificationOf(NotificationHandler handler, NotificationContent.Builder notification) {
        handler.handleNotification(notification);
    }

    @Override
    public final Completable applyOverrides(Map<String, String> config) {
        // With the flag off, the config is not read and the Completable completes at once.
        var enabled = settings.isEnabled();

        return enabled
                ? buildAndSend(config)
                : Completable.complete();
    }

    @Override
    public final boolean isEnabled(Map overrides) {
        return overrides.containsKey("title") || overrides.containsKey("message");
    }

    private Completable buildAndSend(Map<String, String> config) {
        var titleText = config.get("title");
        var title = titleText == null
                ? ""
                : titleText;

        var messageText = config.get("message");
        var message = messageText == null
                ? ""
                : messageText;

        // A missing key and an empty value are treated the same; both blank means no notification.
        if (title.isEmpty() && message.isEmpty()) {
            return Completable.complete();
        }

        var notification = new NotificationContent.Builder(title, message);

        var imageUrlText = config.get("imageUrl");
        // The image description may be absent and is then passed as null.
        if (imageUrlText != null) {
            Uri imageUrl = Uri.parse(imageUrlText);
            var imageDescription = config.get("imageDescription");
            notification.setImage(imageDescription, imageUrl);
        }

        var actionText = config.get("action");
        // The action string is parsed as a Uri and set through setSound.
        if (actionText != null) {
            var action = Uri.parse(actionText);
            notification.setSound(action);
        }

        return Completable.fromAction(() -> handleNotification(notification));
    }

    private void handleNotification(NotificationContent.Builder notification) {
        // The id is the current time in millis cast to int, which keeps the low 32 bits;
        // 4294967396 becomes 100.
        var media = new DeviceNotification.Builder(ServiceType.CONTEXTUAL_CAMPAIGNS, (int)System.currentTimeMillis())
                .setContent(notification.build())
                .setTag("recommendation")
                .build();

        VibeNotificationManager.postNotification(notifier, media, true);
    }
}
