/*
 * Opens and queries a bundled SQLite file that holds a table of dream symbols and a journal table
 * of saved, visited, text and audio dream entries. createDataBase copies the asset into the app's
 * database path when no file is there yet, and openDb must run before any query or write so that
 * mDb is set. Read methods either return new lists or refill the public static lists, which
 * callers read afterwards as parallel arrays where index i in each list describes the same row.
 * The journal writes call requestBackup afterwards so the platform backup service learns the data
 * changed, except deleteTable and InsertCVRecord.
 */
package com.valmero.dreammoods.ui.database;

import android.annotation.SuppressLint;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBHelperOld extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	/**
	 * Used to find the database path, open the asset, delete the file on upgrade and build the
	 * BackupManager, so it must outlive this helper's use.
	 */
	private final Context mContext;
	/**
	 * Name of the file on the device; the packaged asset it is copied from has a different name.
	 */
	public static final String DATABASE_NAME = "DreamMoods.sqlite3";

	public static final String TABLE_NAME_SYMBOLTABLE = "SYMBOLTABLE";
	public static final String TABLE_NAME_DREAMTABLE = "DREAMTABLE";

	/**
	 * Shared result lists, refilled by the listing methods and read by callers after the call
	 * returns; the History and Journal lists line up by index with one entry per returned row.
	 */
	public static ArrayList<String> History_SavedDate = new ArrayList<String>();
	public static ArrayList<String> History_dreamsSymbols = new ArrayList<String>();
	public static ArrayList<String> History_dreamsSymbols_displayName = new ArrayList<String>();

	public static ArrayList<String> Journal_ManualVoiceEntry_UUID_DELETE = new ArrayList<String>();
	public static ArrayList<String> Journal_ManualVoiceEntry_DreamSymbol = new ArrayList<String>();
	public static ArrayList<String> Journal_ManualVoiceEntry_UUID = new ArrayList<String>();
	public static ArrayList<String> JournalEntry_Dreamtype = new ArrayList<String>();

	/**
	 * Set only by openDb and closed by close; until openDb runs it is null.
	 */
	private SQLiteDatabase mDb;

	public DBHelperOld(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
		this.mContext = context;
	}

	/**
	 * Creates no tables, because the schema and data arrive with the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Removing the file first makes checkDataBase report false, so createDataBase copies a
		// fresh asset over the old contents.
		mContext.deleteDatabase(DATABASE_NAME);

		try {
			createDataBase();

		} catch (IOException e) {

			e.printStackTrace();

		}
	}

	public void createDataBase() throws IOException {

		// Only the file's presence is checked, so an existing file is never replaced here, even if
		// it is empty or stale.
		if (!checkDataBase()) {

			try {

				copyDataBase();

			} catch (IOException mIOException) {

				mIOException.printStackTrace();

				// A failed copy is rethrown as an Error, so it is not caught by callers that only
				// catch IOException.
				throw new Error("Error copying database");

			} finally {
				// Runs whether the copy succeeds or fails, closing mDb and the helper before
				// anyone opens the freshly copied file.
				this.close();
			}

		}

	}

	public boolean checkDataBase() {

		File dbFile = null;
		boolean flag = false;

		try {

			dbFile = mContext.getDatabasePath(DATABASE_NAME);

			// True as soon as any file exists at the database path; its contents are not opened or
			// checked.
			if (dbFile.exists())
				flag = true;

		} catch (SQLiteException e) {

			e.printStackTrace();

		}

		return flag;

	}

	/**
	 * Copies the asset in 1024-byte chunks into the app's private files directory through
	 * openFileOutput, not into the database path that checkDataBase tests.
	 */
	private void copyDataBase(String dbname) throws IOException {

		InputStream mInput = mContext.getAssets().open("DreamMoods.sqlite4");
		OutputStream mOutput = mContext.openFileOutput("DreamMoods.sqlite3", Context.MODE_PRIVATE);
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}

		mOutput.flush();
		mOutput.close();
		mInput.close();

	}

	private void copyDataBase() throws IOException {

		InputStream mInputStream = null;

		OutputStream mOutputStream = null;

		try {

			mInputStream = mContext.getAssets().open("DreamMoods.sqlite4");

			// Creates AppUtils.DM_DIR before the copy; mkdirs returns false without error when the
			// directory already exists.
			File f = new File(AppUtils.DM_DIR);

			f.mkdirs();

			// The databases directory may not exist on a fresh install, and FileOutputStream fails
			// if the parent directory is missing.
			mContext.getDatabasePath(DATABASE_NAME).getParentFile().mkdirs();

			mOutputStream = new FileOutputStream(mContext.getDatabasePath(DATABASE_NAME));

			byte[] mBuffer = new byte[1024];

			int mLength;

			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// mLength bytes actually filled.
			while ((mLength = mInputStream.read(mBuffer)) > 0) {

				mOutputStream.write(mBuffer, 0, mLength);

			}

			mOutputStream.flush();

			mOutputStream.close();

			mInputStream.close();

		} catch (Exception e) {

			e.printStackTrace();

			throw e;

		} finally {

			// The streams may already be closed by the try block; closing them again has no
			// effect, and this also covers the case where an exception skipped those closes.
			if (mOutputStream != null)
				mOutputStream.close();

			if (mInputStream != null)
				mInputStream.close();

		}

	}

	public void openDb() {

		// Every query method reads mDb, so openDb must run first. Before that, mDb is null and the
		// read methods catch the NullPointerException and return empty. In InsertRow and
		// UpdateDisplayName the write sits outside the try, so there it is thrown.
		mDb = getWritableDatabase();
		Log.e("Alex....", "DreamMood DB OPENED");

	}

	public void closeDb() {

		close();
		Log.e("Alex....", "DreamMood DB CLOSED");

	}

	/**
	 * Finds symbols that start with the given text. SQLite LIKE ignores ASCII case by default, so
	 * "ca" matches "Cat" and "candle"; a % or _ in the input acts as a wildcard. A failed query
	 * returns the list built so far, often empty.
	 */
	public ArrayList<String> GetDreamSymbol(String dreamSymbol) {

		ArrayList<String> dreamsSymbols = new ArrayList<String>();

		try {

			Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, "SYMBOL like ?", new String[]{dreamSymbol + "%"}, null, null, null, null);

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
	 * TABLENAME is joined into the SQL as given, while the symbol is bound, and COLLATE NOCASE
	 * makes "cat" count a stored "Cat". Returns 0 when the query fails.
	 */
	public int countSymbols(String TABLENAME, String dreamSymbol) {

		int count = 0;

		try {

			String query = "Select count (*)as count  from " + TABLENAME + " where SYMBOL=? COLLATE NOCASE;";
			Cursor mCount = mDb.rawQuery(query, new String[]{dreamSymbol});
			mCount.moveToFirst();
			count = mCount.getInt(0);
			mCount.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return count;

	}

	@Override
	public synchronized void close() {

		// mDb is closed before super.close so a handle taken from getWritableDatabase is released
		// even if the helper has already dropped its own reference.
		if (mDb != null) {

			mDb.close();

		}
		SQLiteDatabase.releaseMemory();
		super.close();
	}

	/**
	 * Flattens every matching row into seven strings in the order ID, SYMBOL, INTERP1 to INTERP5,
	 * so two matches give 14 entries and callers must read in steps of seven.
	 */
	public ArrayList<String> GetDreamDescription(String dreamSymbol) {

		ArrayList<String> dreamsSymbolData = new ArrayList<String>();

		try {

			String query = " Select * from " + TABLE_NAME_SYMBOLTABLE + " where SYMBOL=? COLLATE NOCASE;";
			Cursor mCount = mDb.rawQuery(query, new String[]{dreamSymbol});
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

		} catch (Exception e) {

			e.printStackTrace();

		}

		return dreamsSymbolData;

	}

	@SuppressLint("SimpleDateFormat")
	public void VisitSymbol() {

		History_SavedDate.clear();
		History_dreamsSymbols.clear();

		try {

			// SAVEDDATE is text in MM-dd-yyyy form, so DESC ordering compares month first, then
			// day, then year, rather than full chronological order across years.
			String query = "Select * from DREAMTABLE where DREAMTYPE='VISITSYMBOL' ORDER BY SAVEDDATE DESC";
			Cursor c = mDb.rawQuery(query, null);
			Log.w("DANGER", "Count history :: " + c.getCount());
			if (c.moveToFirst()) {

				do {

					String SAVEDDATE = c.getString(c.getColumnIndex("SAVEDDATE"));
					// A stored time such as "14:05:09" is parsed with the 24-hour pattern; a value
					// that fails to parse throws, ending the loop with the rows already read left
					// in the lists.
					Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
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

	@SuppressLint("SimpleDateFormat")
	public void All_Symbol_View() {

		// All four lists are cleared first so they stay parallel: each matching row adds exactly
		// one entry to each.
		History_SavedDate.clear();
		History_dreamsSymbols.clear();
		JournalEntry_Dreamtype.clear();
		History_dreamsSymbols_displayName.clear();

		try {

			String query = "Select * from DREAMTABLE where (DREAMTYPE='TEXTDREAM' or DREAMTYPE='AUDIODREAM') ORDER BY SAVEDDATE DESC";
			Cursor c = mDb.rawQuery(query, null);
			Log.w("DANGER", "Count history :: " + c.getCount());
			if (c.moveToFirst()) {

				do {

					String DREAMSYMBOL = c.getString(c.getColumnIndex("DREAMSYMBOL"));

					JournalEntry_Dreamtype.add(c.getString(c.getColumnIndex("DREAMTYPE")));

					// Audio rows show a 12-hour timestamp as their symbol, with "14:05:09"
					// becoming "02:05:09 PM", and their DISPLAY_NAME as the name; text rows use
					// DREAMSYMBOL for both.
					if (c.getString(c.getColumnIndex("DREAMTYPE")).equals("AUDIODREAM")) {

						String SAVEDDATE = c.getString(c.getColumnIndex("SAVEDDATE"));
						String DISPLAY_NAME = c.getString(c.getColumnIndex("DISPLAY_NAME"));
						Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
						String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);

						History_dreamsSymbols.add(newString);
						History_dreamsSymbols_displayName.add(DISPLAY_NAME);

					} else {
						History_dreamsSymbols_displayName.add(DREAMSYMBOL);
						History_dreamsSymbols.add(DREAMSYMBOL);
					}

					String SAVEDDATE = c.getString(c.getColumnIndex("SAVEDDATE"));
					Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
					// EEEE adds the full weekday name in the device's default locale before the
					// short date.
					String newString = new SimpleDateFormat("EEEE MM/dd/yy").format(date);
					History_SavedDate.add(newString);

				} while (c.moveToNext());

			}

			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	public boolean deleteVisitHistory() {

		try {

			// The in-memory lists are emptied before the delete runs, so they are empty even if
			// the delete then fails and false is returned.
			History_SavedDate.clear();
			History_dreamsSymbols.clear();
			mDb.execSQL("Delete from " + TABLE_NAME_DREAMTABLE + " where DREAMTYPE='VISITSYMBOL'");
			requestBackup();
			return true;

		} catch (Exception e) {

			e.printStackTrace();
			return false;

		}

	}

	/**
	 * Upserts keyed on DREAMSYMBOL and DREAMTYPE. COLLATE NOCASE in the count binds only to the
	 * DREAMTYPE comparison, so DREAMSYMBOL is matched case-sensitively.
	 */
	public void InsertRow(String SAVEDDATE, String DREAMSYMBOL, String DREAMDESCRIPTION, String DREAMTYPE, String DISPLAY_NAME) {

		int count = 0;

		try {

			String query = "Select count (*)as count  from DREAMTABLE where DREAMSYMBOL=? and DREAMTYPE=? COLLATE NOCASE;";
			Cursor mCount = mDb.rawQuery(query, new String[]{DREAMSYMBOL, DREAMTYPE});
			mCount.moveToFirst();
			count = mCount.getInt(0);
			mCount.close();

		} catch (Exception e) {

			// If the count fails, count stays 0 and the row is inserted as new.
			e.printStackTrace();

		}

		ContentValues initialValues = new ContentValues();
		initialValues.put("SAVEDDATE", SAVEDDATE);
		initialValues.put("DREAMSYMBOL", DREAMSYMBOL);
		initialValues.put("DREAMDESCRIPTION", DREAMDESCRIPTION);
		initialValues.put("DREAMTYPE", DREAMTYPE);
		initialValues.put("DISPLAY_NAME", DISPLAY_NAME);

		if (count != 0) {

			// An update rewrites all five columns, including SAVEDDATE, on every row with that
			// symbol and type.
			mDb.update(TABLE_NAME_DREAMTABLE, initialValues, "DREAMSYMBOL=? and DREAMTYPE=?", new String[]{DREAMSYMBOL, DREAMTYPE});

		}

		else {

			mDb.insert(TABLE_NAME_DREAMTABLE, null, initialValues);

		}

		requestBackup();

	}

	/**
	 * Changes only DISPLAY_NAME, matching rows by SAVEDDATE and DREAMTYPE, so the saved timestamp
	 * acts as the key for an entry.
	 */
	public void UpdateDisplayName(String SAVEDDATE, String DREAMSYMBOL, String DREAMDESCRIPTION, String DREAMTYPE, String DISPLAY_NAME) {

		int count = 0;

		try {

			String query = "Select count (*)as count  from DREAMTABLE where SAVEDDATE=? and DREAMTYPE=? COLLATE NOCASE;";
			Cursor mCount = mDb.rawQuery(query, new String[]{SAVEDDATE, DREAMTYPE});
			mCount.moveToFirst();
			count = mCount.getInt(0);
			mCount.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		ContentValues initialValues = new ContentValues();
		initialValues.put("DISPLAY_NAME", DISPLAY_NAME);

		if (count != 0) {

			mDb.update(TABLE_NAME_DREAMTABLE, initialValues, "SAVEDDATE=? and DREAMTYPE=?", new String[]{SAVEDDATE, DREAMTYPE});
			Log.w("DANGER", "Updated");

		}

		// The backup is requested even when no row matched and nothing changed.
		requestBackup();

	}

	/**
	 * Returns all SYMBOL values in the order SQLite yields them, since the query has no ORDER BY.
	 */
	public ArrayList<String> AllSymbol() {

		ArrayList<String> dreamsSymbols = new ArrayList<String>();

		try {

			Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, null, null, null, null, null, null);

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

	@SuppressLint("SimpleDateFormat")
	public ArrayList<String> SelectDate(String selectedMonthYear) {

		ArrayList<String> dateforMonth = new ArrayList<String>();

		try {

			// SAVESYMBOL rows are counted here along with both journal dream types, but
			// VISITSYMBOL rows are not.
			String query = "Select SAVEDDATE from dreamtable where DREAMTYPE='SAVESYMBOL' or DREAMTYPE='TEXTDREAM' or DREAMTYPE='AUDIODREAM'";
			Cursor c = mDb.rawQuery(query, null);

			if (c.moveToFirst()) {

				do {

					String SAVEDDATE = c.getString(c.getColumnIndex("SAVEDDATE"));

					Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
					// Rows are matched by month, so selectedMonthYear must be "MM-yyyy" with a
					// two-digit month. One entry is added per row, so a day with several entries
					// appears several times.
					String newString = new SimpleDateFormat("MM-yyyy").format(date);

					if (newString.equals(selectedMonthYear)) {

						Date date1 = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
						String newString1 = new SimpleDateFormat("MM-dd-yyyy").format(date1);
						dateforMonth.add(newString1);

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
	 * Returns only SAVESYMBOL entries for one day, one string per row.
	 */
	public ArrayList<String> selectDreamSymbol(String selectedDate) {

		ArrayList<String> DreamSymbol = new ArrayList<String>();

		try {

			// SQLite treats a substr start of 0 as one position before the first character, so
			// substr(SAVEDDATE,0,11) returns only the first 10 characters. That is exactly the
			// MM-dd-yyyy part of a stored "MM-dd-yyyy HH:mm:ss" value, so selectedDate must be in
			// MM-dd-yyyy form with zero-padded fields.
			String query = "Select DREAMSYMBOL from dreamtable where DREAMTYPE='SAVESYMBOL' and substr(SAVEDDATE,0,11)=?";
			Cursor c = mDb.rawQuery(query, new String[]{selectedDate});

			if (c.moveToFirst()) {

				do {

					String DREAMSYMBOL = c.getString(c.getColumnIndex("DREAMSYMBOL"));
					DreamSymbol.add(DREAMSYMBOL);

				} while (c.moveToNext());

			}

			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return DreamSymbol;

	}

	/**
	 * Returns one display string per text or audio entry on the given day and refills two static
	 * lists at the same indexes: DREAMSYMBOL values in Journal_ManualVoiceEntry_UUID_DELETE and
	 * types in JournalEntry_Dreamtype.
	 */
	@SuppressLint("SimpleDateFormat")
	public ArrayList<String> selectDreamSymbol_JournalEntry_TEXTDREAM(String selectedDate) {

		ArrayList<String> DreamSymbol = new ArrayList<String>();
		DreamSymbol.clear();

		Journal_ManualVoiceEntry_UUID_DELETE.clear();
		JournalEntry_Dreamtype.clear();

		try {

			String query = "Select * from dreamtable where (DREAMTYPE='TEXTDREAM' or DREAMTYPE='AUDIODREAM') and substr(SAVEDDATE,0,11)=?";

			Cursor c = mDb.rawQuery(query, new String[]{selectedDate});

			if (c.moveToFirst()) {

				do {

					String DREAMSYMBOL = c.getString(c.getColumnIndex("DREAMSYMBOL"));
					Journal_ManualVoiceEntry_UUID_DELETE.add(DREAMSYMBOL);
					JournalEntry_Dreamtype.add(c.getString(c.getColumnIndex("DREAMTYPE")));

					// An audio entry is shown by its 12-hour timestamp, for example "02:05:09 PM"
					// for a stored "14:05:09", while a text entry is shown by its DREAMSYMBOL.
					if (c.getString(c.getColumnIndex("DREAMTYPE")).equals("AUDIODREAM")) {

						String SAVEDDATE = c.getString(c.getColumnIndex("SAVEDDATE"));

						Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
						String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);

						DreamSymbol.add(newString);

					} else {
						DreamSymbol.add(DREAMSYMBOL);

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
	 * Same query and static lists as selectDreamSymbol_JournalEntry_TEXTDREAM, but audio entries
	 * are shown by DISPLAY_NAME instead of their timestamp.
	 */
	@SuppressLint("SimpleDateFormat")
	public ArrayList<String> selectDreamSymbol_JournalEntry_TEXTDREAM_DisplayName(String selectedDate) {

		ArrayList<String> DreamSymbol = new ArrayList<String>();
		DreamSymbol.clear();

		Journal_ManualVoiceEntry_UUID_DELETE.clear();
		JournalEntry_Dreamtype.clear();

		try {

			String query = "Select * from dreamtable where (DREAMTYPE='TEXTDREAM' or DREAMTYPE='AUDIODREAM') and substr(SAVEDDATE,0,11)=?";

			Cursor c = mDb.rawQuery(query, new String[]{selectedDate});

			if (c.moveToFirst()) {

				do {

					String DREAMSYMBOL = c.getString(c.getColumnIndex("DREAMSYMBOL"));
					Journal_ManualVoiceEntry_UUID_DELETE.add(DREAMSYMBOL);
					JournalEntry_Dreamtype.add(c.getString(c.getColumnIndex("DREAMTYPE")));

					if (c.getString(c.getColumnIndex("DREAMTYPE")).equals("AUDIODREAM")) {

						String SAVEDDATE = c.getString(c.getColumnIndex("SAVEDDATE"));
						String Name = c.getString(c.getColumnIndex("DISPLAY_NAME"));

						Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
						String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);

						DreamSymbol.add(Name);

					} else {
						DreamSymbol.add(DREAMSYMBOL);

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
	 * Flattens each matching row into four strings in the order ID, SAVEDDATE, DREAMSYMBOL,
	 * DREAMDESCRIPTION. As in InsertRow, NOCASE applies only to the DREAMTYPE comparison.
	 */
	public ArrayList<String> GetDreamDescription_DreamTable(String dreamSymbol, String dreamType) {

		ArrayList<String> dreamsSymbolData = new ArrayList<String>();

		try {

			String query = "Select * from dreamtable where DREAMSYMBOL=? and DREAMTYPE=? COLLATE NOCASE;";
			Cursor mCount = mDb.rawQuery(query, new String[]{dreamSymbol, dreamType});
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

		} catch (Exception e) {

			e.printStackTrace();

		}

		return dreamsSymbolData;

	}

	@SuppressLint("SimpleDateFormat")

	public void getVoiceDreamByDate(String savedDate) {

		Log.w("DANGER", "" + savedDate);
		Journal_ManualVoiceEntry_DreamSymbol.clear();
		Journal_ManualVoiceEntry_UUID.clear();

		try {

			// SAVEDDATE must equal the full "MM-dd-yyyy HH:mm:ss" text, so every matched row has
			// the same time as savedDate.
			final String query = "Select * from DREAMTABLE where DREAMTYPE='AUDIODREAM' AND SAVEDDATE =?";

			Cursor c = mDb.rawQuery(query, new String[]{savedDate});

			if (c.moveToFirst()) {

				do {

					// The argument is formatted rather than the row's value; both are equal
					// because of the exact match.
					Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(savedDate);
					String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);
					Log.e("DANGER", "" + newString);

					String filelength = c.getString(c.getColumnIndex("DREAMDESCRIPTION"));
					// Each entry joins the 12-hour timestamp and DREAMDESCRIPTION with "_", so a
					// caller splitting on "_" gets the time first and the stored description
					// second.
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

	@SuppressLint("SimpleDateFormat")

	public void getVoiceDream() {

		Journal_ManualVoiceEntry_DreamSymbol.clear();
		Journal_ManualVoiceEntry_UUID.clear();

		try {

			final String query = "Select * from DREAMTABLE where DREAMTYPE='AUDIODREAM' ORDER BY SAVEDDATE DESC";

			Cursor c = mDb.rawQuery(query, null);

			if (c.moveToFirst()) {

				do {

					String SAVEDDATE = c.getString(c.getColumnIndex("SAVEDDATE"));

					Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(SAVEDDATE);
					String newString = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").format(date);

					String filelength = c.getString(c.getColumnIndex("DREAMDESCRIPTION"));
					Log.e("DANGER", "" + newString);
					Journal_ManualVoiceEntry_DreamSymbol.add(newString + "_" + filelength);

					Journal_ManualVoiceEntry_UUID.add(c.getString(c.getColumnIndex("DREAMSYMBOL")));

				} while (c.moveToNext());

			}

			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	public boolean deleteSelectedSavedSymbol(String dreamSymbol, String DREAMTYPE) {

		try {

			// Both values are bound as arguments, so quotes in a symbol cannot break the
			// statement.
			mDb.execSQL("Delete from " + TABLE_NAME_DREAMTABLE + " where DREAMTYPE=? and DREAMSYMBOL=?", new Object[]{DREAMTYPE, dreamSymbol});
			requestBackup();
			return true;

		} catch (Exception e) {

			e.printStackTrace();

		}

		return false;

	}

	public boolean deleteVoiceEntries() {

		try {

			// Only the History lists are cleared; the Journal_ManualVoiceEntry lists keep their
			// audio rows until the next getVoiceDream call.
			History_SavedDate.clear();
			History_dreamsSymbols.clear();
			mDb.execSQL("Delete from " + TABLE_NAME_DREAMTABLE + " where DREAMTYPE='AUDIODREAM'");
			requestBackup();
			return true;

		} catch (Exception e) {

			e.printStackTrace();
			return false;

		}
	}

	public List<String> AllSymbol_Linkable() {

		List<String> tokens = new ArrayList<String>();

		try {

			Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, null, null, null, null, null, null);

			// Walking from the last row back to the first returns the symbols in reverse of the
			// query order.
			if (c.moveToLast()) {

				do {

					String SYMBOL = c.getString(c.getColumnIndex("SYMBOL"));

					tokens.add(SYMBOL);

				} while (c.moveToPrevious());
			}

			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return tokens;

	}

	/**
	 * Runs any SQL text the caller passes, without bound arguments. Returns null when it fails,
	 * and otherwise a cursor that the caller must close.
	 */
	public Cursor getDetails(String qry) {

		Cursor c = null;

		try {

			c = mDb.rawQuery(qry, null);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return c;

	}

	public StringBuilder AllSymbol_String() {

		StringBuilder spnstring = new StringBuilder();

		try {

			Cursor c = mDb.query(TABLE_NAME_SYMBOLTABLE, new String[]{"SYMBOL"}, null, null, null, null, null, null);

			// Reads in reverse like AllSymbol_Linkable. For query order "A", "Bat", "Cat" the
			// result is "Cat|Bat". A one-character symbol without a letter, such as "7", still
			// matches the else branch and is kept.
			if (c.moveToLast()) {

				do {

					String SYMBOL = c.getString(c.getColumnIndex("SYMBOL"));

					Pattern pattern = Pattern.compile("[a-zA-Z]");
					Matcher matcher = pattern.matcher(SYMBOL);

					// Single-letter symbols are left out of the joined list
					if (matcher.find() && SYMBOL.length() == 1) {

						System.out.println(matcher.group(0));

					} else {

						System.out.println("Match not found");
						spnstring.append(SYMBOL + "|");

					}

				} while (c.moveToPrevious());

			}

			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		// Drops the trailing "|" left by the last append; an empty result is returned unchanged.
		if (spnstring.length() > 0) {
			spnstring = spnstring.deleteCharAt(spnstring.length() - 1);
		}
		return spnstring;

	}

	public void deleteTable(String tableName) {

		try {

			// Removes every row but keeps the table. Only SQLiteException is caught, so a call
			// before openDb still throws, and no backup is requested.
			mDb.delete(tableName, null, null);

		} catch (SQLiteException e) {

		}

	}

	public void InsertCVRecord(String tableName, ContentValues newValues) {

		try {

			// replace inserts the row, or removes and re-inserts it when it conflicts with an
			// existing unique or primary key; a failure is printed and the method returns
			// normally.
			mDb.replace(tableName, null, newValues);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	public void requestBackup() {

		// dataChanged only marks the app's data as changed; the platform backup runs at a later
		// time it chooses.
		BackupManager bm = new BackupManager(mContext);
		bm.dataChanged();

	}
}
