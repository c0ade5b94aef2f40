/*
 * Checks DBHelper's rules against the database directly, then checks Browse's section index
 * through the UI. Rows are keyed by "MM-dd-yyyy HH:mm:ss" stamps. Month queries take "MM-yyyy" and
 * day queries take "MM-dd-yyyy", and keys without zero padding or with a two-digit year find
 * nothing. Saving a symbol again replaces its earlier saved row, and a rename needs the exact key.
 * The linkable list drops the apostrophe name.
 */
package com.valmero.dreammoods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.SectionIndexer;

import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the jobs rest on: DBHelper's date formats and keys, the link filter, Browse's index.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestCase {

    @Test
    public void monthAndDayQueriesTakeTheirOwnDateFormats() {
        DBHelper db = openDb();
        // InsertRow takes the timestamp key, a value, extra data, a ConstantClass row type and the
        // name the lists show.
        db.InsertRow("03-14-2026 07:30:00", "Cat", "", ConstantClass.SAVESYMBOL, "Cat");
        db.InsertRow("03-14-2026 08:00:00", "Flying home", "text", ConstantClass.TEXTDREAM, "Flying home");
        db.InsertRow("03-20-2026 09:00:00", "Dog", "", ConstantClass.VISITSYMBOL, "Dog");
        db.InsertRow("04-01-2026 09:00:00", "Moon", "", ConstantClass.SAVESYMBOL, "Moon");

        // Visits are no journal entries; a day with two entries is listed twice.
        assertEquals(Arrays.asList("03-14-2026", "03-14-2026"), db.SelectDate("03-2026"));
        // The April entry is found under its own month and does not show up in March.
        assertEquals(Collections.singletonList("04-01-2026"), db.SelectDate("04-2026"));
        // "3-2026" without the leading zero finds nothing, so month keys must be zero-padded as
        // stored.
        assertEquals(Collections.emptyList(), db.SelectDate("3-2026"));
        assertEquals(Collections.singletonList("Cat"), db.selectDreamSymbol("03-14-2026"));
        // A two-digit year finds nothing either: day keys need "yyyy", unlike the "03/15/26"
        // headers that History shows.
        assertEquals(Collections.emptyList(), db.selectDreamSymbol("03-14-26"));
        // selectDreamSymbol returned only the saved Cat; the text dream comes back only through
        // its own TEXTDREAM query.
        assertEquals(Collections.singletonList("Flying home"), db.selectDreamSymbol_JournalEntry_TEXTDREAM("03-14-2026"));
    }

    @Test
    public void savingAgainKeepsOneRowPerSymbolAndTypeAndRenameMatchesTheDate() {
        DBHelper db = openDb();
        db.InsertRow("03-14-2026 07:30:00", "Cat", "", ConstantClass.SAVESYMBOL, "Cat");
        db.InsertRow("03-16-2026 07:30:00", "Cat", "", ConstantClass.SAVESYMBOL, "Cat");
        db.InsertRow("03-16-2026 08:00:00", "Cat", "", ConstantClass.VISITSYMBOL, "Cat");
        // Saving Cat again on the 16th leaves nothing under the 14th, so each symbol keeps one
        // SAVESYMBOL row. The VISITSYMBOL row is separate and stays.
        assertEquals(Collections.emptyList(), db.selectDreamSymbol("03-14-2026"));
        assertEquals(Collections.singletonList("Cat"), db.selectDreamSymbol("03-16-2026"));
        // VisitSymbol fills the static DBHelper.History_dreamsSymbols list instead of returning
        // it, so it must be called before that field is read.
        db.VisitSymbol();
        assertEquals(Collections.singletonList("Cat"), DBHelper.History_dreamsSymbols);

        db.InsertRow("03-15-2026 22:05:09", "0b7c", "00:05", ConstantClass.AUDIODREAM, "Night walk");
        // This key is one second off the stored "22:05:09", so nothing is renamed; only the exact
        // key below changes "Night walk" to "Dawn".
        db.UpdateDisplayName("03-15-2026 22:05:10", "", "", ConstantClass.AUDIODREAM, "Dawn");
        assertEquals(Collections.singletonList("Night walk"), db.getVoiceDream());
        db.UpdateDisplayName("03-15-2026 22:05:09", "", "", ConstantClass.AUDIODREAM, "Dawn");
        assertEquals(Collections.singletonList("Dawn"), db.getVoiceDream());
    }

    @Test
    public void linkableSymbolsLeaveOutApostrophesAndRunLastRowFirst() {
        DBHelper db = openDb();
        List<String> all = db.AllSymbol();
        List<String> linkable = db.AllSymbol_Linkable();
        // Exactly one symbol is missing from the linkable list, and the next check shows it is the
        // one with an apostrophe.
        assertEquals(all.size() - 1, linkable.size());
        assertFalse(linkable.contains("Noah's Ark"));
        // The linkable list starts with "Zebra" and ends with "40 Days".
        assertEquals("Zebra", linkable.get(0));
        assertEquals("40 Days", linkable.get(linkable.size() - 1));
    }

    @Test
    public void browseSectionsFindTheFirstSymbolOfALetterOrFallBackToAnEarlierOne() {
        MainActivity activity = start();
        click(activity, R.id.browse_tab);
        List<String> items = items(activity, R.id.lv_browse_symbolindexing);
        // The ListView's adapter is its SectionIndexer. Sections are looked up by label, so the
        // checks do not depend on section positions.
        SectionIndexer indexer = (SectionIndexer) ((ListView) activity.findViewById(R.id.lv_browse_symbolindexing)).getAdapter();
        List<Object> sections = Arrays.asList(indexer.getSections());

        // Names starting with a digit, such as "40 Days", come under the "#" section.
        assertEquals(items.indexOf("40 Days"), indexer.getPositionForSection(sections.indexOf("#")));
        assertEquals(items.indexOf("Candle"), indexer.getPositionForSection(sections.indexOf("C")));
        assertEquals(items.indexOf("Ice"), indexer.getPositionForSection(sections.indexOf("I")));
        // No symbol starts with Y: the index falls back to X.
        assertEquals(items.indexOf("X"), indexer.getPositionForSection(sections.indexOf("Y")));
    }
}
