/*
 * Singleton that works as both a Supplier and a Function: get and apply each return a new empty
 * ArrayList, and apply ignores its argument, so no two callers share a list.
 */
package reactive;

import java.util.ArrayList;
import java.util.List;

import sf.Function;
import sf.Supplier;

public enum EmptyList implements Supplier, Function {
    INSTANCE;

    @Override
    public List<Object> apply(Object t) {
        return new ArrayList<>();
    }

    @Override
    public List<Object> get() {
        return new ArrayList<>();
    }

    public static <T, O> Function asFunction() {
        return INSTANCE;
    }

    public static <T> Supplier asSupplier() {
        return INSTANCE;
    }
}
