/*
 * Tests data handling away from the screens: a backup-agent round trip of the dream table, the
 * one-time import of an old database at start, and a receiver that logs tweet upload results. The
 * backup test inserts rows, backs them up, checks the single JSON entity, changes the table and
 * then restores from that entity, expecting the rows to match exactly. The upgrade test writes an
 * old-format database file by hand before the activity starts. agent() sets the agent's static
 * DB_PATH before each new agent is created.
 */
package com.valmero.dreammoods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;
import com.valmero.dreammoods.ui.backup.DbBackUpHelper;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.database.DBHelperOld;
import com.valmero.dreammoods.ui.utils.AppPrefernces;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;

@RunWith(RobolectricTestRunner.class)
public class BackupAndUpgradeTest extends AppTestCase {

    @Test
    public void backupWritesEveryDreamRowAndRestoreReplacesTheTableWithThem() throws Exception {
        DBHelper db = openDb();
        db.InsertRow("03-14-2026 08:00:00", "Flying home", "I rode a snake to Zürich", ConstantClass.TEXTDREAM, "Flying home");
        db.InsertRow("03-15-2026 22:05:09", "0b7c", "00:05", ConstantClass.AUDIODREAM, "Night walk");
        db.InsertRow("03-16-2026 07:00:00", "Cat", "", ConstantClass.SAVESYMBOL, "Cat");
        // Snapshot of every column before the backup, compared with the table after the restore.
        List<String> rows = rows(db);

        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        // Null old and new state: a full backup with no earlier state.
        agent().onBackup(null, out, null);
        List<BackupDataEntity> entities = ((ShadowBackupDataOutput) Shadow.extract(out)).getEntities();
        // One entity under FILES_BACKUP_KEY; its data is UTF-8 JSON whose DREAMTABLE array holds
        // one object per row, keyed by column name.
        assertEquals(1, entities.size());
        assertEquals(DbBackUpHelper.FILES_BACKUP_KEY, entities.get(0).key());
        JSONArray table = new JSONObject(new String(entities.get(0).data(), "UTF-8")).getJSONArray("DREAMTABLE");
        assertEquals(3, table.length());
        // Index 1 is the second row inserted, so the array keeps the table's row order.
        assertEquals("Night walk", table.getJSONObject(1).getString("DISPLAY_NAME"));
        assertEquals("03-15-2026 22:05:09", table.getJSONObject(1).getString("SAVEDDATE"));

        // Cat removed and Dog added, so a restore that merged instead of replacing would leave Dog
        // or miss Cat.
        db.deleteSelectedSavedSymbol("Cat", ConstantClass.SAVESYMBOL);
        db.InsertRow("03-17-2026 07:00:00", "Dog", "", ConstantClass.VISITSYMBOL, "Dog");
        BackupDataInput in = BackupDataInputBuilder.newBuilder().addEntity(entities.get(0)).build();
        // 1 is the app version code given to the restore.
        agent().onRestore(in, 1, null);
        assertEquals(rows, rows(db));
    }

    @Test
    public void upgradeCarriesTheOldDreamsOverOnce() {
        File file = app().getDatabasePath(DBHelperOld.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old schema, made by hand; the inserts below leave DISPLAY_NAME null.
        old.execSQL("CREATE TABLE DREAMTABLE (ID INTEGER PRIMARY KEY AUTOINCREMENT, SAVEDDATE, DREAMSYMBOL, DREAMDESCRIPTION, DREAMTYPE, DISPLAY_NAME)");
        String insert = "INSERT INTO DREAMTABLE (SAVEDDATE, DREAMSYMBOL, DREAMDESCRIPTION, DREAMTYPE) VALUES (?, ?, ?, ?)";
        old.execSQL(insert, new Object[]{"03-14-2026 08:00:00", "Flying home", "I rode a snake", ConstantClass.TEXTDREAM});
        old.execSQL(insert, new Object[]{"03-14-2026 07:30:00", "Cat", "", ConstantClass.SAVESYMBOL});
        old.close();

        // Starting the activity runs the import, because the old file exists and the flag is not
        // yet set.
        start();
        DBHelper db = openDb();
        // Index 3 of the returned row holds the description.
        assertEquals("I rode a snake", db.GetDreamDescription_DreamTable("Flying home", ConstantClass.TEXTDREAM).get(3));
        assertEquals(Collections.singletonList("Cat"), db.selectDreamSymbol("03-14-2026"));
        assertTrue(AppPrefernces.getIsDatabaseUpdated(app()));

        // If the import ran again, the second start would bring Cat back; the empty list shows the
        // flag stops it.
        db.deleteSelectedSavedSymbol("Cat", ConstantClass.SAVESYMBOL);
        start();
        assertEquals(Collections.emptyList(), db.selectDreamSymbol("03-14-2026"));
    }

    @Test
    public void tweetUploadReceiverLogsTheTweetIdOrTheFailure() {
        // A success with id 42 logs "id :: 42" under tag DANGER; a failure then logs "id :: " with
        // no id.
        app().sendBroadcast(new Intent(TweetUploadService.UPLOAD_SUCCESS).putExtra(TweetUploadService.EXTRA_TWEET_ID, 42L));
        idle();
        assertEquals(Arrays.asList("id :: 42"), logged("DANGER"));
        app().sendBroadcast(new Intent(TweetUploadService.UPLOAD_FAILURE).putExtra(TweetUploadService.EXTRA_RETRY_INTENT, new Intent("retry")));
        idle();
        assertEquals(Arrays.asList("id :: 42", "id :: "), logged("DANGER"));
    }

    /**
     * A new backup agent as the backup service creates it, on the host's databases folder.
     */
    private static DbBackUpHelper agent() {
        // The parent folder of the app's database, ending in a slash.
        DbBackUpHelper.DB_PATH = app().getDatabasePath(DBHelper.DATABASE_NAME).getParent() + "/";
        return Robolectric.setupBackupAgent(DbBackUpHelper.class);
    }

    private static List<String> rows(DBHelper db) {
        List<String> rows = new ArrayList<String>();
        Cursor c = db.getDetails("SELECT * FROM DREAMTABLE ORDER BY ID");
        while (c.moveToNext()) {
            // All six columns joined with |, so the restore must bring back the same IDs as well
            // as the same values.
            rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
        }
        c.close();
        return rows;
    }
}
