/*
 * Base for a streaming JSON writer: subclasses supply the array, object, name and value writes,
 * each returning a FluentJsonWriter, while this class keeps the nesting stack in three parallel
 * arrays counted by stackSize. getPath renders that stack through JsonPaths, and peek reads its
 * innermost scope.
 */
package json;

import java.io.Closeable;
import java.io.Flushable;

import jsonutil.JsonPaths;

public abstract class JsonWriter2 implements Closeable, Flushable {
    public final String getPath() {
        return JsonPaths.buildPath(this.stackSize, this.scopes, this.pathNames, this.pathIndices);
    }

    public abstract FluentJsonWriter beginArray();

    public abstract FluentJsonWriter beginObject();

    public abstract FluentJsonWriter endArray();

    public abstract FluentJsonWriter name(String name);

    public abstract FluentJsonWriter writeLong(long value);

    public abstract FluentJsonWriter writeString(String value);

    /**
     * Counts the live entries of scopes, pathNames and pathIndices; index stackSize - 1 is the
     * innermost level.
     */
    public int stackSize = 0;
    public boolean closed;
    public int[] scopes = new int[32];
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];

    public int deferredIndex = -1;

    // Scope at the top of the nesting stack.
    public final int peek() {
        int size = this.stackSize;
        // An empty stack is reported as a closed writer.
        if (size == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return this.scopes[size - 1];
    }
}
