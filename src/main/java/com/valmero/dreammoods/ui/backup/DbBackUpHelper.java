/*
 * Backup agent that turns every DREAMTABLE row into a JSON object keyed by table name and sends it
 * to the backup service as one entity under FILES_BACKUP_KEY. On restore it reads that entity
 * back, parses it, and for each table key empties the table before reinserting the saved rows.
 * onCreate first fills the on-disk database from the bundled asset when the file is empty, then
 * opens the DBHelper that backup and restore both use. Each of onBackup and onRestore closes that
 * helper in its finally block.
 */
package com.valmero.dreammoods.ui.backup;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.valmero.dreammoods.ui.database.DBHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Backup data is a JSON object mapping table names to arrays of row objects, e.g.
{"DREAMTABLE":[{DREAMTABLE JSON...}, ...]}
*/

public class DbBackUpHelper extends BackupAgent
{
    /**
     * Combined with DB_NAME to form the file whose size decides whether the asset copy runs, and
     * the target that copy writes to.
     */
    public static String DB_PATH = "/data/data/com.valmero.dreammoods.ui/databases/";
    private static String DB_NAME = "DreamMoods.sqlite4";
    /**
     * Entity key written by onBackup; onRestore parses only entities with this key and skips every
     * other one.
     */
    public static final String FILES_BACKUP_KEY = "dmfiles";
    private DBHelper dbHelperObj = null;
    private  SQLiteDatabase mDb;
    private JSONObject jObject;

    @Override
    public void onCreate()
    {
        // The copy must finish before the helper opens the file so that it sees the populated
        // database. If the copy throws, the helper is never created.
        try {
            copyDataBase();
            dbHelperObj = new DBHelper(getApplicationContext(), DB_NAME);
            dbHelperObj.openDb();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the database file with the bundled asset only when the file's length is 0, which
     * covers both a missing file and an empty one. Otherwise it only opens and closes the asset
     * stream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        long size = return_FileSize(outFileName);

        //REPLACE DB ONLY IF DB SIZE IS 0
        if(size == 0){
            // Creating and closing the database first makes the databases directory and file
            // exist, so the FileOutputStream below has a path to write to.
            mDb = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
            mDb.close();

            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks. The loop ends when read returns -1 at end of stream.
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
        }
        myInput.close();
    }

    /**
     * File.length returns 0 for a file that does not exist, so copyDataBase treats missing and
     * empty files the same way.
     */
    private long return_FileSize(String filepath) {
        return new File(filepath).length();
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException
    {
        Log.w("DANGER", "onBackup");

        jObject=convertDataTOJSON();

        try
        {
            // Create buffer stream and data output stream for our data
            ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
            DataOutputStream outWriter = new DataOutputStream(bufStream);
            // The whole JSON document becomes a single UTF-8 byte array, so a table of any size is
            // stored as one backup entity.
            outWriter.write(jObject.toString().getBytes("UTF-8"));
            // Write structured data
            byte[] buffer = bufStream.toByteArray();
            int len = buffer.length;
            // The header must carry the exact byte count of the data written next. For example, a
            // 2048-byte payload gives a header length of 2048 and one writeEntityData call of 2048
            // bytes.
            data.writeEntityHeader(FILES_BACKUP_KEY, len);
            data.writeEntityData(buffer, len);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            // Runs even after the early return in the catch block, so the helper is closed after
            // every backup attempt.
            closeDataBase();
        }
    }

    @Override

    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
            throws IOException {
        Log.w("DANGER", "onRestore");

        try
        {
            // Walks every entity in the restore set. Each one must be either fully read or skipped
            // before the next header is read.
            while (data.readNextHeader())
            {
                JSONObject jObject = null;
                String key = data.getKey();
                int dataSize = data.getDataSize();

                if (FILES_BACKUP_KEY.equals(key))
                {
                    // The entity is buffered whole in memory using the size reported by its
                    // header.
                    byte[] dataBuf = new byte[dataSize];
                    data.readEntityData(dataBuf, 0, dataSize);
                    ByteArrayInputStream baStream = new ByteArrayInputStream(dataBuf);
                    BufferedReader r = new BufferedReader(new InputStreamReader(baStream, "UTF-8"));
                    StringBuffer inputLine = null;
                    try
                    {
                        inputLine = new StringBuffer();

                        String tmp;
                        // readLine drops line breaks. JSONObject.toString escapes newlines inside
                        // string values, so joining the lines without separators loses no data.
                        while ((tmp = r.readLine()) != null) {
                            inputLine.append(tmp);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally {    r.close();    }

                    try {
                        jObject = new JSONObject(inputLine.toString());
                        if (jObject != null) {
                            ProcessSyncJSON(jObject);}

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Entities under any other key are skipped so the stream stays positioned for
                    // the next header.
                    data.skipEntityData();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            closeDataBase();
        }
    }

    private void closeDataBase() {
        try {
            dbHelperObj.closeDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the backup document. Only DREAMTABLE is included, and because getDreamTableJson never
     * returns null, the key is present even when the table is empty.
     */
    private JSONObject convertDataTOJSON()
    {

        JSONObject finalObject = null;
        try {
            finalObject = new JSONObject();
            //table 1 json
            final JSONArray dreamTableJson = getDreamTableJson();
            if (dreamTableJson != null)
            {
                finalObject.put("DREAMTABLE", dreamTableJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalObject;
    }

    /**
     * Reads the columns by position 0 to 5, so the table's column order must match the keys
     * written here. A row whose put fails is dropped. Any other exception ends the loop and
     * returns the rows collected so far, and the cursor is always closed.
     */
    private JSONArray getDreamTableJson() {
        final JSONArray jsonArray = new JSONArray();
        final String query = "SELECT * from DREAMTABLE";
        final Cursor c = dbHelperObj.getDetails(query);
        try {
            while (c != null && c.moveToNext())
            {
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ID", c.getString(0));
                    jsonObject.put("SAVEDDATE", c.getString(1));
                    jsonObject.put("DREAMSYMBOL", c.getString(2));
                    jsonObject.put("DREAMDESCRIPTION", c.getString(3));
                    jsonObject.put("DREAMTYPE", c.getString(4));
                    jsonObject.put("DISPLAY_NAME", c.getString(5));

                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return jsonArray;
    }

    /*JSON INSERTION FROM HERE*/

    private void ProcessSyncJSON(JSONObject jsonSync) {
        // Each top-level key is taken as a table name, and its table is cleared before
        // reinsertion, so a restore replaces the data rather than merging it. An exception stops
        // processing of any keys not yet handled.
        try {
            final Iterator itr = jsonSync.keys();
            while (itr.hasNext()) {
                final String key = itr.next().toString();
                dbHelperObj.deleteTable(key);
                InsertJSONArray(key, jsonSync.getJSONArray(key));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts the array elements one at a time. An element that is not a JSON object is skipped
     * and the rest are still inserted.
     */
    private void InsertJSONArray(String tableName, JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                final ContentValues values = GetJSONContentValues(jsonArray.getJSONObject(i));
                dbHelperObj.InsertCVRecord(tableName, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every value is stored as a string. A value equal to "null" in any case becomes SQL NULL, and
     * all other values are trimmed. For example, " flying " is stored as "flying", which removes
     * the spaces AddDreamFragment adds around a description.
     */
    private ContentValues GetJSONContentValues(JSONObject jsonObject) {
        final ContentValues ret = new ContentValues();
        final Iterator itr = jsonObject.keys();
        while (itr.hasNext()) {
            try {
                final String key = itr.next().toString();
                final String value = jsonObject.getString(key);
                ret.put(key, value.equalsIgnoreCase("null") ? null : value.trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

}
