/*
 * Describes committed content through its URIs and a description; requestPermission is called
 * separately from the getters, and unwrap gives the underlying object.
 */
package input;

import android.content.ClipDescription;
import android.net.Uri;

/** Content an input method commits: a content URI, its description and an optional link. */
public interface ContentInfoSource {
    void requestPermission();

    /** The platform object. */
    Object unwrap();

    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();
}
