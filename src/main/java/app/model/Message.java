/*
 * Immutable wrapper around one message string; the constructor throws on null, so every instance
 * holds text, and equality, hash code and toString all depend on that string alone.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Message{
    public final String message;

    public Message(String message){
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final String toString(){
        // Example: text "hi" gives Message(message=hi).
        return new StringBuilder("Message(message=").append(this.message).append(")").toString();
    }

    public final int hashCode(){
        String message = this.message;
        return message != null ? message.hashCode() : 0;
    }

    public final boolean equals(Object other){
        if(this == other)
            return true;
        if(!(other instanceof Message))
            return false;
        Message message1 = (Message)other;
        // Two Message objects are equal exactly when their strings are equal, which matches
        // hashCode.
        return Intrinsics.areEqual(message, message1.message);
    }
}
