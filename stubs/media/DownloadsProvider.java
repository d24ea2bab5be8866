// Stand-in for the MediaStore Downloads provider (authority "media"), backed by files under the storage root.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import documents.TreeDocumentsProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadsProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_display_name", "mime_type", "relative_path", "is_pending", "_data"};
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String path = values.containsKey("relative_path") ? values.getAsString("relative_path") : "Download";
        row.put("relative_path", path.replaceFirst("/*$", "/"));
        File dir = new File(TreeDocumentsProvider.root(), row.getAsString("relative_path"));
        row.put("_display_name", TreeDocumentsProvider.uniqueName(dir, row.getAsString("_display_name")));
        try {
            Files.createDirectories(fileOf(row).getParentFile().toPath());
            Files.createFile(fileOf(row).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long id = nextId++;
        row.put("_id", id);
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Selection, its arguments and sortOrder are ignored here, so every row comes back in
     * insertion order; MediaStore filters and sorts by them.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        ContentValues one = rowOf(uri);
        for (ContentValues row : !isItem(uri) ? rows.values() : one == null ? List.<ContentValues>of() : List.of(one)) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(switch (column) {
                    case "_data" -> fileOf(row).getPath();
                    case "_size" -> fileOf(row).length();
                    default -> row.get(column);
                });
            }
        }
        return cursor;
    }

    /**
     * Only an item URI updates a row here, and selection is ignored; MediaStore also updates the
     * rows of a collection URI that match selection.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = rowOf(uri);
        if (row != null) {
            row.putAll(values);
        }
        return row == null ? 0 : 1;
    }

    /**
     * Only an item URI deletes a row here; MediaStore also deletes the rows of a collection URI
     * that match selection.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentValues row = rowOf(uri);
        if (row != null) {
            rows.remove(row.getAsLong("_id"));
            fileOf(row).delete();
        }
        return row == null ? 0 : 1;
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rowOf(uri);
        return row == null ? null : row.getAsString("mime_type");
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rowOf(uri);
        if (row == null) {
            throw new FileNotFoundException("No download " + uri);
        }
        File file = fileOf(row);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private ContentValues rowOf(Uri uri) {
        return isItem(uri) ? rows.get(Long.parseLong(uri.getLastPathSegment())) : null;
    }

    private static File fileOf(ContentValues row) {
        File dir = new File(TreeDocumentsProvider.root(), row.getAsString("relative_path"));
        return new File(dir, row.getAsString("_display_name"));
    }
}
