/*
 * Stores clip, source, link URI and extras in public fields.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Before API 31: the builder keeps the fields itself and is the payload it builds. */
public class ContentInfoBuilderLegacy implements ContentInfoBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        // Returning this means later setter calls also change an already built payload; clip and
        // source have no setter and are assigned directly.
        return this;
    }
}
