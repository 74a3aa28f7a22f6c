/*
 * Device stand-in: the phone's calendar app, the content provider behind CalendarContract
 * (authority com.android.calendar). It keeps one calendar and its events in an in-memory SQLite
 * database, and tells when the app adds or removes events. Phone registers it at the app's start.
 */
package stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PhoneCalendar extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                + " dtstart INTEGER, dtend INTEGER, eventTimezone TEXT)");
        db.execSQL("INSERT INTO calendars (calendar_displayName) VALUES (?)", new Object[]{"Phone"});
        return true;
    }

    /** The table a URI names: content://com.android.calendar/calendars or /events. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        System.out.println("-- the phone's calendar: added " + values.getAsString("title") + " at "
                + new java.util.Date(values.getAsLong("dtstart")) + " (" + values.getAsString("description") + ")");
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = db.delete(table(uri), selection, selectionArgs);
        System.out.println("-- the phone's calendar: removed " + deleted + " event(s)");
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
