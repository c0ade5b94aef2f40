/*
 * A password gate screen. It inflates a layout with a password field and a submit control, and on
 * submit it compares the typed text with the string stored under ConstantClass.PASSWORD in the
 * "PREF" shared preferences. A match replaces the host activity's screen_change container with the
 * journal fragment, while an empty entry or a mismatch shows an OK-only dialog. The context saved
 * in onAttach is used for preferences and dialogs and is cast to MainActivity, so the fragment
 * must be hosted by MainActivity.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.utils.AppUtils;

public class PasswordFragment extends Fragment {
    private static Fragment fragment;
    private ImageView img_passwordlogin_submit;
    private EditText edt_passwordlogin_password;
    private EditText edt_passwordsettings_password, edt_passwordsettings_confirmpassword;
    private TextView tv_passwordsettings_password, tv_passwordsettings_confirmpassword, tv_passwordsettings_protectline;
    private Switch tgl_passwordsettings_enablepassword;
    private CardView set_view;
    private Button img_passwordsettings_set;

    private Context context;

    /**
     * Hands back the static fragment when it is non-null, otherwise a freshly constructed
     * PasswordFragment.
     */
    public static Fragment getInstance() {
        return fragment == null ? new PasswordFragment() : fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attach runs before onCreateView, so the click handler and showalert can rely on this
        // context.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_frag, container, false);
        // Must run before the listener is set, since it binds the two views the handler reads.
        initUI(view);


        img_passwordlogin_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is dismissed first so it does not cover the dialog or the next
                // screen.
                AppUtils.hideKeyBoard(((MainActivity) context), img_passwordlogin_submit);
                // An empty entry gets the same message as a wrong one.
                if (edt_passwordlogin_password.getText().toString().length() == 0) {

                    showalert(("Please enter the right password."));
                } else {
                    SharedPreferences Shp = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                    // Falls back to "" when nothing is stored; because empty input is rejected
                    // above, no entry can then match and the journal stays closed.
                    String PASSWORD = Shp.getString(ConstantClass.PASSWORD, "");
                    // String.equals makes this an exact, case-sensitive match, e.g. "Moon" does
                    // not open with "moon".
                    if (edt_passwordlogin_password.getText().toString().equals(PASSWORD)) {
                        ((MainActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.screen_change, JournalFragment.getInstance()).commit();
                    } else {
                        showalert("Please enter the right password.");
                    }
                }
            }
        });
        return view;
    }

    /**
     * The OK handler is empty; pressing the positive button still closes the dialog.
     */
    public void showalert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void initUI(View view) {
        edt_passwordlogin_password = view.findViewById(R.id.edt_passwordlogin_password);
        img_passwordlogin_submit = view.findViewById(R.id.img_passwordlogin_submit);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
