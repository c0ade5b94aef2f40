/*
 * Shows the saved dream history as a list grouped by saved date, reading the parallel static lists
 * that DBHelper fills, with a date separator row before each new date. onAttach stores the
 * context, and onCreateView opens the database, optionally wires the activity's shared button as
 * "Clear All", builds the list through setListView and sets up tap handling. Tapping an entry
 * opens it in VoiceDreamFragment, falling back to UpdateDreamFragment when that path throws.
 * onDestroy closes the database and hides the shared button again.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.adapter.HistoryAdapter;
import com.valmero.dreammoods.ui.database.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ViewAllFragment extends Fragment {

    private TextView save;
    private ListView lv_history;
    private ArrayList<String> data;
    private ArrayList<String> symbols;

    private Context context;
    private static Fragment fragment;
    private ImageView no_dms;
    private TextView copy_txt;
    private HistoryAdapter mAdapter;
    private DBHelper dbHelperObj;

    public ViewAllFragment() {
    }

    /**
     * Returns the static fragment when it is set, otherwise a new instance whose SHOW_SAVE
     * argument onCreateView reads to decide whether to show the Clear All button.
     */
    public static Fragment getInstance(boolean showSave) {
        if (fragment == null) {
            Fragment newFragment = new ViewAllFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("SHOW_SAVE", showSave);
            newFragment.setArguments(bundle);
            return newFragment;
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the dialogs, toasts, database helper and MainActivity casts all use it, and
        // onAttach runs before onCreateView.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_all_frag, container, false);
        no_dms = (ImageView) view.findViewById(R.id.no_dms);
        TextView topTxt = (TextView) view.findViewById(R.id.top_text);
        topTxt.setText(Html.fromHtml(context.getString(R.string.your_string_here)));
        // Closes a helper left over from an earlier view creation, so only one connection stays
        // open per fragment.
        if (dbHelperObj != null) {
            dbHelperObj.closeDb();
        }
        dbHelperObj = new DBHelper(context.getApplicationContext(),
                "DreamMoods.sqlite4");
        dbHelperObj.openDb();
        lv_history = (ListView) view.findViewById(R.id.lv_history);
        // getArguments is only non-null when the fragment was built through getInstance.
        boolean isShowSave = this.getArguments().getBoolean("SHOW_SAVE");
        if (isShowSave) {
            // The button belongs to MainActivity's layout and is shared with other screens, so
            // this fragment relabels and shows it here and onDestroy hides it again.
            save = ((MainActivity) context).save;
            save.setText("Clear All");
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete all records?");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "Clear All",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // On success the back stack is popped, which leaves this
                                    // screen, so the list is not rebuilt here.
                                    boolean res = dbHelperObj.deleteVisitHistory();
                                    if (res) {
                                        ((MainActivity) context).getSupportFragmentManager().popBackStack();
                                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // Cancel needs no action because the dialog dismisses itself.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
        setListView();

        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment = null;
                try {
                    // Maps the tapped row to its index in the parallel DBHelper lists by counting the
                    // entry rows up to it. A date row gives -1, which makes the next get throw and
                    // lands in the catch below.
                    int dbPosition = -1;
                    // The loop condition tests the tapped row's type, so a date row never enters
                    // the loop. Example: for rows separator, entry, entry, separator, entry,
                    // tapping position 4 counts entries at 1, 2 and 4, giving dbPosition 2.
                    for (int i = 0; i <= position && mAdapter.getItemViewType(position) == HistoryAdapter.TYPE_ITEM; i++) {
                        if (mAdapter.getItemViewType(i) == HistoryAdapter.TYPE_ITEM) {
                            dbPosition++;
                        }
                    }
                    String savedTime = DBHelper.History_dreamsSymbols.get(dbPosition);
                    // Turns the stored 12-hour time into the 24-hour form passed to
                    // VoiceDreamFragment; a parse failure also ends up in the catch below.
                    Date date = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a")
                            .parse(savedTime);
                    String savedDate = new SimpleDateFormat(
                            "MM-dd-yyyy HH:mm:ss").format(date);

                    fragment = VoiceDreamFragment.getInstance(true, savedDate, mAdapter.getItem(position));
                    ((MainActivity) context).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.screen_change, fragment, "VoiceDreamFragment").addToBackStack("VoiceDreamFragment").commit();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Entries that are not voice recordings open in the text editor instead
                    if (!mAdapter.mData.get(position).contains("/")) {
                        fragment = UpdateDreamFragment.getInstance(mAdapter.getItem(position));
                        ((MainActivity) context).getSupportFragmentManager().beginTransaction()
                                .replace(R.id.screen_change, fragment, "UpdateDreamFragment").addToBackStack("UpdateDreamFragment").commit();
                    }
                }
            }

        });
        lv_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v,
                                           int position, long id) {
                // Returning false leaves long presses unhandled, so the list does its default
                // behaviour only.
                return false;
            }
        });
        return view;
    }

    /**
     * Needs lv_history, no_dms and dbHelperObj to be set, so it runs only after onCreateView has
     * found the views and opened the database. All_Symbol_View refills the static DBHelper lists
     * before they are read, and a new adapter replaces any earlier one on each call.
     */
    public void setListView() {
        dbHelperObj.All_Symbol_View();
        data = new ArrayList<String>();
        symbols = new ArrayList<String>();
        mAdapter = new HistoryAdapter(context, data, symbols);
        for (int i = 0; i < DBHelper.History_dreamsSymbols_displayName
                .size(); i++) {
            // A date separator is added whenever the saved date changes
            boolean sameDate = false;
            try {
                // At i = 0 the lookup of i - 1 throws and is caught, so sameDate stays false and the
                // first row always gets a separator. For saved dates A, A, B, separators go before
                // rows 0 and 2.
                if (DBHelper.History_SavedDate.get(i).equals(
                        DBHelper.History_SavedDate.get(i - 1))) {
                    sameDate = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!sameDate) {
                try {
                    // A failure here is only logged, so the entry row below is still added.
                    mAdapter.addSeparatorItem(DBHelper.History_SavedDate.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each entry and its symbol are added together, which keeps the adapter's lists in
            // step with the DBHelper index that the tap handler computes.
            mAdapter.addItem(DBHelper.History_dreamsSymbols_displayName.get(i));
            mAdapter.addItemSymbol(DBHelper.History_dreamsSymbols.get(i));
        }
        lv_history.setAdapter(mAdapter);
        // With no history, the placeholder image replaces the list and the shared button is hidden
        // with its listener removed, so Clear All cannot be pressed when there is nothing to
        // delete.
        if (mAdapter != null && mAdapter.getCount() == 0) {
            no_dms.setVisibility(View.VISIBLE);
            lv_history.setVisibility(View.GONE);
            if (save != null) {
                save.setVisibility(View.INVISIBLE);
                save.setOnClickListener(null);
            }
        } else {
            no_dms.setVisibility(View.GONE);
            lv_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The database is closed first, so it still closes even if the following calls fail.
            dbHelperObj.closeDb();
            // save stays null when SHOW_SAVE was false, and the catch absorbs the exception thrown
            // in that case.
            save.setText("Clear All");
            save.setVisibility(View.INVISIBLE);
            save.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
