/*
 * Adapts the platform InputContentInfo to the ContentInfoSource interface by building one from a
 * content URI, its description and an optional link URI and forwarding each call to it.
 */
package clip;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class UriDescriptor implements input.ContentInfoSource {
    public final InputContentInfo info;

    public UriDescriptor(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public void requestPermission() {
        // Asks the platform for temporary read access to the content URI.
        info.requestPermission();
    }

    @Override
    public Object unwrap() {
        // Returns the wrapped platform object for callers that need it directly.
        return info;
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }
}
