/*
 * Finds an emoji font provider on the device and builds a config whose loader reads from it.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;

public final class EmojiConfigs {
    /** A config backed by the device's emoji font provider, or null when there is none. */
    public static emoji.EmojiConfig create(Context context) {
        List<ResolveInfo> found = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        // No matching content provider gives null; with several, the first one the package manager
        // lists is used, by its authority.
        if (found == null || found.isEmpty()) {
            return null;
        }
        emoji.EmojiConfig config = new emoji.EmojiConfig();
        config.loader = new emoji.FontLoader(context, found.get(0).providerInfo.authority);
        return config;
    }
}
