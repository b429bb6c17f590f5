package app.beacon;

import kotlin.ResultKt;

import java.lang.reflect.Array;

public final class CollectionAdapter extends ResultKt {
    public final ResultKt elementAdapter;
    public final int mode;

    public CollectionAdapter(ResultKt elementAdapter, int mode) {
        super();
        this.mode = mode;
        this.elementAdapter = elementAdapter;
    }

    /**
     * Mode 0 treats obj as an Iterable; any other mode reads it reflectively as an array. A null
     * obj applies nothing. Elements are applied in order, null elements included.
     */
    @Override
    public final void apply(RequestBuilder builder, Object obj) {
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
