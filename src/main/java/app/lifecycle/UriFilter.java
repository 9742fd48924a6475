/*
 * Adapts IterableUrlHandler to a single accept method, so implementers write only accept and
 * receive Iterable's links through the default method.
 */
package app.lifecycle;

import android.net.Uri;

import com.iterable.iterableapi.IterableActionContext;
import com.iterable.iterableapi.IterableUrlHandler;

public interface UriFilter extends IterableUrlHandler {
    boolean accept(Uri uri, IterableActionContext request);

    /** Iterable hands its links to accept. */
    @Override
    default boolean handleIterableURL(Uri uri, IterableActionContext actionContext) {
        // Iterable receives accept's boolean result unchanged as the handler's result.
        return accept(uri, actionContext);
    }
}
