/*
 * Parses locale tags by position and decides each optional part by its shape.
 */
package localization;

import android.content.Context;
import java.util.Locale;

public class LocalizationHelper {
    public Context context;

    /** "lang[-Script][-REGION][-variant]", with '-' or '_' between the parts. */
    public static Locale localeFromString(String tag) {
        // Underscores become hyphens first, so en_US and en-US parse the same way.
        String[] parts = tag.replace('_', '-').split("-");
        Locale.Builder builder = new Locale.Builder().setLanguage(parts[0]);
        int i = 1;
        // A four-character part is a script: zh-Hant-TW gives script Hant and region TW.
        if (i < parts.length && parts[i].length() == 4) {
            builder.setScript(parts[i++]);
        }
        // Two characters or three digits make a region, for example US or 419.
        if (i < parts.length && (parts[i].length() == 2 || parts[i].matches("\\d{3}"))) {
            builder.setRegion(parts[i++]);
        }
        if (i < parts.length) {
            // Only one further part becomes the variant, and any after it are ignored;
            // Locale.Builder throws IllformedLocaleException for malformed parts.
            builder.setVariant(parts[i]);
        }
        return builder.build();
    }
}
