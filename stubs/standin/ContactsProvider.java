package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's contacts and call log providers (a host that isn't here). Runs and tests
 * register it in Robolectric for the "com.android.contacts" and "call_log" authorities and fill it with
 * addContact / addCall. It answers the queries the app makes: phone_lookup/&lt;number&gt; (_id, display_name),
 * contacts (has_phone_number=1), data/phones (contact_id = N), a contact's photo (none) and calls.
 */
public class ContactsProvider extends ContentProvider {

	private static final List<Map<String, Object>> CONTACTS = new ArrayList<Map<String, Object>>();
	private static final List<Map<String, Object>> CALLS = new ArrayList<Map<String, Object>>();

	public static synchronized void addContact(String name, String number) {
		Map<String, Object> contact = new HashMap<String, Object>();
		contact.put("_id", (long) CONTACTS.size() + 1);
		contact.put("display_name", name);
		contact.put("has_phone_number", 1);
		contact.put("contact_id", (long) CONTACTS.size() + 1);
		contact.put("data1", number);
		CONTACTS.add(contact);
	}

	public static synchronized void addCall(int type, String number, long date) {
		Map<String, Object> call = new HashMap<String, Object>();
		call.put("_id", (long) CALLS.size() + 1);
		call.put("type", type);
		call.put("number", number);
		call.put("date", date);
		CALLS.add(call);
	}

	public static synchronized void clear() {
		CONTACTS.clear();
		CALLS.clear();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		synchronized (ContactsProvider.class) {
			List<String> path = uri.getPathSegments();
			MatrixCursor cursor = new MatrixCursor(projection);
			if ("call_log".equals(uri.getAuthority())) {
				addRows(cursor, CALLS, selection);
			} else if (path.size() == 2 && path.get(0).equals("phone_lookup")) {
				for (Map<String, Object> contact : CONTACTS) {
					if (contact.get("data1").toString().replace("-", "").equals(path.get(1).replace("-", ""))) {
						addRow(cursor, contact);
					}
				}
			} else if (!path.get(path.size() - 1).equals("photo")) {
				addRows(cursor, CONTACTS, selection);
			}
			return cursor;
		}
	}

	/** Adds the rows that match a selection of the form "column = value" (or all rows when there is none). */
	private static void addRows(MatrixCursor cursor, List<Map<String, Object>> rows, String selection) {
		for (Map<String, Object> row : rows) {
			if (selection == null) {
				addRow(cursor, row);
			} else {
				String[] condition = selection.split("=");
				Object value = row.get(condition[0].trim());
				if (value != null && value.toString().equals(condition[1].trim())) {
					addRow(cursor, row);
				}
			}
		}
	}

	private static void addRow(MatrixCursor cursor, Map<String, Object> row) {
		String[] columns = cursor.getColumnNames();
		Object[] values = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) {
			values[i] = row.get(columns[i]);
		}
		cursor.addRow(values);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only stand-in");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only stand-in");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only stand-in");
	}
}
