/*
 * Produces a map describing a picked document. It looks up the display name, copies the content
 * into the cache's picked folder, and returns the name, the size and the path of the copy.
 */
package c0;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.beldador.nuar.NuarActivity;

import functions.Producer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/** Runs one of the app's small jobs, chosen by kind. Kind 17 reads a picked document. */
public final class ActivityTask implements Producer {
    public final NuarActivity activity;
    public final int kind;
    public final Object arg;

    public ActivityTask(NuarActivity activity, int kind, Object arg) {
        this.activity = activity;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object produce() throws Exception {
        // Kind 17: copies the picked document into the cache and answers its name, size and copy.
        Uri uri = (Uri) arg;
        String name = null;
        // Asks only for the display name column. The provider may return a null cursor or no row.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Without a display name, the last path segment of the URI names the copy.
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // getName strips any directories from the name, so "a/b.txt" is copied as picked/b.txt. A
        // later pick with the same name overwrites that copy.
        File copy = new File(new File(activity.getCacheDir(), "picked"), new File(name).getName());
        copy.getParentFile().mkdirs();
        try (InputStream input = activity.getContentResolver().openInputStream(uri); OutputStream output = new FileOutputStream(copy)) {
            // Copies the whole stream. Both streams close even when the copy throws.
            input.transferTo(output);
        }
        HashMap answer = new HashMap();
        answer.put("name", name);
        // The size comes from the activity's getFileSize for the URI, not from the copied file.
        answer.put("size", activity.getFileSize(uri));
        answer.put("path", copy.getAbsolutePath());
        return answer;
    }
}
