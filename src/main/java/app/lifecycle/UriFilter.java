package app.lifecycle;

import android.net.Uri;

import p6.UriRequest;

public interface UriFilter {
    /**
     * Returns whether this uri is accepted for the given request.
     */
    boolean accept(Uri uri, UriRequest request);
}
