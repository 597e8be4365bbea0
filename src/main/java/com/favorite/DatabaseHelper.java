/*
 * Keeps favourite stories in a single SQLite table keyed by story id, with one column for each
 * Pojo field. addFavorite writes a whole Pojo, removeFavorite and isFavorite work on the id alone,
 * and getFavorites turns every stored row back into a Pojo. Each method opens the database through
 * the helper when it is called, so constructing the helper is the only setup needed.
 */
package com.favorite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourites store: one row a story.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1 of the file; onCreate builds the table the first time the database is opened.
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (id TEXT PRIMARY KEY, title TEXT, description TEXT, cid TEXT, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavorite(Pojo story) {
        // Values are bound by position, so the argument order has to follow the column order of
        // the CREATE TABLE statement. INSERT OR REPLACE makes a second add with the same id
        // overwrite the row instead of failing.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO favorite VALUES (?, ?, ?, ?, ?)", new Object[]{
                story.getSId(), story.getSTitle(), story.getSDes(), story.getSCatId(), story.getSImg()});
    }

    public void removeFavorite(String id) {
        getWritableDatabase().delete("favorite", "id = ?", new String[]{id});
    }

    public boolean isFavorite(String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM favorite WHERE id = ?", new String[]{id})) {
            // The query yields a row only when the id is stored, so moveToFirst gives the answer.
            // The try block closes the cursor.
            return cursor.moveToFirst();
        }
    }

    public ArrayList<Pojo> getFavorites() {
        ArrayList<Pojo> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title, description, cid, image FROM favorite", null)) {
            while (cursor.moveToNext()) {
                // The SELECT names its columns, so indexes 0 to 4 line up with the Pojo
                // constructor's order. An empty table gives an empty list.
                list.add(new Pojo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return list;
    }
}
