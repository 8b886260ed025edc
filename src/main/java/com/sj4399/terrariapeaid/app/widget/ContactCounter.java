/*
 * Counts phone-number rows in the contacts provider, so a contact with two numbers counts twice.
 * It returns 0 when the query throws or yields no cursor.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

public class ContactCounter {

    public static int getContactCount() {
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        int count = 0;
        try {
            Cursor cursor = TerriaPeAidApp.getContext().getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                try {
                    // Only the row count is used, and the cursor is closed in finally even if
                    // getCount throws.
                    count = cursor.getCount();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            //ignore Access error
        }
        return count;
    }
}
