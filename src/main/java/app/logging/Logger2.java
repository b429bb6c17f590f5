package app.logging;

import app.model.Message;
import app.model.Tag;

/**
 * Leveled logging interface.
 *
 * Has debug, error, info and warn levels.
 */
public interface Logger2 {
    /**
     * Every level takes the same tag, message and throwable arguments.
     */
    void d(Tag tag, Message message, Throwable throwable);

    void e(Tag tag, Message message, Throwable throwable);

    void i(Tag tag, Message message, Throwable throwable);

    void w(Tag tag, Message message, Throwable throwable);
}
