/*
 * Shows the contact screen, whose fixed message ends in a blue, tappable address that opens an
 * email chooser with a preset subject. All the work happens in onCreateView. The link's handler
 * calls the fragment's own startActivity, so the fragment must still be attached when the link is
 * tapped.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmero.dreammoods.ui.R;

public class ContactFragment extends Fragment {

    private TextView copy_txt;
    private static Fragment fragment;
    private Context context;

    public static Fragment getInstance() {
        return (fragment == null) ? new ContactFragment() : fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_frag, container, false);

        copy_txt = (TextView) view.findViewById(R.id.copy_txt);

        // The span bounds come from indexOf("\n\n"), so the message must keep a blank line right
        // before the address. Without it indexOf returns -1 and setSpan throws.
        String myString = "We appreciate your comments,\nfeedback or suggestions.\nPlease send them to\n\nfeedback@mail.example";
        SpannableString ss = new SpannableString(myString);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject is
                // preset and the body is left empty.
                Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));
                Email.putExtra(Intent.EXTRA_SUBJECT,
                        "Dream Moods App Comments/Suggestions");
                Email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(Email, "Send email..."));
            }
        };
        // Both spans run from the blank line to the end of the text, so only the address and the
        // line breaks before it are coloured and clickable.
        ss.setSpan(clickableSpan, myString.indexOf("\n\n"), myString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1a9bff")), myString.indexOf("\n\n"), myString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        copy_txt.setText(ss);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the text would be
        // coloured but tapping it would do nothing.
        copy_txt.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
