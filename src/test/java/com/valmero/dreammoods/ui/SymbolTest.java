/*
 * Covers symbol pages through the UI. Search lists matching symbols and opens one, and Browse
 * lists all 31 and reports a symbol whose row is gone. A symbol page joins its non-blank meaning
 * parts with blank lines, records the visit and saves on a picked date. The share buttons build
 * mail and text-message intents or end in a logged sign-in failure, and History groups visits
 * under date headers with single delete and clear all.
 */
package com.valmero.dreammoods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.fragment.SymbolDetailFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SymbolTest extends AppTestCase {

    /**
     * The meaning parts are joined by "\n\n", which the mail check below flattens to spaces.
     */
    private static final String CAT = "A cat points to independence and intuition.\n\nA friendly cat means you trust your instincts."
            + "\n\nA hissing cat warns of a hidden rival.\n\nMany cats suggest you are surrounded by strong opinions."
            + "\n\nA lost cat reflects a fear of losing your freedom.";

    @Test
    public void searchListsSymbolsStartingWithTheTextAndOpensOne() {
        MainActivity activity = start();
        // Lowercase "ca" still finds "Candle" and "Cat", in that order, so case does not matter to
        // the search.
        type(activity, R.id.edit_search, "ca");
        assertEquals(Arrays.asList("Candle", "Cat"), items(activity, R.id.lv_search));
        clickItem(activity, R.id.lv_search, 1);
        assertEquals("Cat", ((TextView) activity.findViewById(R.id.top_text)).getText().toString());

        back(activity);
        type(activity, R.id.edit_search, "qz");
        assertEquals(Collections.emptyList(), items(activity, R.id.lv_search));
        // An empty search text empties the list instead of listing every symbol.
        type(activity, R.id.edit_search, "");
        assertEquals(Collections.emptyList(), items(activity, R.id.lv_search));
    }

    @Test
    public void browseListsEverySymbolAndOpensOneOrSaysNotFound() {
        MainActivity activity = start();
        click(activity, R.id.browse_tab);
        assertEquals(openDb().AllSymbol(), items(activity, R.id.lv_browse_symbolindexing));
        assertEquals(31, items(activity, R.id.lv_browse_symbolindexing).size());

        clickItem(activity, R.id.lv_browse_symbolindexing, 1);
        assertEquals("Acorn", ((TextView) activity.findViewById(R.id.top_text)).getText().toString());
        back(activity);

        // Zebra's row is deleted while Browse still lists it, and position 30 is the last of the
        // 31 items. Clicking it finds no row and shows the toast.
        openDb().getWritableDatabase().delete(DBHelper.TABLE_NAME_SYMBOLTABLE, "SYMBOL=?", new String[]{"Zebra"});
        clickItem(activity, R.id.lv_browse_symbolindexing, 30);
        assertEquals("Symbol Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void symbolPageJoinsItsPartsRecordsTheVisitAndSavesOnAChosenDate() {
        MainActivity activity = start();
        type(activity, R.id.edit_search, "Cat");
        clickItem(activity, R.id.lv_search, 0);
        // The Cat page shows all five parts joined as in CAT.
        assertEquals(CAT, ((TextView) activity.findViewById(R.id.copy_txt)).getText().toString());
        DBHelper db = openDb();
        db.VisitSymbol();
        assertEquals(Collections.singletonList("Cat"), DBHelper.History_dreamsSymbols);

        // activity.save is one button whose label follows the screen: "Save" on a symbol page,
        // "Clear All" on History.
        assertEquals("Save", activity.save.getText().toString());
        click(activity.save);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the row is keyed "03-14-2026".
        picker.updateDate(2026, 2, 14);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Cat Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Cat"), db.selectDreamSymbol("03-14-2026"));
    }

    @Test
    public void blankPartsAreLeftOutOfTheMeaning() {
        MainActivity activity = start();
        type(activity, R.id.edit_search, "Whale");
        clickItem(activity, R.id.lv_search, 0);
        // Whale's blank parts leave no empty "\n\n" gaps, so only three parts appear.
        assertEquals("A whale stands for strength and a deep inner voice.\n\nSwimming with a whale means you trust your intuition."
                        + "\n\nA stranded whale points to feeling out of place.",
                ((TextView) activity.findViewById(R.id.copy_txt)).getText().toString());
    }

    @Test
    public void shareByMailAndTextMessageCarryTheMeaning() {
        MainActivity activity = start();
        type(activity, R.id.edit_search, "Cat");
        clickItem(activity, R.id.lv_search, 0);
        // The mail body is this message with line breaks turned into spaces and trimmed. The text
        // message carries only its first 140 characters.
        String msg = "From nightsymbols.example:\nCat-" + CAT;

        click(activity, R.id.mail_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/html", mail.getType());
        assertEquals(msg.replace("\n\n", " ").replace("\n", " "),
                mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());

        click(activity, R.id.msg_share);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(msg.substring(0, 140), sms.getStringExtra("sms_body"));
    }

    @Test
    public void facebookAndTwitterSharesRunTheLoginPathAndReportFailure() {
        MainActivity activity = start();
        type(activity, R.id.edit_search, "Cat");
        clickItem(activity, R.id.lv_search, 0);
        // Clearing the log first means the checks below see only what these two clicks log.
        ShadowLog.clear();
        click(activity, R.id.fb_share);
        // The expected text is "onError" followed by the FacebookException message that
        // LoginButton.performClick passes to its registered callback.
        assertTrue(logged("DANGER").contains("onErrorFacebook sign-in is not available here"));
        click(activity, R.id.tw_share);
        assertTrue(logged("TwitterKit").contains("Login with Twitter failure"));
        // After either failure no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyGroupsVisitsByDateDeletesOneAndClearsAll() {
        DBHelper db = openDb();
        db.InsertRow("03-14-2026 10:00:00", "Cat", "", ConstantClass.VISITSYMBOL, "Cat");
        db.InsertRow("03-15-2026 09:00:00", "Dog", "", ConstantClass.VISITSYMBOL, "Dog");
        db.InsertRow("03-15-2026 08:00:00", "Moon", "", ConstantClass.VISITSYMBOL, "Moon");
        MainActivity activity = start();
        click(activity, R.id.history_tab);
        // Dates run newest first, each as an "MM/dd/yy" header followed by its visits. Within
        // 03-15, Dog at 09:00 comes before Moon at 08:00.
        assertEquals(Arrays.asList("03/15/26", "Dog", "Moon", "03/14/26", "Cat"), items(activity, R.id.lv_history));

        clickItem(activity, R.id.lv_history, 0);
        // Clicking a date header opens no page, so the back stack stays empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Position 2 is Moon; confirming deletes only that visit, and the list shrinks to four
        // rows.
        longClickItem(activity, R.id.lv_history, 2);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("03/15/26", "Dog", "03/14/26", "Cat"), items(activity, R.id.lv_history));

        // After the delete, position 3 is Cat, a symbol row, so it opens the symbol's detail page.
        clickItem(activity, R.id.lv_history, 3);
        assertTrue(screen(activity) instanceof SymbolDetailFragment);
        back(activity);

        assertEquals("Clear All", activity.save.getText().toString());
        click(activity.save);
        // Clear All asks for confirmation first; accepting empties History and shows the toast.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), items(activity, R.id.lv_history));
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
    }
}
