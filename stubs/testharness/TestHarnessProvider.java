/*
 * Stand-in for the content provider of the test harness that drives the game, which is not part of this program. It
 * answers at "<package>.provider" (see the manifest) for the two paths the game's bridge uses: rows inserted at
 * "eventlog" (the game's breadcrumbs) are kept and a query there returns them; "testparams" holds the one row last
 * written there (insert or update), which a query returns. Rows are kept in memory while the process lives.
 */
package testharness;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TestHarnessProvider extends ContentProvider {
    private static final String EVENT_LOG = "eventlog";
    private static final String TEST_PARAMS = "testparams";

    private final Map<String, List<ContentValues>> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = path(uri);
        if (path == null) {
            return null;
        }
        if (TEST_PARAMS.equals(path)) {
            rows.remove(path);
        }
        rows.computeIfAbsent(path, p -> new ArrayList<>()).add(new ContentValues(values));
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!TEST_PARAMS.equals(path(uri))) {
            return 0;
        }
        insert(uri, values);
        return 1;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> kept = rows.getOrDefault(path(uri), List.of());
        LinkedHashSet<String> columns = new LinkedHashSet<>();
        for (ContentValues row : kept) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : kept) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The path the row belongs to, or null for a path this provider does not serve. */
    private static String path(Uri uri) {
        String path = uri.getLastPathSegment();
        return EVENT_LOG.equals(path) || TEST_PARAMS.equals(path) ? path : null;
    }
}
