/*
 * Pairs a type class with a tag class as a value key. Two keys are equal, and hash alike, only
 * when both classes match. forType fills the tag with NoTag, so untagged keys share that marker.
 */
package app.navkey;

/**
 * Key made of a [type] and a [tag] class.
 *
 * Keys created with [forType] use [NoTag] as their tag.
 */
public final class ClassPairKey {
    public final Class<?> tag;
    public final Class<?> type;

    /**
     * Constructs [ClassPairKey]s.
     */
    public ClassPairKey(Class<?> tag, Class<?> type) {
        this.tag = tag;
        this.type = type;
    }

    public static ClassPairKey forType(Class<?> type) {
        return new ClassPairKey(NoTag.class, type);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClassPairKey that = (ClassPairKey) o;
        if (!type.equals(that.type)) return false;
        return tag.equals(that.tag);
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        result = 31 * result + tag.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        if (tag == NoTag.class) {
            return type.getName();
        }
        // A tagged key prints as "@", the tag's name, a space and the type's name, e.g. "@a.T
        // b.U"; an untagged key prints only the type's name.
        return "@" + tag.getName() + " " + type.getName();
    }
}
