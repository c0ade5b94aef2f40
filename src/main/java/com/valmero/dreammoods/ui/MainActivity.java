package com.valmero.dreammoods.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.database.DBHelperOld;
import com.valmero.dreammoods.ui.fragment.ContactFragment;
import com.valmero.dreammoods.ui.fragment.CopyrightFragment;
import com.valmero.dreammoods.ui.fragment.DrawerFragment;
import com.valmero.dreammoods.ui.fragment.HomeFragment;
import com.valmero.dreammoods.ui.fragment.PasswordSettingFragment;
import com.valmero.dreammoods.ui.utils.AppPrefernces;
import com.valmero.dreammoods.ui.utils.AppUtils;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements DrawerFragment.FragmentDrawerListener {

    /**
     * Drawer items 1 to 4 select these bottom tabs of Home.
     */
    private static final int[] TABS = {R.id.search_tab, R.id.journal_tab, R.id.history_tab, R.id.browse_tab};

    /**
     * The toolbar's text button; each screen sets its text, visibility and click listener.
     */
    public TextView save;
    /**
     * reveal is handed to the drawer's setUp; back pops the newest back-stack transaction, such as
     * a screen opened into screen_change.
     */
    private ImageView reveal, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        save = (TextView) findViewById(R.id.save);
        reveal = (ImageView) findViewById(R.id.reveal_menu);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().popBackStack();
            }
        });

        DrawerFragment drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar, reveal);
        drawerFragment.setDrawerListener(this);

        // Creation runs before upgradeDatabase, so the import has a current database to write
        // into. An IOException is only logged and start-up goes on.
        try {
            new DBHelper(getApplicationContext(), DBHelper.DATABASE_NAME).createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        upgradeDatabase();

        // Only on a fresh start; after recreation the fragment manager restores screen_main
        // itself, and replacing it here would throw that state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.screen_main, HomeFragment.getInstance()).commit();
        }
    }

    /**
     * Carries the dreams of the previous version's database into the current one, once.
     */
    private void upgradeDatabase() {
        // A fresh install has no old file, so it never imports. The flag is written only after the
        // import returns, so an import that throws is tried again on the next start.
        if (AppPrefernces.getIsDatabaseUpdated(this) || !getDatabasePath(DBHelperOld.DATABASE_NAME).exists()) {
            return;
        }
        DBHelperOld dbOld = new DBHelperOld(getApplicationContext(), DBHelperOld.DATABASE_NAME);
        DBHelper dbHelperObj = new DBHelper(getApplicationContext(), DBHelper.DATABASE_NAME);
        // Both databases are opened before the import and closed after it, the new one first.
        dbOld.openDb();
        dbHelperObj.openDb();
        dbHelperObj.importOldDatabase(dbOld);
        dbHelperObj.closeDb();
        dbOld.closeDb();
        AppPrefernces.setIsDatabaseUpdated(this, true);
    }

    public void showReveal() {
        reveal.setVisibility(View.VISIBLE);
    }

    public void hideReveal() {
        reveal.setVisibility(View.GONE);
    }

    public void showBack() {
        back.setVisibility(View.VISIBLE);
    }

    public void hideBack() {
        back.setVisibility(View.GONE);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        FragmentManager manager = getSupportFragmentManager();
        // A symbol link may have replaced Home, and with it the bottom tabs and screen_change.
        if (position == 0 || findViewById(R.id.bottom_tabs) == null) {
            // The back stack is cleared first so screens stacked over the old Home are not left on
            // top of the new one.
            AppUtils.clearBackStack(manager);
            manager.beginTransaction().replace(R.id.screen_main, HomeFragment.getInstance()).commit();
            // Runs the replace now, so the bottom_tabs lookup below finds the new Home's tabs
            // instead of null.
            manager.executePendingTransactions();
        }
        if (position >= 1 && position <= 4) {
            // Cleared first, so a tab that is already checked opens its screen again.
            RadioGroup tabs = (RadioGroup) findViewById(R.id.bottom_tabs);
            tabs.clearCheck();
            // Position 1 checks search_tab, and position 4 checks browse_tab.
            tabs.check(TABS[position - 1]);
        } else if (position >= 5) {
            Fragment fragment = position == 5 ? PasswordSettingFragment.getInstance()
                    : position == 6 ? ContactFragment.getInstance() : CopyrightFragment.getInstance();
            manager.beginTransaction().replace(R.id.screen_change, fragment).addToBackStack(null).commit();
        }
    }
}
