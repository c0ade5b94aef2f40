/*
 * Runs the navigation drawer: it binds the menu rows of its layout, and the host later calls setUp
 * to wire the DrawerLayout, toolbar and a reveal button to an ActionBarDrawerToggle. Taps on the
 * header or the reveal button toggle the drawer. Taps on a menu row pass a fixed position to the
 * registered FragmentDrawerListener and then close the drawer. Opening through openClose also
 * sends a local "DRAWER_OPEN" broadcast so other components can react. setUp needs the fragment
 * attached to its activity, and row taps only act once a listener is set.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.utils.AppUtils;

public class DrawerFragment extends Fragment implements View.OnClickListener {

    private static String TAG = DrawerFragment.class.getSimpleName();
    private ImageView header;
    private ImageView reveal;
    private View containerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8, tab9;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callback the host implements to switch screens; position is the fixed index that onClick
     * assigns to each row, not the row's order in the layout.
     */
    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Stays null until setDrawerListener is called; while it is null, row taps are ignored and the
     * drawer stays open.
     */
    private FragmentDrawerListener drawerListener;

    public DrawerFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_fragment, container, false);
        header = (ImageView) view.findViewById(R.id.header);
        tab1 = (RelativeLayout) view.findViewById(R.id.tab1);
        tab3 = (RelativeLayout) view.findViewById(R.id.tab3);
        tab4 = (RelativeLayout) view.findViewById(R.id.tab4);
        tab5 = (RelativeLayout) view.findViewById(R.id.tab5);
        tab6 = (RelativeLayout) view.findViewById(R.id.tab6);
        tab7 = (RelativeLayout) view.findViewById(R.id.tab7);
        tab8 = (RelativeLayout) view.findViewById(R.id.tab8);
        tab9 = (RelativeLayout) view.findViewById(R.id.tab9);

        header.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        tab6.setOnClickListener(this);
        tab7.setOnClickListener(this);
        tab8.setOnClickListener(this);
        tab9.setOnClickListener(this);

        return view;
    }

    /**
     * Must be called after the activity's layout exists, since fragmentId is looked up through
     * getActivity(). The toggle's own indicator is disabled below, so the reveal view is what
     * opens the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar, ImageView reveal) {
        this.reveal = reveal;
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Forces the activity to rebuild its options menu after each open and after each
                // close.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer slides: offset 0 (closed) gives alpha 1, offset
                // 0.5 gives 0.75, and fully open (1) gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        this.reveal.setOnClickListener(this);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the DrawerLayout has been laid out and its open
        // state restored, which keeps the toggle in step with the drawer.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header:
                // Hides the soft keyboard before toggling; the cast requires the host context to
                // be MainActivity.
                AppUtils.hideKeyBoard((MainActivity) mContext, view);
                openClose();
                break;
            // Row-to-position map: tab9→0, tab1→1, tab3→2, tab4→3, tab5→4, tab6→5, tab7→6, tab8→7.
            // tab8 and tab7 appear in reverse order below but still map by these values.
            case R.id.tab9:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 0);
                    closeDrawer();
                }
                break;
            case R.id.tab1:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 1);
                    closeDrawer();
                }
                break;
            case R.id.tab3:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 2);
                    closeDrawer();
                }
                break;
            case R.id.tab4:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 3);
                    closeDrawer();
                }
                break;
            case R.id.tab5:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 4);
                    closeDrawer();
                }
                break;
            case R.id.tab6:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 5);
                    closeDrawer();
                }
                break;
            case R.id.tab8:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 7);
                    closeDrawer();
                }
                break;
            case R.id.tab7:
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, 6);
                    closeDrawer();
                }
                break;
            case R.id.reveal_menu:
                AppUtils.hideKeyBoard((MainActivity) mContext, view);
                openClose();
                break;
        }
    }

    /**
     * Closes the drawer when it is open, otherwise opens it and broadcasts "DRAWER_OPEN" through
     * LocalBroadcastManager. The broadcast therefore fires only when the header or reveal button
     * opens the drawer.
     */
    private void openClose() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("DRAWER_OPEN"));
        }
    }

    /**
     * Only closes a drawer that is open; a row tap while the drawer is already closed leaves it as
     * is.
     */
    private void closeDrawer() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
