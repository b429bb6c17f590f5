// Stand-in for room-rxjava3's EmptyResultSetException (androidx.room:room-rxjava3 is not served):
// thrown by a DAO's single query that found no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
