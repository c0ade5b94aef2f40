/*
 * Wraps one SQLite database that ships as an app asset: createDataBase copies the asset into the
 * databases directory when no file exists there, openDb opens the helper's database and stores the
 * handle that every query uses, and closeDb closes it. Reads cover a symbol dictionary
 * (SYMBOLTABLE) and user entries (DREAMTABLE), whose rows DREAMTYPE splits into VISITSYMBOL,
 * SAVESYMBOL, TEXTDREAM and AUDIODREAM. Some reads return lists; others clear and refill public
 * static lists that callers read by index afterwards. Writes change DREAMTABLE and then signal the
 * Android backup service, and importOldDatabase carries rows over from a DBHelperOld through a
 * JSON object.
 */
package com.valmero.dreammoods.ui.database;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valmero.dreammoods.ui.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Set only by openDb, so openDb must run before any query or write method; until then it is
     * null.
     */
    private SQLiteDatabase mDb;
    private final Context mContext;

    /**
     * Used both as the asset file name and as the databases-directory file that checkDataBase and
     * copyDataBase look for, whatever name the constructor received.
     */
    public static final String DATABASE_NAME = "DreamMoods.sqlite4";
    public static final String TABLE_NAME_DREAMTABLE = "DREAMTABLE";
    public static final String TABLE_NAME_SYMBOLTABLE = "SYMBOLTABLE";
    private static final int DATABASE_VERSION = 1;
    /**
     * The static lists are shared by every instance and act as outputs: a method clears and
     * refills the lists it owns, and entries at the same index in lists filled by one call come
     * from the same row.
     */
    public static ArrayList<String> History_SavedDate = new ArrayList<String>();
    public static ArrayList<String> History_dreamsSymbols = new ArrayList<String>();
    public static ArrayList<String> History_dreamsSymbols_displayName = new ArrayList<String>();
    /**
     * Filled with the DREAMSYMBOL of each journal row by both
     * selectDreamSymbol_JournalEntry_TEXTDREAM methods.
     */
    public static ArrayList<String> Journal_ManualVoiceEntry_UUID_DELETE = new ArrayList<String>();
    /**
     * Filled by getVoiceDreamByDate and getVoiceDream with a 12-hour timestamp, an underscore and
     * the row's DREAMDESCRIPTION; Journal_ManualVoiceEntry_UUID holds the same rows' DREAMSYMBOL
     * at the same index.
     */
    public static ArrayList<String> Journal_ManualVoiceEntry_DreamSymbol = new ArrayList<String>();
    public static ArrayList<String> Journal_ManualVoiceEntry_UUID = new ArrayList<String>();
    /**
     * Filled by All_Symbol_View and both journal select methods, one DREAMTYPE per row.
     */
    public static ArrayList<String> JournalEntry_Dreamtype = new ArrayList<String>();

    /**
     * The name given here decides which file getWritableDatabase opens; the version stays at 1.
     */
    public DBHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Creates no tables; the tables the queries use come from the file createDataBase copies from
     * the assets.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Runs when the stored schema version is older than DATABASE_VERSION; it deletes the file
     * named DATABASE_NAME through the Context.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        mContext.deleteDatabase(DATABASE_NAME);
        try {

            Log.w("DANGER", "old");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads every DREAMTABLE row of the old database and maps columns by position 0 to 4 onto the
     * keys ID, SAVEDDATE, DREAMSYMBOL, DREAMDESCRIPTION and DREAMTYPE. The old table's column
     * order must match, because these keys become the column names InsertJSONArray writes.
     */
    private JSONArray getDreamTableJson(DBHelperOld dbOld) {

        JSONArray jsonArray = new JSONArray();
        String query = "SELECT * from DREAMTABLE";
        Cursor c = dbOld.getDetails(query);

        try {
            // A null cursor leaves the array empty, and a row whose put throws is skipped while
            // the rest still go in.
            while (c != null && c.moveToNext()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ID", c.getString(0));
                    jsonObject.put("SAVEDDATE", c.getString(1));
                    jsonObject.put("DREAMSYMBOL", c.getString(2));
                    jsonObject.put("DREAMDESCRIPTION", c.getString(3));
                    jsonObject.put("DREAMTYPE", c.getString(4));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        } finally {
            // The cursor is closed even when the loop throws, and the array built so far is still
            // returned.
            if (c != null) {
                c.close();
            }
        }

        return jsonArray;
    }

    /**
     * Produces {"DREAMTABLE": [...]}, the shape ProcessSyncJSON reads back, one array per table
     * key.
     */
    private JSONObject convertDataTOJSON(DBHelperOld dbOld) {

        JSONObject finalObject = null;
        try {
            finalObject = new JSONObject();
            JSONArray dreamTableJson = getDreamTableJson(dbOld);

            // put the dream table rows in the final object
            if (dreamTableJson != null) {
                finalObject.put("DREAMTABLE", dreamTableJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return finalObject;
    }

    /**
     * Carries every DREAMTABLE row of the previous version's database into this one. Both
     * databases must be open.
     */
    public void importOldDatabase(DBHelperOld dbOld) {
        ProcessSyncJSON(convertDataTOJSON(dbOld));
    }

    /**
     * Treats each top-level key as a table name and inserts its array. If a value is not an array,
     * the exception ends the loop, and tables inserted before it stay.
     */
    private void ProcessSyncJSON(JSONObject jsonSync) {
        try {
            Iterator itr = jsonSync.keys();

            while (itr.hasNext()) {
                String key = itr.next().toString();
                InsertJSONArray(key, jsonSync.getJSONArray(key));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Each element becomes one row through InsertCVRecord; an element that is not an object is
     * logged and skipped.
     */
    private void InsertJSONArray(String tableName, JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                ContentValues values = GetJSONContentValues(jsonObject);
                InsertCVRecord(tableName, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds one ContentValues from a JSON object, with every key used as a column name and every
     * value put as a String; SQLite then applies the column's type affinity.
     */
    private ContentValues GetJSONContentValues(JSONObject jsonObject) {
        ContentValues ret = new ContentValues();
        Iterator itr = jsonObject.keys();
        while (itr.hasNext()) {
            try {
                String key = itr.next().toString();
                String value = jsonObject.getString(key);
                // A value whose text is "null" in any case, such as "NULL", is stored as SQL NULL;
                // any other value is stored trimmed, so " dog " becomes "dog".
                ret.put(key, value.equalsIgnoreCase("null") ? null : value.trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Copies the bundled database from the assets unless it already exists.
     */
    public void createDataBase() throws IOException {

        // Only the presence of the file is checked, so an existing file is kept whatever it holds.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {
            try {
                // A failed copy is rethrown as an Error rather than an IOException.
                copyDataBase(DATABASE_NAME);
            } catch (IOException mIOException) {
                mIOException.printStackTrace();
                throw new Error("Error copying database");
            } finally {
                // Closes any database this helper has open, whether or not the copy succeeded.
                this.close();
            }
        }
    }

    /**
     * Checks whether the database file already exists.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        boolean retvalue = false;
        try {
            // getDatabasePath only resolves the path in the app's databases directory; it does not
            // create the file.
            File file = mContext.getDatabasePath(
                    DATABASE_NAME);
            if (file != null && file.exists()) {
                retvalue = true;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return retvalue;
    }

    /**
     * Reads the asset named DATABASE_NAME and writes it to the database path for dbname; copyFile
     * closes both streams.
     */
    private void copyDataBase(String dbname) throws IOException {

        //Open your local db as the input stream
        InputStream myInput = mContext.getAssets().open(
                DATABASE_NAME);

        String outFileName = mContext.getDatabasePath(dbname).getPath();
        //Open the output file in the app's databases directory, which a first start may lack
        new File(outFileName).getParentFile().mkdirs();
        // FileOutputStream truncates any existing file at this path before writing.
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        copyFile(myInput, myOutput);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. The nested finally blocks
     * flush and close out, then close in, so in is closed even when flushing or closing out
     * throws.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                if (out != null) {
                    try {
                        // Ensure that the bytes are pushed/written from the buffer to the file system
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
    }

    /**
     * Copies the same asset into the app's private files directory through openFileOutput, not
     * into the databases directory, after creating AppUtils.DM_DIR. Errors are printed and
     * swallowed, so this overload never throws.
     */
    private void copyDataBase() throws IOException {

        try {
            InputStream mInputStream = mContext.getAssets().open(DATABASE_NAME);
            File f = new File(AppUtils.DM_DIR);
            f.mkdirs();
            OutputStream mOutputStream = mContext.openFileOutput(DATABASE_NAME, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = mInputStream.read(buffer)) > 0) {
                mOutputStream.write(buffer, 0, length);
            }
            mOutputStream.flush();
            mOutputStream.close();
            mInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Open the database, so we can query it
     */
    public void openDb() {
        // getWritableDatabase opens the file named in the constructor. If the file is missing, it
        // creates an empty one and calls the empty onCreate, so the tables exist only if
        // createDataBase copied the asset first.
        this.mDb = this.getWritableDatabase();
    }


    /**
     * Close the database connection
     */
    public void closeDb() {
        // SQLiteOpenHelper.close closes the opened database; mDb still refers to that closed
        // handle until openDb runs again.
        this.close();
    }

    /**
     * Prefix search on SYMBOL: "%" is appended, so "ca" matches "Cat" and "car", because SQLite
     * LIKE ignores ASCII case. A % or _ in the input also acts as a wildcard. An error gives an
     * empty or partial list.
     */
    public ArrayList<String> GetDreamSymbol(String DreamSymbol) {
        ArrayList<String> dreamsSymbols = new ArrayList<String>();
        try {
            Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, "SYMBOL like ?", new String[]{DreamSymbol + "%"}, null, null, null,
                    null);


            if (c.moveToFirst()) {
                do {
                    dreamsSymbols.add(c.getString(c.getColumnIndex("SYMBOL")));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return dreamsSymbols;
    }


    /**
     * The table name is concatenated into the SQL and the keyword is bound. COLLATE NOCASE makes
     * "dog" count a row holding "Dog". Any exception leaves the result at 0.
     */
    public int countSymbols(String TABLENAME, String symbolKeyword) {

        int mcount = 0;
        try {
            String query = "Select count (*)as count  from " + TABLENAME + " where SYMBOL=? COLLATE NOCASE;";
            Cursor mCount = mDb.rawQuery(query, new String[]{symbolKeyword});
            mCount.moveToFirst();
            mcount = mCount.getInt(0);
            mCount.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return mcount;
    }


    /**
     * Returns a flat list with seven entries per matching row: ID, SYMBOL, then INTERP1 to
     * INTERP5. Two matches give 14 entries, and the second row starts at index 7.
     */
    public ArrayList<String> GetDreamDescription(String DreamSymbol) {
        ArrayList<String> dreamsSymbolData = new ArrayList<String>();
        try {
            String query = " Select * from " + TABLE_NAME_SYMBOLTABLE + " where SYMBOL=? COLLATE NOCASE;";
            Cursor mCount = mDb.rawQuery(query, new String[]{DreamSymbol});
            mCount.moveToFirst();


            if (mCount.moveToFirst()) {
                do {
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("ID")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("SYMBOL")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("INTERP1")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("INTERP2")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("INTERP3")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("INTERP4")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("INTERP5")));
                } while (mCount.moveToNext());
            }

            mCount.close();


        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dreamsSymbolData;
    }

    /**
     * Fills History_SavedDate and History_dreamsSymbols with VISITSYMBOL rows, ordered by
     * SAVEDDATE descending. SAVEDDATE is stored as "MM-dd-yyyy HH:mm:ss", so "03-14-2021 22:05:00"
     * is shown as "03/14/21".
     */
    public void VisitSymbol() {
        History_SavedDate.clear();
        History_dreamsSymbols.clear();
        try {
            String query = "Select * from DREAMTABLE where DREAMTYPE" + "=" + "'VISITSYMBOL' ORDER BY SAVEDDATE DESC";
            Cursor c = mDb.rawQuery(query, null);
            Log.w("DANGER", "Count history :: " + c.getCount());


            if (c.moveToFirst()) {

                do {


                    String SAVEDDATE_HISTORY = c.getString(c.getColumnIndex("SAVEDDATE"));

                    Date date;
                    // An unparseable SAVEDDATE throws ParseException into the catch below, which
                    // ends the loop and leaves only the rows before it in both lists.
                    date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);
                    String newString = new SimpleDateFormat("MM/dd/yy").format(date);


                    History_SavedDate.add(newString);

                    History_dreamsSymbols.add(c.getString(c.getColumnIndex("DREAMSYMBOL")));

                } while (c.moveToNext());
            }

            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills four index-aligned lists from TEXTDREAM and AUDIODREAM rows, newest SAVEDDATE first.
     * For text rows, both the symbol and the display lists get DREAMSYMBOL. For audio rows, the
     * symbol list gets a 12-hour timestamp such as "03-14-2021 10:05:00 PM", and the display list
     * gets DISPLAY_NAME.
     */
    public void All_Symbol_View() {
        History_SavedDate.clear();
        History_dreamsSymbols.clear();
        JournalEntry_Dreamtype.clear();


        History_dreamsSymbols_displayName.clear();
        try {
            String query = "Select * from DREAMTABLE where (DREAMTYPE" + "=" + "'TEXTDREAM' or DREAMTYPE=" + "'AUDIODREAM') ORDER BY SAVEDDATE DESC";
            Cursor c = mDb.rawQuery(query, null);
            Log.w("DANGER", "Count history :: " + c.getCount());


            if (c.moveToFirst()) {

                do {

                    String DREAMSYMBOL_HISTORY = c.getString(c.getColumnIndex("DREAMSYMBOL"));
                    // Added before any date parsing, so a row whose date fails to parse leaves
                    // JournalEntry_Dreamtype one entry longer than the other lists.
                    JournalEntry_Dreamtype.add(c.getString(c.getColumnIndex("DREAMTYPE")));

                    // DREAMTYPE cannot be null here, because the WHERE clause only lets through
                    // the two named types.
                    if (c.getString(c.getColumnIndex("DREAMTYPE")).equals("AUDIODREAM")) {
                        String SAVEDDATE_HISTORY = c.getString(c.getColumnIndex("SAVEDDATE"));
                        String DISPLAY_NAME = c.getString(c.getColumnIndex("DISPLAY_NAME"));

                        Date date;
                        date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);

                        String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);

                        History_dreamsSymbols.add(newString);

                        History_dreamsSymbols_displayName.add(DISPLAY_NAME);
                    } else {
                        History_dreamsSymbols_displayName.add(DREAMSYMBOL_HISTORY);
                        History_dreamsSymbols.add(DREAMSYMBOL_HISTORY);
                    }


                    String SAVEDDATE_HISTORY = c.getString(c.getColumnIndex("SAVEDDATE"));

                    Date date;
                    date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);
                    // Uses the default locale's weekday name, so "03-14-2021 22:05:00" becomes
                    // "Sunday 03/14/21" in English.
                    String newString = new SimpleDateFormat("EEEE MM/dd/yy").format(date);


                    History_SavedDate.add(newString);

                } while (c.moveToNext());
            }

            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears both history lists before the delete, so they are empty even when the delete fails
     * and false is returned.
     */
    public boolean deleteVisitHistory() {
        boolean status = false;
        try {
            History_SavedDate.clear();
            History_dreamsSymbols.clear();

            mDb.execSQL("Delete from DREAMTABLE where DREAMTYPE" + "=" + "'VISITSYMBOL'");
            requestBackup();
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * Upserts one DREAMTABLE row keyed on DREAMSYMBOL and DREAMTYPE. When a match exists, all five
     * columns of every matching row are rewritten, SAVEDDATE included; otherwise a new row is
     * inserted.
     */
    public void InsertRow(String dateSymbol, String Symbol, String description, String entryTYPE, String display_name) {
        int mcount = 0;
        try {
            // COLLATE NOCASE binds only to the DREAMTYPE comparison, and DREAMSYMBOL is compared
            // exactly.
            String query = "Select count (*)as count  from DREAMTABLE where DREAMSYMBOL=? and DREAMTYPE=? COLLATE NOCASE;";
            Cursor mCount = mDb.rawQuery(query, new String[]{Symbol, entryTYPE});
            mCount.moveToFirst();
            mcount = mCount.getInt(0);
            mCount.close();
        } catch (Exception e1) {
            // If the count fails, mcount stays 0 and the row is inserted.
            e1.printStackTrace();
        }

        ContentValues initialValues = new ContentValues();
        initialValues.put("SAVEDDATE", dateSymbol);
        initialValues.put("DREAMSYMBOL", Symbol);
        initialValues.put("DREAMDESCRIPTION", description);
        initialValues.put("DREAMTYPE", entryTYPE);
        initialValues.put("DISPLAY_NAME", display_name);

        if (mcount != 0) {
            mDb.update(TABLE_NAME_DREAMTABLE, initialValues, "DREAMSYMBOL=? and DREAMTYPE=?", new String[]{Symbol, entryTYPE});
        } else {
            mDb.insert(TABLE_NAME_DREAMTABLE, null, initialValues);
        }
        requestBackup();
    }

    /**
     * Changes only DISPLAY_NAME, on rows matched by exact SAVEDDATE and DREAMTYPE. With no match,
     * nothing is written, but a backup is still requested.
     */
    public void UpdateDisplayName(String dateSymbol, String Symbol, String description, String entryTYPE, String display_name) {
        int mcount = 0;
        try {


            String query = "Select count (*)as count  from DREAMTABLE where SAVEDDATE=? and DREAMTYPE=? COLLATE NOCASE;";
            Cursor mCount = mDb.rawQuery(query, new String[]{dateSymbol, entryTYPE});
            mCount.moveToFirst();
            mcount = mCount.getInt(0);
            mCount.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        ContentValues initialValues = new ContentValues();
        initialValues.put("DISPLAY_NAME", display_name);

        if (mcount != 0) {
            mDb.update(TABLE_NAME_DREAMTABLE, initialValues, "SAVEDDATE=? and DREAMTYPE=?", new String[]{dateSymbol, entryTYPE});
            Log.w("DANGER", "Updated");
        }
        requestBackup();
    }

    /**
     * Every SYMBOL, in the cursor's order; with no ORDER BY, SQLite picks that order.
     */
    public ArrayList<String> AllSymbol() {
        ArrayList<String> dreamsSymbols = new ArrayList<String>();
        try {
            Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, null, null, null, null, null,
                    null);


            if (c.moveToFirst()) {
                do {
                    dreamsSymbols.add(c.getString(c.getColumnIndex("SYMBOL")));
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return dreamsSymbols;
    }


    /**
     * The month filter runs in Java, not SQL. monthYear must be "MM-yyyy", e.g. "03-2021", and the
     * results are "MM-dd-yyyy", one per matching row with duplicates kept.
     */
    public ArrayList<String> SelectDate(String monthYear) {
        ArrayList<String> dateforMonth = new ArrayList<String>();
        try {
            // Takes SAVESYMBOL, TEXTDREAM and AUDIODREAM rows, and leaves the month match to the
            // Java loop.
            String query = "Select SAVEDDATE from dreamtable where DREAMTYPE=" + "'SAVESYMBOL' or DREAMTYPE='TEXTDREAM' or DREAMTYPE='AUDIODREAM'";
            Cursor c = mDb.rawQuery(query, null);
            String newString = null;

            if (c.moveToFirst()) {
                do {

                    String SAVEDDATE_HISTORY = c.getString(c.getColumnIndex("SAVEDDATE"));

                    Date date;
                    date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);
                    // Traces as "03-14-2021 22:05:00" giving "03-2021". If that equals monthYear,
                    // the same row is added as "03-14-2021". A parse failure ends the loop through
                    // the catch, returning the dates found so far.
                    newString = new SimpleDateFormat("MM-yyyy").format(date);
                    if (newString.equals(monthYear)) {

                        Date date1;
                        date1 = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);
                        newString = new SimpleDateFormat("MM-dd-yyyy").format(date1);
                        dateforMonth.add(newString);
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return dateforMonth;
    }

    /**
     * Returns the symbols saved on one day. In SQLite, substr(SAVEDDATE,0,11) yields the first 10
     * characters, so "03-14-2021 22:05:00" compares as "03-14-2021" and date must be in
     * SelectDate's "MM-dd-yyyy" form.
     */
    public ArrayList<String> selectDreamSymbol(String date) {
        ArrayList<String> DreamSymbol = new ArrayList<String>();
        try {
            String query = "Select DREAMSYMBOL from dreamtable where DREAMTYPE=" + "'SAVESYMBOL' and substr(SAVEDDATE,0,11)=?";
            Cursor c = mDb.rawQuery(query, new String[]{date});

            if (c.moveToFirst()) {
                do {

                    String DREAMSymbol = c.getString(c.getColumnIndex("DREAMSYMBOL"));
                    DreamSymbol.add(DREAMSymbol);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return DreamSymbol;
    }

    /**
     * Lists the journal rows of one "MM-dd-yyyy" day. It returns DREAMSYMBOL for text rows and a
     * 12-hour timestamp for audio rows, and fills Journal_ManualVoiceEntry_UUID_DELETE and
     * JournalEntry_Dreamtype index-aligned with the result.
     */
    public ArrayList<String> selectDreamSymbol_JournalEntry_TEXTDREAM(String date) {
        ArrayList<String> DreamSymbol = new ArrayList<String>();
        DreamSymbol.clear();
        Journal_ManualVoiceEntry_UUID_DELETE.clear();
        JournalEntry_Dreamtype.clear();
        try {
            String query = "Select * from dreamtable where (DREAMTYPE=" + "'TEXTDREAM' or DREAMTYPE='AUDIODREAM') and substr(SAVEDDATE,0,11)=?";
            Cursor c = mDb.rawQuery(query, new String[]{date});

            if (c.moveToFirst()) {
                do {

                    String DREAMSymbol = c.getString(c.getColumnIndex("DREAMSYMBOL"));
                    Journal_ManualVoiceEntry_UUID_DELETE.add(DREAMSymbol);
                    JournalEntry_Dreamtype.add(c.getString(c.getColumnIndex("DREAMTYPE")));
                    if (c.getString(c.getColumnIndex("DREAMTYPE")).equals("AUDIODREAM")) {
                        String SAVEDDATE_HISTORY = c.getString(c.getColumnIndex("SAVEDDATE"));

                        Date dato;
                        dato = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);
                        String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(dato);

                        DreamSymbol.add(newString);
                    } else {
                        DreamSymbol.add(DREAMSymbol);
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return DreamSymbol;
    }

    /**
     * Same as the method above, except that audio rows return DISPLAY_NAME instead of a timestamp.
     */
    public ArrayList<String> selectDreamSymbol_JournalEntry_TEXTDREAM_DisplayName(String date) {
        ArrayList<String> DreamSymbol = new ArrayList<String>();
        DreamSymbol.clear();
        Journal_ManualVoiceEntry_UUID_DELETE.clear();
        JournalEntry_Dreamtype.clear();
        try {
            String query = "Select * from dreamtable where (DREAMTYPE=" + "'TEXTDREAM' or DREAMTYPE='AUDIODREAM') and substr(SAVEDDATE,0,11)=?";
            Cursor c = mDb.rawQuery(query, new String[]{date});

            if (c.moveToFirst()) {
                do {

                    String DREAMSymbol = c.getString(c.getColumnIndex("DREAMSYMBOL"));
                    Journal_ManualVoiceEntry_UUID_DELETE.add(DREAMSymbol);
                    JournalEntry_Dreamtype.add(c.getString(c.getColumnIndex("DREAMTYPE")));
                    if (c.getString(c.getColumnIndex("DREAMTYPE")).equals("AUDIODREAM")) {
                        String SAVEDDATE_HISTORY = c.getString(c.getColumnIndex("SAVEDDATE"));
                        String NAME = c.getString(c.getColumnIndex("DISPLAY_NAME"));

                        Date dato;
                        // The parse still runs, so an audio row with an unparseable SAVEDDATE ends
                        // the loop here too.
                        dato = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);
                        String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(dato);

                        DreamSymbol.add(NAME);
                    } else {
                        DreamSymbol.add(DREAMSymbol);
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return DreamSymbol;
    }


    /**
     * Returns four entries per matching row: ID, SAVEDDATE, DREAMSYMBOL and DREAMDESCRIPTION. The
     * third matching row therefore starts at index 8.
     */
    public ArrayList<String> GetDreamDescription_DreamTable(String DreamSymbol, String dreamType) {
        ArrayList<String> dreamsSymbolData = new ArrayList<String>();
        try {
            String query = "Select * from dreamtable where DREAMSYMBOL=? and DREAMTYPE=? COLLATE NOCASE;";
            Cursor mCount = mDb.rawQuery(query, new String[]{DreamSymbol, dreamType});
            mCount.moveToFirst();


            if (mCount.moveToFirst()) {
                do {
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("ID")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("SAVEDDATE")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("DREAMSYMBOL")));
                    dreamsSymbolData.add(mCount.getString(mCount.getColumnIndex("DREAMDESCRIPTION")));


                } while (mCount.moveToNext());
            }

            mCount.close();


        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return dreamsSymbolData;
    }

    /**
     * Fills the two Journal_ManualVoiceEntry lists with audio rows saved at exactly savedDate.
     * Each entry is like "03-14-2021 10:05:00 PM_" followed by that row's DREAMDESCRIPTION.
     */
    public void getVoiceDreamByDate(String savedDate) {

        Log.w("DANGER", "" + savedDate);
        Journal_ManualVoiceEntry_DreamSymbol.clear();
        Journal_ManualVoiceEntry_UUID.clear();
        try {

            // Matches SAVEDDATE exactly, seconds included. savedDate is also parsed below, so it
            // must be "MM-dd-yyyy HH:mm:ss".
            String query = "Select * from DREAMTABLE where DREAMTYPE='AUDIODREAM' AND SAVEDDATE =?";

            Cursor c = mDb.rawQuery(query, new String[]{savedDate});


            if (c.moveToFirst()) {
                do {
                    Date date;
                    // savedDate is parsed once per matching row, so when no row matches, a
                    // malformed savedDate causes no error and the lists stay empty.
                    date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(savedDate);

                    String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);
                    Log.e("DANGER", "" + newString);
                    String filelength = c.getString(c.getColumnIndex("DREAMDESCRIPTION"));
                    Journal_ManualVoiceEntry_DreamSymbol.add(newString + "_" + filelength);

                    Journal_ManualVoiceEntry_UUID.add(c.getString(c.getColumnIndex("DREAMSYMBOL")));

                } while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.w("DANGER", "Size :: " + Journal_ManualVoiceEntry_DreamSymbol.size());
        Log.w("DANGER", "Size M :: " + Journal_ManualVoiceEntry_UUID.size());

    }

    /**
     * Returns DISPLAY_NAME for every audio row, newest SAVEDDATE first. It refills both
     * Journal_ManualVoiceEntry lists at the same indexes as the returned list.
     */
    public ArrayList<String> getVoiceDream() {
        ArrayList<String> list = new ArrayList<String>();
        Journal_ManualVoiceEntry_DreamSymbol.clear();
        Journal_ManualVoiceEntry_UUID.clear();
        try {

            String query = "Select * from DREAMTABLE where DREAMTYPE" + "=" + "'AUDIODREAM" + "'" + " ORDER BY SAVEDDATE DESC";
            Cursor c = mDb.rawQuery(query, null);


            if (c.moveToFirst()) {
                do {

                    String SAVEDDATE_HISTORY = c.getString(c.getColumnIndex("SAVEDDATE"));

                    Date date;
                    // Parsing comes before every add for this row, so a failure ends the loop with
                    // all three lists still the same length.
                    date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE_HISTORY);

                    String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);
                    String filelength = c.getString(c.getColumnIndex("DREAMDESCRIPTION"));

                    list.add(c.getString(c.getColumnIndex("DISPLAY_NAME")));
                    Log.e("DANGER", "" + newString);
                    Journal_ManualVoiceEntry_DreamSymbol.add(newString + "_" + filelength);

                    Journal_ManualVoiceEntry_UUID.add(c.getString(c.getColumnIndex("DREAMSYMBOL")));

                } while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Deletes every row whose type and symbol equal the bound values exactly. It returns true even
     * when no row matched, and false only if execSQL throws.
     */
    public boolean deleteSelectedSavedSymbol(String mSymbol, String getDreamtype) {
        boolean status = false;
        try {

            mDb.execSQL("Delete from DREAMTABLE where DREAMTYPE=? and DREAMSYMBOL=?", new Object[]{getDreamtype, mSymbol});
            requestBackup();
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * Deletes every AUDIODREAM row. It clears the two History lists, but not the
     * Journal_ManualVoiceEntry lists that getVoiceDream fills.
     */
    public boolean deleteVoiceEntries() {
        boolean status = false;
        try {
            History_SavedDate.clear();
            History_dreamsSymbols.clear();

            mDb.execSQL("Delete from DREAMTABLE where DREAMTYPE" + "=" + "'AUDIODREAM'");
            requestBackup();
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * Walks the cursor from the last row to the first, leaving out any symbol that contains an
     * apostrophe or a question mark.
     */
    public List<String> AllSymbol_Linkable() {
        List<String> tokens = new ArrayList<String>();
        try {

            Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, null, null, null, null, null,
                    null);


            if (c.moveToLast()) {
                do {
                    String SYMBOL = c.getString(c.getColumnIndex("SYMBOL"));
                    if (!SYMBOL.contains("'") && !(SYMBOL.contains("?"))) {
                        tokens.add(SYMBOL);
                    }
                } while (c.moveToPrevious());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return tokens;
    }

    /**
     * Runs caller-supplied SQL without arguments. It returns null if the query throws, and the
     * caller must close the returned cursor.
     */
    public Cursor getDetails(String qry) {

        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(qry, null);
        } catch (Exception e) {
            // log exception
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Joins all symbols except single letters with '|', last row first.
     */
    public StringBuilder AllSymbol_String() {
        StringBuilder spnstring = new StringBuilder();
        try {
            // The pattern matches any one ASCII letter anywhere in the symbol. A symbol is left
            // out only when it is also exactly one character long, so "A" is dropped while "7" and
            // "Ax" are kept.
            Pattern pat = Pattern.compile("[a-zA-Z]");
            Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, null, null, null, null, null,
                    null);


            if (c.moveToLast()) {
                do {
                    String SYMBOL = c.getString(c.getColumnIndex("SYMBOL"));

                    Matcher m = pat.matcher(SYMBOL);
                    if (m.find() == true && SYMBOL.length() == 1) {
                        System.out.println(m.group(0));


                    } else {
                        System.out.println("Match not found");
                        // Each kept symbol is followed by "|". For rows "Cat", "A", "Dog" in that
                        // order, the builder becomes "Dog|Cat|" before the trailing "|" is
                        // removed.
                        spnstring.append(SYMBOL + "|");
                    }


                } while (c.moveToPrevious());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // drop the trailing separator
        if (spnstring.length() > 0) {
            spnstring = spnstring.deleteCharAt(spnstring.length() - 1);
        }

        return spnstring;
    }

    /**
     * Removes all rows but keeps the table; a SQLiteException is ignored.
     */
    public void deleteTable(String tablename) {

        try {
            mDb.delete(tablename, null, null);
        } catch (SQLiteException err) {
        }
    }

    /**
     * replace is INSERT OR REPLACE: a row that collides on a primary or unique key is deleted and
     * re-inserted, so importing the same ID again overwrites it. Errors are printed and ignored.
     */
    public void InsertCVRecord(String tablename, ContentValues cv) {
        try {

            mDb.replace(tablename, null, cv);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * ************************BACKUP**********************************
     */
    public void requestBackup() {
        // dataChanged only tells the backup manager that the app's data changed so a backup can be
        // scheduled; it does not run one now. Each write method calls this after its SQL.
        BackupManager bm = new BackupManager(mContext);
        bm.dataChanged();


    }

}
