/*
 * Immutable wrapper around one tag string, rejected at construction when null; two Tag objects
 * with equal strings are equal, hash alike and print alike.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class Tag{
    public final String tag;

    public Tag(String tag){
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    public final String toString(){
        // Example: tag "news" gives Tag(tag=news).
        return new StringBuilder("Tag(tag=").append(this.tag).append(")").toString();
    }

    public final int hashCode(){
        String tag = this.tag;
        return tag != null ? tag.hashCode() : 0;
    }

    public final boolean equals(Object other){
        if(this == other)
            return true;
        // Only Tag instances can match, so a Message with the same text is never equal.
        if(!(other instanceof Tag))
            return false;
        Tag tag1 = (Tag)other;
        return Intrinsics.areEqual(tag, tag1.tag);
    }
}
