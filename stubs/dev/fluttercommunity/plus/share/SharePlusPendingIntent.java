// Stand-in for the share_plus plugin's chooser callback: holds the target chosen by the last share.
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
    public static String a = "";
}
