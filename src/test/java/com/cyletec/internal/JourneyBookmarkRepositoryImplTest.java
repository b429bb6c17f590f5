/*
 * Checks the order of calls that JourneyBookmarkRepositoryImpl.removeJourneyBookmark makes on its
 * API and place repository, both built as reflective proxies that log each call and whose
 * removeBookmark fails with a chosen HTTP status. With 404 the removal goes on to the local delete
 * and a details reload; with 500 it stops after the remote call. Both cases must also complete
 * without error, since blockingAwait rethrows any failure.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/** Removing a journey bookmark: flagged locally, deleted remotely, then deleted locally. */
public class JourneyBookmarkRepositoryImplTest {
    /**
     * Shared log for both proxies, in call order. JUnit 4 makes a new instance for each test
     * method, so the two tests never see each other's entries.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Both collaborators share this one dispatch table, so whichever interface declares a method
     * gets its answer. Any method not listed throws, which fails a removal that makes an
     * unexpected call.
     */
    private <T> T stub(Class<T> type, int removeStatus) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Logs the name plus the first argument, e.g. "removeBookmark b1"; a method without
            // arguments gets null here and logs just its name, e.g. "listDetails".
            calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            switch (method.getName()) {
                case "countByName":
                    return Single.just(1);
                case "deleteByName":
                    return Completable.complete();
                case "listDetails":
                    return Single.just(Collections.emptyList());
                case "removeBookmark":
                    // Wraps a real error Response carrying the status, so the repository can read
                    // the code from the HttpException.
                    return Single.error(new HttpException(Response.error(removeStatus,
                            ResponseBody.create("{}", MediaType.parse("application/json")))));
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        }));
    }

    private List<String> remove(int removeStatus) {
        JourneyBookmarkRepositoryImpl repository = new JourneyBookmarkRepositoryImpl(
                stub(JourneyBookmarkApi.class, removeStatus), stub(PlaceRepository.class, removeStatus), null, null, null);
        repository.removeJourneyBookmark("b1").blockingAwait();
        return calls;
    }

    @Test
    public void aBookmarkTheServerNoLongerHasIsStillDeletedLocally() {
        // 404 trace: the count is checked, the remote removal fails with 404, and the local row is
        // still deleted, after which the details are listed again.
        assertEquals(List.of("countByName b1", "removeBookmark b1", "deleteByName b1", "listDetails"), remove(404));
    }

    @Test
    public void anotherServerErrorKeepsTheFlaggedRow() {
        // With 500 nothing runs after removeBookmark, so the flagged row stays.
        assertEquals(List.of("countByName b1", "removeBookmark b1"), remove(500));
    }
}
