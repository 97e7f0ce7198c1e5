/*
 * Creates the SQLite database named duel, with one table whose single row holds the running duel
 * count.
 */
package com.mitevan.timetoduel;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "duel", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a fresh table, AUTOINCREMENT gives the seeded row _id 1, which is the id MainActivity
        // reads and updates; the count starts at 0.
        db.execSQL("CREATE TABLE COUNTER (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "COUNT INTEGER" +
                ")");
        ContentValues counterValues = new ContentValues();
        counterValues.put("COUNT", 0);
        db.insert("COUNTER", null, counterValues);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
