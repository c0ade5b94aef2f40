package com.valmero.dreammoods.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.valmero.dreammoods.ui.database.DBHelper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers shared by the tests: MainActivity as the launcher starts it, and the app's own database.
 */
public abstract class AppTestCase {

    protected MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Runs the drawer's slide to its end, as the frames of a screen would.
     */
    protected static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            drawer.computeScroll();
        }
        idle();
    }

    /**
     * The fragment shown in Home's content area.
     */
    protected static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.screen_change);
    }

    protected static DBHelper openDb() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), DBHelper.DATABASE_NAME);
        db.openDb();
        return db;
    }
}
