/*
 * Journal tab: a calendar, a line naming the days of the chosen month that have entries, and a
 * list of the chosen day's saved symbols followed by its dreams. The fragment opens its own
 * DBHelper in onCreateView and closes it in onDestroyView, so queries only run while its view
 * exists. setListView refills the index-aligned lists whenever the day changes, and the item click
 * handler maps a list position back into them. Each item and each of the three buttons opens a
 * screen in screen_change on the back stack, under a tag that is also its back-stack name.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

public class JournalFragment extends Fragment implements View.OnClickListener {

    private static Fragment fragment;
    private Context context;
    private DBHelper dbHelperObj;
    private CalendarView calendar;
    private TextView tv_journal_days;
    private ListView lv_journal;
    /**
     * The chosen day; kept while the fragment waits on the back stack.
     */
    private Calendar selectedDay;
    /**
     * Filled by setListView. dreamNames, dreamTimes and dreamTypes line up index for index, and
     * symbols sits before them in the shown list.
     */
    private ArrayList<String> symbols, dreamNames, dreamTimes, dreamTypes;

    public static Fragment getInstance() {
        return (fragment == null) ? new JournalFragment() : fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.journal_frag, container, false);
        dbHelperObj = new DBHelper(context.getApplicationContext(), DBHelper.DATABASE_NAME);
        dbHelperObj.openDb();
        view.findViewById(R.id.btn_journal_write).setOnClickListener(this);
        view.findViewById(R.id.btn_journal_record).setOnClickListener(this);
        view.findViewById(R.id.btn_journal_viewall).setOnClickListener(this);
        calendar = (CalendarView) view.findViewById(R.id.calendar);
        tv_journal_days = (TextView) view.findViewById(R.id.tv_journal_days);
        lv_journal = (ListView) view.findViewById(R.id.lv_journal);

        // Set only when null, so a view rebuilt after returning from the back stack shows the same
        // day instead of today.
        if (selectedDay == null) {
            selectedDay = Calendar.getInstance();
        }
        calendar.setDate(selectedDay.getTimeInMillis());
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Only the date fields change; the month arrives 0-based, as Calendar expects. The
                // time of day is kept.
                selectedDay.set(year, month, dayOfMonth);
                setListView();
            }
        });

        lv_journal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved symbols come first, then the day's dreams.
                int i = position - symbols.size();
                if (i < 0) {
                    open(SymbolDetailFragment.getInstance(symbols.get(position), false, false), "SymbolDetailFragment");
                } else if (ConstantClass.AUDIODREAM.equals(dreamTypes.get(i))) {
                    try {
                        // Times are read in 12-hour form with an AM/PM marker and passed on in
                        // 24-hour form, so 10:05:09 PM becomes 22:05:09. A string that does not
                        // parse is logged and nothing opens.
                        Date date = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a").parse(dreamTimes.get(i));
                        open(VoiceDreamFragment.getInstance(true, new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(date),
                                dreamNames.get(i)), "VoiceDreamFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    open(SymbolDetailFragment.getInstance(dreamNames.get(i), false, true), "SymbolDetailFragment");
                }
            }
        });
        setListView();
        return view;
    }

    /**
     * Shows the days of the chosen month that have entries, and the chosen day's symbols and
     * dreams.
     */
    private void setListView() {
        Date day = selectedDay.getTime();
        TreeSet<String> days = new TreeSet<String>();
        // Each returned date starts "MM-dd-yyyy", so substring(3, 5) takes the day: "03-14-2026
        // 08:00:00" gives "14". The TreeSet drops repeats and sorts the zero-padded days in
        // numeric order.
        for (String date : dbHelperObj.SelectDate(new SimpleDateFormat("MM-yyyy").format(day))) {
            days.add(date.substring(3, 5));
        }
        tv_journal_days.setText("Days with entries: " + TextUtils.join(", ", days));

        String date = new SimpleDateFormat("MM-dd-yyyy").format(day);
        symbols = dbHelperObj.selectDreamSymbol(date);
        dreamTimes = dbHelperObj.selectDreamSymbol_JournalEntry_TEXTDREAM(date);
        dreamNames = dbHelperObj.selectDreamSymbol_JournalEntry_TEXTDREAM_DisplayName(date);
        // The click handler assumes this copy lines up index for index with dreamNames and
        // dreamTimes, so it is taken after the queries above.
        dreamTypes = new ArrayList<String>(DBHelper.JournalEntry_Dreamtype);

        // Symbols first and then dream names, the order the click handler relies on.
        ArrayList<String> items = new ArrayList<String>(symbols);
        items.addAll(dreamNames);
        lv_journal.setAdapter(new ArrayAdapter<String>(context, R.layout.item_browse, R.id.text, items));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_journal_write:
                open(AddDreamFragment.getInstance("Journal_Manual_Entry"), "AddDreamFragment");
                break;
            case R.id.btn_journal_record:
                open(RecordDreamFragment.getInstance(true), "RecordDreamFragment");
                break;
            case R.id.btn_journal_viewall:
                open(ViewAllFragment.getInstance(false), "ViewAllFragment");
                break;
        }
    }

    private void open(Fragment fragment, String tag) {
        ((MainActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.screen_change, fragment, tag).addToBackStack(tag).commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An exception on close is only logged, so tearing down the view does not fail.
        try {
            dbHelperObj.closeDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
