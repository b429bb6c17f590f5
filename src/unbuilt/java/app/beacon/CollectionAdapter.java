/*
 * Applies an element handler to each member of a parameter that holds many values. Mode 0 walks an
 * Iterable, and any other mode walks an array by reflection. Either way elementAdapter is called
 * once per element, in order, against the same builder, and a null value adds nothing.
 */
package app.beacon;

import retrofit2.ParameterHandler;
import retrofit2.RequestBuilder;

import java.io.IOException;
import java.lang.reflect.Array;

public final class CollectionAdapter extends ParameterHandler<Object> {
    public final ParameterHandler<Object> elementAdapter;
    /**
     * 0 selects Iterable handling. Every other value treats the argument as an array.
     */
    public final int mode;

    public CollectionAdapter(ParameterHandler<Object> elementAdapter, int mode) {
        super();
        this.mode = mode;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final void apply(RequestBuilder builder, Object obj) throws IOException {
        int i = 0;
        switch (this.mode) {
            case 0:
                Iterable<Object> iterable = (Iterable) obj;
                if (iterable != null) {
                    for (Object element : iterable) {
                        this.elementAdapter.apply(builder, element);
                    }
                    return;
                }
                return;
            default:
                if (obj != null) {
                    // Reflection lets primitive arrays such as int[] work as well, with each
                    // element arriving boxed.
                    int length = Array.getLength(obj);
                    while (i < length) {
                        this.elementAdapter.apply(builder, Array.get(obj, i));
                        i++;
                    }
                    return;
                }
                return;
        }
    }
}
