/*
 * Search tab: while the user types, it lists the symbols matching the text; a click opens that
 * symbol's detail screen in screen_change on the back stack. The fragment opens its own DBHelper
 * in onCreateView and closes it in onDestroyView, so searches only run while the view exists.
 * mItems always holds the list the current adapter shows, which lets the click handler index into
 * it by position.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.DBHelper;

import java.util.ArrayList;

public class SearchFragment extends Fragment {

    private static Fragment fragment;
    private Context context;
    private DBHelper dbHelperObj;
    private EditText edit_search;
    private ListView lv_search;
    /**
     * Replaced, not changed in place, on each search, so it matches the adapter's items.
     */
    private ArrayList<String> mItems = new ArrayList<String>();

    public static Fragment getInstance() {
        return (fragment == null) ? new SearchFragment() : fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_frag, container, false);
        dbHelperObj = new DBHelper(context.getApplicationContext(), DBHelper.DATABASE_NAME);
        dbHelperObj.openDb();
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        lv_search = (ListView) view.findViewById(R.id.lv_search);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting back to an empty field, reruns the search once.
                setListView(s.toString());
            }
        });

        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.screen_change, SymbolDetailFragment.getInstance(mItems.get(position), true, false),
                                "SymbolDetailFragment")
                        .addToBackStack("SymbolDetailFragment")
                        .commit();
            }
        });
        return view;
    }

    /**
     * Lists the symbols that start with the typed text; an empty field lists none.
     */
    private void setListView(String text) {
        // Empty text skips the query and clears the list.
        mItems = text.length() == 0 ? new ArrayList<String>() : dbHelperObj.GetDreamSymbol(text);
        // A new adapter over the new list, so click positions index into the same list mItems
        // refers to.
        lv_search.setAdapter(new ArrayAdapter<String>(context, R.layout.item_browse, R.id.text, mItems));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // An exception on close is only logged.
            dbHelperObj.closeDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
