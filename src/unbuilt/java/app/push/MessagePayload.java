/*
 * Immutable holder for a push message's type, entry list, target and text, each assigned once in
 * the constructor. The list reference is stored as passed, without wrapping it.
 */
package app.push;

import com.google.firebase.messaging.p_2;

import java.util.Collections;
import java.util.List;

public final class MessagePayload {
    public final LocationService type;
    public final List entries;
    public final LocationSensor target;
    public final String text;

    public static final int defaultValue = 0;

    static {
        // The wrapped list is built once here but not kept.
        Collections.unmodifiableList((List) new p_2(4).c);
    }

    public MessagePayload(LocationService locationService, List list, LocationSensor locationSensor, String str) {
        this.type = locationService;
        this.entries = list;
        this.target = locationSensor;
        this.text = str;
    }
}
