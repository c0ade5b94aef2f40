/*
 * A settings screen for turning password protection on or off and choosing the password, stored
 * under ConstantClass.PASSWORD in the "PREF" shared preferences. On creation a non-empty stored
 * value counts as enabled: the switch is checked, both fields are prefilled and the form is shown;
 * otherwise the switch is off and the form is hidden. The Set button validates the two fields and
 * commits the password. Turning the switch off writes "" to the same key, while turning it on only
 * reveals the form, so nothing is saved until Set is pressed.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;

public class PasswordSettingFragment extends Fragment {
    private static Fragment fragment;
    private EditText edt_passwordsettings_password, edt_passwordsettings_confirmpassword;
    private TextView tv_passwordsettings_password, tv_passwordsettings_confirmpassword, tv_passwordsettings_protectline;
    private Switch tgl_passwordsettings_enablepassword;
    private CardView set_view;
    private Button img_passwordsettings_set;

    private Context context;

    public static Fragment getInstance() {
        return fragment == null ? new PasswordSettingFragment() : fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_setting_frag, container, false);
        // Views must be bound before the branch below, which sets their state.
        initUI(view);
        SharedPreferences Shp = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        String PASSWORD = Shp.getString(ConstantClass.PASSWORD, "");

        // Since getString defaults to "", this effectively tests for a stored, non-empty password.
        if (!PASSWORD.equals("") && PASSWORD.length()!=0 && !PASSWORD.equals(null)) {
            // This runs before the change listener is attached further down, so restoring the
            // initial state neither clears the stored password nor re-runs the show logic.
            tgl_passwordsettings_enablepassword.setChecked(true);
            // Prefilling both fields with the same value means pressing Set without edits passes
            // every check and rewrites the same password.
            edt_passwordsettings_password.setText(PASSWORD);
            edt_passwordsettings_confirmpassword.setText(PASSWORD);
            edt_passwordsettings_password.setVisibility(View.VISIBLE);
            edt_passwordsettings_confirmpassword.setVisibility(View.VISIBLE);
            img_passwordsettings_set.setVisibility(View.VISIBLE);
            tv_passwordsettings_password.setVisibility(View.VISIBLE);
            tv_passwordsettings_confirmpassword.setVisibility(View.VISIBLE);
            set_view.setVisibility(View.VISIBLE);
        } else {
            tgl_passwordsettings_enablepassword.setChecked(false);
            // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
            // shift when the switch toggles.
            edt_passwordsettings_password.setVisibility(View.INVISIBLE);
            edt_passwordsettings_confirmpassword.setVisibility(View.INVISIBLE);
            img_passwordsettings_set.setVisibility(View.INVISIBLE);
            tv_passwordsettings_password.setVisibility(View.INVISIBLE);
            tv_passwordsettings_confirmpassword.setVisibility(View.INVISIBLE);
            set_view.setVisibility(View.INVISIBLE);

        }

        img_passwordsettings_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and only the first failure is reported, e.g. "abc" with an
                // empty confirmation gives "Confirm your password then Proceed".
                if (edt_passwordsettings_password.getText().toString().length()==0) {
                    showalert("Please enter Password");
                } else if (edt_passwordsettings_confirmpassword.getText().toString().length()==0) {
                    showalert("Confirm your password then Proceed");
                } else if (!edt_passwordsettings_password.getText().toString().equals(edt_passwordsettings_confirmpassword.getText().toString())) {
                    showalert("The two passwords do not match.Please re-enter.");
                } else {
                    SharedPreferences Shp = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = Shp.edit();
                    editor.putString(ConstantClass.PASSWORD, edt_passwordsettings_password.getText().toString());
                    // commit writes synchronously, so the new value is stored before the
                    // confirmation dialog appears and before any later read.
                    editor.commit();
                    showalert("your password has been set");
                }
            }
        });


        // Fires only on user changes after creation, because the initial setChecked happened
        // before this point.
        tgl_passwordsettings_enablepassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning protection on only reveals the form; whatever text the fields still hold
                // is kept until Set is pressed.
                if (isChecked) {
                    edt_passwordsettings_password.setVisibility(View.VISIBLE);
                    edt_passwordsettings_confirmpassword.setVisibility(View.VISIBLE);
                    img_passwordsettings_set.setVisibility(View.VISIBLE);
                    tv_passwordsettings_password.setVisibility(View.VISIBLE);
                    tv_passwordsettings_confirmpassword.setVisibility(View.VISIBLE);
                    set_view.setVisibility(View.VISIBLE);
                } else {
                    SharedPreferences Shp = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = Shp.edit();
                    // Writing "" is how the disabled state is stored; the non-empty test at
                    // creation then keeps the switch off next time.
                    editor.putString(ConstantClass.PASSWORD, "");
                    editor.commit();
                    edt_passwordsettings_password.setVisibility(View.INVISIBLE);
                    edt_passwordsettings_confirmpassword.setVisibility(View.INVISIBLE);
                    img_passwordsettings_set.setVisibility(View.INVISIBLE);
                    tv_passwordsettings_password.setVisibility(View.INVISIBLE);
                    tv_passwordsettings_confirmpassword.setVisibility(View.INVISIBLE);
                    set_view.setVisibility(View.INVISIBLE);

                }
            }
        });
        return view;
    }

    public void initUI(View view) {
        // Binds every view the lifecycle code and listeners touch; onCreateView uses them right
        // after this call.
        set_view = view.findViewById(R.id.set_view);
        tgl_passwordsettings_enablepassword = view.findViewById(R.id.tgl_passwordsettings_enablepassword);
        edt_passwordsettings_password = view.findViewById(R.id.edt_passwordsettings_password);
        edt_passwordsettings_confirmpassword = view.findViewById(R.id.edt_passwordsettings_confirmpassword);
        img_passwordsettings_set = view.findViewById(R.id.img_passwordsettings_set);
        tv_passwordsettings_protectline = view.findViewById(R.id.tv_passwordsettings_protectline);
        tv_passwordsettings_password = view.findViewById(R.id.tv_passwordsettings_password);
        tv_passwordsettings_confirmpassword = view.findViewById(R.id.tv_passwordsettings_confirmpassword);
    }

    /**
     * Same OK-only dialog pattern, with a title; the empty handler still lets OK dismiss it.
     */
    public void showalert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert Dialog");
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
