/*
 * Lists the symbols the user has visited, grouped under date headings, from a local SQLite
 * database. onCreateView opens a fresh DBHelper and can turn MainActivity's shared save button
 * into a "Clear All" control. It then fills the list through setListView, which runs again after
 * every deletion. Row handlers tell headings from symbols by trying to parse the row text as a
 * MM/dd/yy date: headings are ignored, a tap on a symbol opens its detail screen, and a long press
 * offers deletion. onDestroy closes the database and hides the borrowed button again.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.adapter.HistoryAdapter;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    private ListView lv_history;
    private static Fragment fragment;
    private TextView copy_txt, save;
    private ArrayList<String> data, symbols;
    private DBHelper dbHelperObj;
    private Context context;

    private HistoryAdapter mAdapter;


    /**
     * The SHOW_SAVE flag travels in the arguments bundle so it survives recreation; onCreateView
     * reads it and requires the arguments to be present.
     */
    public static Fragment getInstance(boolean showSave) {
        if (fragment != null) {
            return fragment;
        }
        Fragment newFragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_SAVE", showSave);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_frag, container, false);
        // Closes any helper left from an earlier view of this same instance before opening a new
        // one, so only one connection is held at a time.
        if (dbHelperObj != null) {
            dbHelperObj.closeDb();
        }
        // The application context keeps the helper from holding on to the activity.
        dbHelperObj = new DBHelper(context.getApplicationContext(), "DreamMoods.sqlite4");
        dbHelperObj.openDb();
        lv_history = (ListView) view.findViewById(R.id.lv_history);
        if (getArguments().getBoolean("SHOW_SAVE")) {
            // The button belongs to MainActivity and other screens use it too, so its label,
            // visibility and listener are reset in setListView and onDestroy.
            save = ((MainActivity) context).save;
            save.setText("Clear All");
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete all records?");
                    // Not cancelable: the dialog closes only through Clear All or Cancel.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Clear All", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            boolean deleteStatus = dbHelperObj.deleteVisitHistory();
                            if (deleteStatus) {
                                // Rebuilding the list shows the cleared state, and an empty result
                                // also hides the button.
                                setListView();
                                Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog deleteHistory = builder.create();
                    deleteHistory.show();
                }
            });
        }
        setListView();

        lv_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Date rows are separators; only symbol rows (which fail to parse) can be deleted
                try {
                    new SimpleDateFormat("MM/dd/yy").parse(mAdapter.getItem(position));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The dialog is built inside the catch block, so it appears only when parsing
                    // failed, which means the row is a symbol. The handler returns true either
                    // way, which consumes the long press.
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
                    alertDialog.setMessage("Are you sure you want to delete this entry?");
                    alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position is captured when the dialog opens, and the adapter is
                            // rebuilt only after the delete, so it still points at the same row.
                            boolean deleted = dbHelperObj.deleteSelectedSavedSymbol(mAdapter.getItem(position), ConstantClass.VISITSYMBOL);
                            if (deleted) {
                                Toast.makeText(context, "Deleted", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "Unable to delete please try again", Toast.LENGTH_LONG).show();
                            }
                            try {
                                setListView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    alertDialog.show();
                }
                return true;
            }
        });

        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Same date test as the long press: a row that parses is a heading and a tap
                    // on it does nothing. Otherwise the symbol's detail screen replaces this one
                    // and goes on the back stack, so Back returns here.
                    new SimpleDateFormat("MM/dd/yy").parse(mAdapter.getItem(position));
                } catch (Exception e) {
                    ((MainActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.screen_change, SymbolDetailFragment.getInstance(mAdapter.getItem(position), true, false), "SymbolDetailFragment").addToBackStack("SymbolDetailFragment").commit();
                }

            }
        });
        return view;
    }

    /**
     * Rebuilds the adapter from scratch after VisitSymbol reloads History_dreamsSymbols and
     * History_SavedDate, which are read as parallel lists by index. A date heading is inserted
     * whenever a row's date differs from the previous row's; for example, dates [A, A, B] with
     * symbols [x, y, z] give rows A, x, y, B, z.
     */
    public void setListView() {
        dbHelperObj.VisitSymbol();
        data = new ArrayList<String>();
        symbols = new ArrayList<String>();
        mAdapter = new HistoryAdapter(context, data, symbols);
        for (int i = 0; i < dbHelperObj.History_dreamsSymbols.size(); i++) {
            boolean sameDate = false;
            try {
                // At i = 0, get(i - 1) throws and is caught, leaving sameDate false, so the first
                // row always gets a heading.
                if (dbHelperObj.History_SavedDate.get(i).equals(
                        dbHelperObj.History_SavedDate.get(i - 1))) {
                    sameDate = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!sameDate) {
                    mAdapter.addSeparatorItem(dbHelperObj.History_SavedDate
                            .get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each symbol is added both to the item list and to the symbol list that the adapter
            // was built with.
            mAdapter.addItem(dbHelperObj.History_dreamsSymbols.get(i));
            mAdapter.addItemSymbol(dbHelperObj.History_dreamsSymbols.get(i));

        }
        lv_history.setAdapter(mAdapter);
        // With no rows, the Clear All button is hidden and its listener removed, since there is
        // nothing to clear.
        if (mAdapter != null && mAdapter.getCount() == 0 && save != null) {
            save.setVisibility(View.INVISIBLE);
            save.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped in try because save stays null when the fragment was created without SHOW_SAVE.
        // The database is closed first, and the catch absorbs the failure on the null button.
        try {
            dbHelperObj.closeDb();
            save.setText("Clear All");
            save.setVisibility(View.INVISIBLE);
            save.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
