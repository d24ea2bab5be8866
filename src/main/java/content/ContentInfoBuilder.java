/*
 * Builder interface over the platform-specific content payload builders.
 */
package content;

import android.net.Uri;
import android.os.Bundle;

/** Builds the content payload handed to a ContentReceiver. */
public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
