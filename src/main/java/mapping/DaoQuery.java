/*
 * An RxJava Function that looks up records in the bound PlaceRepository for a collection of ids.
 */
package mapping;

import com.cyletec.internal.PlaceRepository;
import io.reactivex.rxjava3.functions.Function;
import java.util.Collection;

/**
 * Reads the stored journey bookmarks of the given journey ids.
 */
public final class DaoQuery implements Function {
    public final PlaceRepository dao;
    public final int kind;

    public DaoQuery(PlaceRepository dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object ids) {
        // The cast is unchecked, so an input that is not a Collection throws ClassCastException
        // here.
        return dao.findByIds((Collection<String>) ids);
    }
}
