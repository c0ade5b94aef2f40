/*
 * End-to-end tests of the Journal tab and the screens it opens: the day list and month summary,
 * writing, editing and deleting a text dream, linking symbols, the view-all history, and
 * recording, playing, renaming and deleting voice dreams. setUp mounts storage, makes the shadow
 * media player report a clip for any source, opens the shared database, starts the activity and
 * opens the journal tab. Tests insert rows straight through DBHelper and then click a tab or
 * button before reading a list, so the list is built after the insert. They drive the UI through
 * AppTestCase and check the fragment in screen_change, its arguments, view text, dialogs, toasts
 * and the database.
 */
package com.valmero.dreammoods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.fragment.AddDreamFragment;
import com.valmero.dreammoods.ui.fragment.RecordDreamFragment;
import com.valmero.dreammoods.ui.fragment.UpdateDreamFragment;
import com.valmero.dreammoods.ui.fragment.ViewAllFragment;
import com.valmero.dreammoods.ui.fragment.VoiceDreamFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JournalTest extends AppTestCase {

    /**
     * Leading and trailing spaces are part of the value; the tests expect the app to keep them as
     * they are.
     */
    private static final String DREAM = " I rode a snake over the ocean ";

    private DBHelper db;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Voice dreams need mounted storage and a host player that knows the recordings.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Any data source reports a 100000 ms duration and no preparation delay, so
                // playback can start.
                return new ShadowMediaPlayer.MediaInfo(100000, 0);
            }
        });
        db = openDb();
        activity = start();
        // Switches Home to the journal tab, so JournalFragment is showing in every test.
        click(activity, R.id.journal_tab);
    }

    @Test
    public void journalShowsTheChosenDaysEntriesAndTheMonthsDaysAndOpensEach() throws Exception {
        Calendar today = Calendar.getInstance();
        // The day is taken from the calendar rather than the clock, so the test uses the same day
        // the fragment shows.
        today.setTimeInMillis(((CalendarView) activity.findViewById(R.id.calendar)).getDate());
        String day = new SimpleDateFormat("MM-dd-yyyy").format(today.getTime());
        Calendar other = (Calendar) today.clone();
        // Another day in the same month: the 1st, or the 2nd when today is the 1st. It counts in
        // the month line but not in the day's list.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        db.InsertRow(day + " 07:30:00", "Cat", "", ConstantClass.SAVESYMBOL, "Cat");
        db.InsertRow(day + " 08:00:00", "Flying home", DREAM, ConstantClass.TEXTDREAM, "Flying home");
        db.InsertRow(day + " 22:05:09", "0b7c", "00:05", ConstantClass.AUDIODREAM, "Night walk");
        db.InsertRow(new SimpleDateFormat("MM-dd-yyyy").format(other.getTime()) + " 10:00:00", "Dog", "",
                ConstantClass.SAVESYMBOL, "Dog");
        // The rows were inserted after the journal was built; the list is read only after tab3 is
        // clicked.
        click(activity, R.id.tab3);

        // The saved symbol first, then the written dream, then the voice dream by its display
        // name. Dog from the other day is absent.
        assertEquals(Arrays.asList("Cat", "Flying home", "Night walk"), items(activity, R.id.lv_journal));
        // Zero-padded day strings sorted as text, the same order the fragment's TreeSet gives.
        String[] days = {day.substring(3, 5), String.format("%02d", other.get(Calendar.DAY_OF_MONTH))};
        Arrays.sort(days);
        assertEquals("Days with entries: " + days[0] + ", " + days[1],
                ((TextView) activity.findViewById(R.id.tv_journal_days)).getText().toString());

        clickItem(activity, R.id.lv_journal, 0);
        // A saved symbol opens with isManual false, and a written dream opens with it true.
        assertFalse(screen(activity).getArguments().getBoolean("isManual"));
        assertEquals("Cat", ((TextView) activity.findViewById(R.id.top_text)).getText().toString());
        back(activity);
        clickItem(activity, R.id.lv_journal, 1);
        assertTrue(screen(activity).getArguments().getBoolean("isManual"));
        assertEquals(DREAM, ((TextView) activity.findViewById(R.id.copy_txt)).getText().toString());
        click(activity, R.id.mail_share);
        // The started activity is a chooser; the mail intent is its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // trim() strips only the outer spaces, so the dream's leading space survives after "Flying
        // home-".
        assertEquals("From nightsymbols.example: Flying home- I rode a snake over the ocean",
                mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
        back(activity);
        clickItem(activity, R.id.lv_journal, 2);
        assertTrue(screen(activity) instanceof VoiceDreamFragment);
        // The stored 22:05:09 reaches the voice screen in 24-hour form.
        assertEquals(day + " 22:05:09", screen(activity).getArguments().getString("SYMBOL"));
        assertEquals("Night walk", ((TextView) activity.findViewById(R.id.item)).getText().toString());
    }

    @Test
    public void writeADreamNeedsBothFieldsAndSavesItOnThePickedDate() {
        click(activity, R.id.btn_journal_write);
        assertTrue(screen(activity) instanceof AddDreamFragment);
        click(activity.save);
        // Saving with empty name and text shows this dialog and stores nothing.
        assertEquals("You Dream entry has not been saved.Please fill in all empty fields.", dialogMessage());

        type(activity, R.id.edit_search, "Flying home");
        type(activity, R.id.copy_txt, DREAM.trim());
        click(activity, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March because months are 0-based, so the field shows 03-14-2026.
        picker.updateDate(2026, 2, 14);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("03-14-2026", ((TextView) activity.findViewById(R.id.date)).getText().toString());
        click(activity.save);

        List<String> row = db.GetDreamDescription_DreamTable("Flying home", ConstantClass.TEXTDREAM);
        // The time part is taken when saving, so only its shape is checked.
        assertTrue(row.get(1).matches("03-14-2026 \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(DREAM, row.get(3));
        // After a save the back stack is empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void writtenDreamIsReadEditedAndDeleted() {
        db.InsertRow("03-14-2026 08:00:00", "Flying home", DREAM, ConstantClass.TEXTDREAM, "Flying home");
        click(activity, R.id.btn_journal_viewall);
        // Position 0 is the day's separator row, so the dream is at 1.
        clickItem(activity, R.id.lv_history, 1);
        assertTrue(screen(activity) instanceof UpdateDreamFragment);
        assertEquals("03-14-2026", ((TextView) activity.findViewById(R.id.top_text1)).getText().toString());
        assertEquals(DREAM, ((TextView) activity.findViewById(R.id.copy_txt1)).getText().toString());

        click(activity, R.id.edit1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_view).getVisibility());
        type(activity, R.id.copy_txt, "I flew over the sea");
        click(activity.save);
        // The saved text comes back with a space added at each end of what was typed.
        assertEquals(" I flew over the sea ", db.GetDreamDescription_DreamTable("Flying home", ConstantClass.TEXTDREAM).get(3));
        assertTrue(screen(activity) instanceof ViewAllFragment);

        clickItem(activity, R.id.lv_history, 1);
        click(activity, R.id.del1);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Flying home deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), db.GetDreamDescription_DreamTable("Flying home", ConstantClass.TEXTDREAM));
    }

    @Test
    public void linkSymbolsTurnsKnownSymbolsIntoLinksToTheirMeaning() throws Exception {
        String day = new SimpleDateFormat("MM-dd-yyyy").format(((CalendarView) activity.findViewById(R.id.calendar)).getDate());
        db.InsertRow(day + " 08:00:00", "Flying home", DREAM, ConstantClass.TEXTDREAM, "Flying home");
        click(activity, R.id.tab3);
        clickItem(activity, R.id.lv_journal, 0);
        View link = activity.findViewById(R.id.link_symbols);
        click(link);
        // The linking finishes off the main thread; the loop polls up to 250 × 20 ms, about 5 s,
        // running the looper each time, until the link button is gone.
        for (int i = 0; i < 250 && link.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            idle();
        }

        TextView text = (TextView) activity.findViewById(R.id.copy_txt);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Of the dream's words, only snake and ocean become links, in text order.
        assertEquals(2, links.length);
        assertEquals("snake", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("ocean", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        links[0].onClick(text);
        idle();
        assertEquals("snake", ((TextView) activity.findViewById(R.id.top_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.copy_txt)).getText().toString().startsWith("A snake stands for change"));
        // Home is gone under the symbol; the drawer brings it back.
        click(activity, R.id.tab4);
        // Index 1 follows the first separator row of the history list.
        assertEquals(Collections.singletonList("snake"), items(activity, R.id.lv_history).subList(1, 2));
    }

    @Test
    public void viewAllGroupsWrittenAndVoiceDreamsByDayAndOpensEach() {
        click(activity, R.id.btn_journal_viewall);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_dms).getVisibility());
        back(activity);

        db.InsertRow("03-14-2026 08:00:00", "Flying home", DREAM, ConstantClass.TEXTDREAM, "Flying home");
        db.InsertRow("03-15-2026 22:05:09", "0b7c", "00:05", ConstantClass.AUDIODREAM, "Night walk");
        click(activity, R.id.btn_journal_viewall);
        assertEquals(View.GONE, activity.findViewById(R.id.no_dms).getVisibility());
        // Newest day first; each day's "weekday MM/dd/yy" separator comes before that day's
        // entries.
        assertEquals(Arrays.asList(dayName(2026, 15) + " 03/15/26", "Night walk", dayName(2026, 14) + " 03/14/26", "Flying home"),
                items(activity, R.id.lv_history));

        clickItem(activity, R.id.lv_history, 0);
        // A click on a separator leaves the history screen in place.
        assertTrue(screen(activity) instanceof ViewAllFragment);
        clickItem(activity, R.id.lv_history, 1);
        assertEquals("03-15-2026 22:05:09", screen(activity).getArguments().getString("SYMBOL"));
        back(activity);
        clickItem(activity, R.id.lv_history, 3);
        assertTrue(screen(activity) instanceof UpdateDreamFragment);

        // A second voice dream of the same name opens its own recording.
        db.InsertRow("03-13-2026 21:00:00", "1c2d", "00:07", ConstantClass.AUDIODREAM, "Night walk");
        back(activity);
        // Going back rebuilds the list as 15th separator, Night walk, 14th separator, Flying home,
        // 13th separator, Night walk; position 5 is the 13th's clip, not the first match by name.
        clickItem(activity, R.id.lv_history, 5);
        assertEquals("03-13-2026 21:00:00", screen(activity).getArguments().getString("SYMBOL"));
    }

    @Test
    public void recordStoresVoiceDreamsThatPlayDeleteAndClear() {
        click(activity, R.id.btn_journal_record);
        assertTrue(screen(activity) instanceof RecordDreamFragment);
        View record = activity.findViewById(R.id.img_journalmanualvoiceentry_record);
        View play = activity.findViewById(R.id.img_journalmanualvoiceentry_play);
        // The first click starts recording and disables play; the second stops it, enables play
        // and stores a row.
        click(record);
        assertFalse(play.isEnabled());
        click(record);
        assertTrue(play.isEnabled());
        assertEquals(1, db.getVoiceDream().size());
        // The clip's name has the shape of a 36-character UUID string.
        assertTrue(DBHelper.Journal_ManualVoiceEntry_UUID.get(0).matches("[0-9a-f]{8}-[0-9a-f-]{27}"));
        assertEquals(1, items(activity, R.id.lv_journalmanualvoiceentry_sounds).size());

        clickItem(activity, R.id.lv_journalmanualvoiceentry_sounds, 0);
        // Playing disables record until playback is stopped.
        click(play);
        assertFalse(record.isEnabled());
        click(play);
        assertTrue(record.isEnabled());

        click(record);
        click(record);
        assertEquals(2, items(activity, R.id.lv_journalmanualvoiceentry_sounds).size());
        // A long click, once confirmed, deletes the first of the two clips.
        longClickItem(activity, R.id.lv_journalmanualvoiceentry_sounds, 0);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, db.getVoiceDream().size());

        click(activity.save);
        // Save on this screen, once confirmed, deletes every voice entry.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your VoiceEntries has been deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getVoiceDream().size());
        assertEquals(0, items(activity, R.id.lv_journalmanualvoiceentry_sounds).size());

        // Leaving while recording stops the recorder and keeps the clip.
        click(record);
        back(activity);
        assertEquals(1, db.getVoiceDream().size());
    }

    @Test
    public void voiceDreamIsRenamedPlayedAndDeleted() {
        db.InsertRow("03-15-2026 22:05:09", "0b7c", "00:05", ConstantClass.AUDIODREAM, "Night walk");
        click(activity, R.id.btn_journal_viewall);
        clickItem(activity, R.id.lv_history, 1);
        TextView name = (TextView) activity.findViewById(R.id.item);
        // The name field stays disabled until edit is clicked.
        assertFalse(name.isEnabled());
        click(activity, R.id.edit);
        assertTrue(name.isEnabled());
        assertEquals(View.VISIBLE, activity.save.getVisibility());
        name.setText("Dawn");
        click(activity.save);
        assertEquals(Collections.singletonList("Dawn"), db.getVoiceDream());

        clickItem(activity, R.id.lv_history, 1);
        View record = activity.findViewById(R.id.img_journalmanualvoiceentry_record);
        click(activity, R.id.img_journalmanualvoiceentry_play);
        assertFalse(record.isEnabled());
        click(activity, R.id.img_journalmanualvoiceentry_play);
        assertTrue(record.isEnabled());

        // Leaving while recording stops the recorder and keeps the clip.
        click(record);
        back(activity);
        // The renamed dream plus the clip kept when leaving.
        assertEquals(2, db.getVoiceDream().size());

        // A clip recorded on an entry's page leaves Delete on that entry.
        clickItem(activity, R.id.lv_history, items(activity, R.id.lv_history).indexOf("Dawn"));
        click(activity, R.id.img_journalmanualvoiceentry_record);
        click(activity, R.id.img_journalmanualvoiceentry_record);
        click(activity, R.id.del);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // 3 rows minus Dawn leaves 2: the clip recorded on Dawn's page stays.
        assertEquals(2, db.getVoiceDream().size());
        assertFalse(db.getVoiceDream().contains("Dawn"));
    }

    /**
     * Weekday name of the given day of March in the default locale, as the history separators show
     * it.
     */
    private static String dayName(int year, int march) {
        Calendar c = Calendar.getInstance();
        c.set(year, Calendar.MARCH, march);
        return new SimpleDateFormat("EEEE").format(c.getTime());
    }
}
