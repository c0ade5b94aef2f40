/*
 * Hosts the main screen's bottom tab bar and swaps the matching content screen into
 * R.id.screen_change whenever the checked tab changes. Each switch clears the back stack first.
 * The fragment also listens for back stack changes to tell MainActivity whether to show its back
 * control. The journal tab opens a password screen instead of the journal when a password is
 * stored, and only the search tab shows MainActivity's reveal control.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.utils.AppUtils;

public class HomeFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {

    private Context context;
    private RadioGroup bottom_tabs;
    private RadioButton search_tab, journal_tab, history_tab, browse_tab;
    private FragmentManager manager;
    private static Fragment fragment;

    public static Fragment getInstance() {
        return (fragment == null) ? new HomeFragment() : fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frag, container, false);
        setUpView(view);
        // Clicking the search tab checks it, which fires the change listener and loads the search
        // screen as the first content.
        search_tab.performClick();
        return view;
    }

    private void setUpView(View view) {
        manager = ((MainActivity) context).getSupportFragmentManager();
        // Removing the listener before adding it keeps a single registration when this instance's
        // view is created again.
        manager.removeOnBackStackChangedListener(this);
        manager.addOnBackStackChangedListener(this);
        bottom_tabs = (RadioGroup) view.findViewById(R.id.bottom_tabs);
        search_tab = (RadioButton) view.findViewById(R.id.search_tab);
        journal_tab = (RadioButton) view.findViewById(R.id.journal_tab);
        history_tab = (RadioButton) view.findViewById(R.id.history_tab);
        browse_tab = (RadioButton) view.findViewById(R.id.browse_tab);

        bottom_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.search_tab:
                        displayView(0);
                        break;
                    case R.id.journal_tab:
                        displayView(1);
                        break;
                    case R.id.history_tab:
                        displayView(2);
                        break;
                    case R.id.browse_tab:
                        displayView(3);
                        break;
                }
            }
        });

    }

    /**
     * Maps a tab index to a screen: 0 search, 1 journal or password, 2 history with its Clear All
     * button enabled, 3 browse. The replace is not added to the back stack, so switching tabs
     * never builds Back history.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                AppUtils.clearBackStack(manager);
                fragment = SearchFragment.getInstance();
                ((MainActivity) context).showReveal();
                break;
            case 1:
                AppUtils.clearBackStack(manager);
                // The password is read from the "PREF" preferences with an empty default, so an
                // unset password counts as none and the journal opens directly.
                SharedPreferences Shp = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                String PASSWORD = Shp.getString(ConstantClass.PASSWORD, "");
                if (PASSWORD.equals("") || PASSWORD.length() == 0 || PASSWORD.equals(null)) {
                    fragment = JournalFragment.getInstance();
                } else {
                    fragment = PasswordFragment.getInstance();
                }
                ((MainActivity) context).hideReveal();
                break;
            case 2:
                AppUtils.clearBackStack(manager);
                fragment = HistoryFragment.getInstance(true);
                ((MainActivity) context).hideReveal();
                break;
            case 3:
                AppUtils.clearBackStack(manager);
                fragment = BrowseFragment.getInstance();
                ((MainActivity) context).hideReveal();
                break;
        }

        if (fragment != null) {
            manager.beginTransaction().replace(R.id.screen_change, fragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the fragment manager no longer calls back into this destroyed fragment.
        manager.removeOnBackStackChangedListener(this);
    }

    @Override
    public void onBackStackChanged() {
        // Any entry pushed on top of a tab screen, such as a symbol detail, shows the back
        // control; an empty stack hides it.
        if (manager.getBackStackEntryCount() > 0) {
            ((MainActivity) context).showBack();
        } else {
            ((MainActivity) context).hideBack();
        }
    }
}
