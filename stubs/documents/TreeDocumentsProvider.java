// Stand-in for the external storage documents provider (SAF trees), backed by files under the storage root.
package documents;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class TreeDocumentsProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable("uri", Uri.class);
        String id = DocumentsContract.getDocumentId(uri);
        File file = fileOf(id);
        Bundle result = new Bundle();
        try {
            switch (method) {
                case "android:createDocument" -> {
                    // The requested MIME type is ignored here and an empty file is always created,
                    // whereas the platform's external storage provider makes a directory for
                    // MIME_TYPE_DIR.
                    File child = new File(file, uniqueName(file, extras.getString("_display_name")));
                    Files.createDirectories(file.toPath());
                    Files.createFile(child.toPath());
                    result.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, idOf(child)));
                }
                case "android:renameDocument" -> {
                    File dir = file.getParentFile(), target = new File(dir, uniqueName(dir, extras.getString("_display_name")));
                    Files.move(file.toPath(), target.toPath());
                    result.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, idOf(target)));
                }
                case "android:deleteDocument" -> Files.delete(file.toPath());
                default -> throw new UnsupportedOperationException(method);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {"document_id", "_display_name", "_size"};
        MatrixCursor cursor = new MatrixCursor(columns);
        String id = DocumentsContract.getDocumentId(uri);
        File file = fileOf(id);
        if (file.exists()) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : columns) {
                row.add(switch (column) {
                    case "document_id" -> id;
                    case "_display_name" -> file.getName();
                    case "_size" -> file.isFile() ? file.length() : null;
                    default -> null;
                });
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // A file gets null in this stub, whereas the platform's DocumentsProvider answers with the
        // document's MIME type.
        return fileOf(DocumentsContract.getDocumentId(uri)).isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /** The storage root that the public directories stand in (the parent of Download). */
    public static File root() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile();
    }

    private static File fileOf(String id) {
        return new File(root(), id);
    }

    private static String idOf(File file) {
        return fileOf("").toPath().relativize(file.toPath()).toString();
    }

    /** The name, else "name (n).ext" with the first n that is free in dir. */
    public static String uniqueName(File dir, String name) {
        int dot = name.lastIndexOf('.');
        String free = name;
        for (int n = 1; new File(dir, free).exists(); n++) {
            free = dot > 0 ? name.substring(0, dot) + " (" + n + ")" + name.substring(dot) : name + " (" + n + ")";
        }
        return free;
    }
}
