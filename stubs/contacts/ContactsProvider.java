/*
 * Stand-in for the phone's contacts provider (ContactsContract.AUTHORITY), which Robolectric lacks.
 * It holds the contacts inserted into it, and answers a query with the columns that
 * MainActivity.loadcontacts reads. Register it for a run with Robolectric.setupContentProvider.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {
    private final List<ContentValues> contacts = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Saves one contact from its display name and, if it has one, its phone number. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        contacts.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, contacts.size());
    }

    /** One row a saved contact, in the order saved. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER, Phone.NUMBER});
        for (int id = 0; id < contacts.size(); id++) {
            String number = contacts.get(id).getAsString(Phone.NUMBER);
            boolean hasNumber = number != null && !number.isEmpty();
            cursor.addRow(new Object[]{id + 1, contacts.get(id).getAsString(Contacts.DISPLAY_NAME), hasNumber ? 1 : 0, number});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
