/*
 * Wraps the platform ContentInfo.Builder, forwarding the link URI and extras and building a
 * ContentInfo from the clip and source given at construction.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** API 31+: builds a platform ContentInfo. */
public class ContentInfoBuilder31 implements ContentInfoBuilder {
    private final ContentInfo.Builder builder;

    public ContentInfoBuilder31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public Object build() {
        // Each call builds a new ContentInfo from the builder's current fields.
        return builder.build();
    }
}
