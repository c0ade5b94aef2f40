/*
 * Shows one dream text: either a symbol's interpretations or a user's own dream, with share, save
 * and symbol-linking actions. getInstance packs the symbol, a save flag and a manual flag into
 * arguments, and onCreateView reads them, opens DBHelper and loads the text. For non-manual views
 * it also records a visit row. The share icons route through onClick to Facebook, Twitter, email
 * or SMS, and both login flows report back through onActivityResult. The static save view and
 * mDay, mMonth and mYear are shared with the nested DatePickerFragment, which fills in the date
 * and then clicks save again.
 */
package com.valmero.dreammoods.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.utils.AppUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as the click listener for the four share icons, which onClick tells apart by view id.
 */
public class SymbolDetailFragment extends Fragment implements View.OnClickListener {

    private TextView top_text, copy_txt;
    /**
     * Last row loaded by onCreateView, reassigned on every view creation. Symbol rows hold
     * interpretations at indices 2 to 6, dream-table rows hold the text at index 3, and the link
     * task reads index 3 later from this same static list.
     */
    public static ArrayList<String> GetDreamDescription = new ArrayList<>();
    private ImageView fb_share, tw_share, mail_share, msg_share;

    private TextView link_symbols;
    private Context context;
    /**
     * Chooses the data source: false loads a symbol from the dictionary, true loads an entry from
     * the dream table and offers symbol linking.
     */
    private boolean isManual;
    private DBHelper dbHelperObj;
    /**
     * The five interpretation columns of a symbol row; they are also joined again, blank or not,
     * into the rows that record visits and saves.
     */
    private String INTERP1, INTERP2, INTERP3, INTERP4, INTERP5;
    /**
     * Text that the share methods send; onCreateView fills it in both branches.
     */
    private StringBuilder builder;
    /**
     * getInstance returns this instance instead of building a new one whenever it is non-null.
     */
    private static Fragment fragment;
    /**
     * Zero means no date has been picked yet. DatePickerFragment sets these three fields, with the
     * month zero-based as Calendar uses it, and the Save listener reads them.
     */
    private static int mDay = 0;
    private static int mMonth;
    private static int mYear;
    /**
     * Set in onPause so that the next onResume re-runs the linking by clicking link_symbols.
     */
    private boolean first;
    /**
     * Static because the static DatePickerFragment clicks it after a date is chosen; it points at
     * the activity's own save view.
     */
    private static TextView save;

    //===========Twitter
    private TwitterLoginButton twitter_login_button;
    boolean isTwitterLogin;
    //===========Facebook
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    boolean isFacebookLogin;


    /**
     * While fragment is null, each call builds a new instance whose arguments carry SYMBOL,
     * SHOW_SAVE and isManual. For example, link clicks call getInstance(symbol, false, false) to
     * open a dictionary entry with no Save button.
     */
    public static Fragment getInstance(String topText, boolean show, boolean isManual) {
        if (fragment == null) {
            SymbolDetailFragment newFragment = new SymbolDetailFragment();

            Bundle bundle = new Bundle();
            bundle.putString("SYMBOL", topText);
            bundle.putBoolean("SHOW_SAVE", show);
            bundle.putBoolean("isManual", isManual);
            newFragment.setArguments(bundle);
            return newFragment;
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, the database helper, dialogs and the casts to MainActivity.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.symbol_frag, container,
                false);

        // Reset on each new view, so the first Save press always opens the date picker rather than
        // reusing an earlier date.
        mDay = 0;

        isManual = getArguments().getBoolean("isManual");
        Log.w("DANGER", "isManual :: " + isManual);

        //==========Twitter========
        twitter_login_button = (TwitterLoginButton) view.findViewById(R.id.twitter_login_button);
        // After a login started from openTwitter succeeds, the active session is fetched and the
        // composer opens directly, finishing the share the user asked for.
        twitter_login_button
                .setCallback(new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> result) {
                        TwitterSession session = TwitterCore.getInstance()
                                .getSessionManager().getActiveSession();
                        if (session != null) {
                            launchTwitterComposer(session);
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        Log.d("TwitterKit", "Login with Twitter failure", exception);
                    }
                });
        //==========Twitter========

        //========Facebook=====
        loginButton = (LoginButton) view.findViewById(R.id.fb_login_button);
        // Login asks for publish permission; its onSuccess calls openFb, which now finds a token
        // and shows the share dialog.
        loginButton.setPublishPermissions("publish_actions");
        // This manager only delivers login results if onActivityResult forwards them to it.
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.w("DANGER", "onSuccess");
                        openFb();
                        Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Log.w("DANGER", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.w("DANGER", "onError" + error.getMessage());
                    }
                });
//========Facebook=====

        top_text = (TextView) view.findViewById(R.id.top_text);
        top_text.setText(getArguments().getString("SYMBOL"));

        copy_txt = (TextView) view.findViewById(R.id.copy_txt);
        fb_share = (ImageView) view.findViewById(R.id.fb_share);
        tw_share = (ImageView) view.findViewById(R.id.tw_share);
        mail_share = (ImageView) view.findViewById(R.id.mail_share);
        msg_share = (ImageView) view.findViewById(R.id.msg_share);
        // The view is a Button but is held as a TextView, which is enough for visibility,
        // listeners and performClick.
        link_symbols = (Button) view.findViewById(R.id.link_symbols);


        fb_share.setOnClickListener(this);
        tw_share.setOnClickListener(this);
        mail_share.setOnClickListener(this);
        msg_share.setOnClickListener(this);

        // making database context
        dbHelperObj = new DBHelper(context.getApplicationContext(), "DreamMoods.sqlite4");
        dbHelperObj.openDb();

        try {

            // Symbol lookup: columns 2 to 6 of the row are the interpretations; a row with fewer
            // fields throws here and lands in the catch below.
            if (isManual == false) {

                GetDreamDescription = dbHelperObj.GetDreamDescription(getArguments().getString("SYMBOL"));
                INTERP1 = GetDreamDescription.get(2);
                INTERP2 = GetDreamDescription.get(3);
                INTERP3 = GetDreamDescription.get(4);
                INTERP4 = GetDreamDescription.get(5);
                INTERP5 = GetDreamDescription.get(6);

                // Only non-blank parts are joined, each after a blank line. For example, INTERP1
                // "A", INTERP2 "  " and INTERP3 "B" give "A\n\nB". If INTERP1 is blank and INTERP2
                // is "X", the result starts with "\n\nX".
                builder = new StringBuilder();

                if (INTERP1 != null && !INTERP1.trim().isEmpty())
                    builder.append(INTERP1);

                if (INTERP2 != null && !INTERP2.trim().isEmpty())
                    builder.append("\n\n").append(INTERP2);

                if (INTERP3 != null && !INTERP3.trim().isEmpty())
                    builder.append("\n\n").append(INTERP3);

                if (INTERP4 != null && !INTERP4.trim().isEmpty())
                    builder.append("\n\n").append(INTERP4);

                if (INTERP5 != null && !INTERP5.trim().isEmpty())
                    builder.append("\n\n").append(INTERP5);

                copy_txt.setText(builder.toString());

            } else {

                // Dream-table lookup keyed by the title and the text-dream type; the text at index
                // 3 is both displayed and used for sharing, and the link button is shown.
                GetDreamDescription = dbHelperObj.GetDreamDescription_DreamTable(getArguments().getString("SYMBOL"), ConstantClass.TEXTDREAM);
                copy_txt.setText(GetDreamDescription.get(3));
                builder = new StringBuilder();
                builder.append(GetDreamDescription.get(3));
                link_symbols.setVisibility(View.VISIBLE);

                // Builds the linked text off the main thread, since it matches every known symbol
                // against the dream text.
                link_symbols.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        new AsyncTask<Void, Void, SpannableStringBuilder>() {

                            private ProgressDialog pd;

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();

                                // A non-cancelable progress dialog holds the screen until
                                // onPostExecute or onCancelled dismisses it.
                                pd = new ProgressDialog(context);
                                pd.setCancelable(false);
                                pd.setMessage("Please wait");
                                pd.show();
                            }

                            @Override
                            protected SpannableStringBuilder doInBackground(Void... params) {
                                // Joins every linkable symbol into one alternation of whole-word
                                // matches. For example, ["Cat", "Dog"] gives "(\bCat\b|\bDog\b)",
                                // so "Cat" in "Catalog" does not match.
                                List<String> dataFromDatabase = dbHelperObj.AllSymbol_Linkable();
                                String dataToBeLinked = GetDreamDescription.get(3);

                                StringBuilder builder = new StringBuilder();
                                builder.append("(");
                                int count = 0;

                                // one alternation of whole-word matches for every known symbol
                                for (String string : dataFromDatabase) {
                                    if (count == 0) {
                                        builder.append("\\b").append(string).append("\\b");
                                    } else {
                                        builder.append("|").append("\\b").append(string).append("\\b");
                                    }

                                    count++;
                                }

                                builder.append(")");

                                String regex = builder.toString();

                                Log.w("DANGER", "data >> " + dataFromDatabase.size());
                                // Case-insensitive, so "cat" in the text matches the symbol "Cat".
                                Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

                                Matcher regexMatcher = pattern.matcher(dataToBeLinked);

                                // Spans are applied to a copy of the dream text, so the plain text
                                // on screen stays as it is until onPostExecute swaps it.
                                SpannableStringBuilder linkedText = new SpannableStringBuilder(dataToBeLinked);

                                while (regexMatcher.find()) {

                                    // symbol keeps the matched text as written in the
                                    // description, case included. The click opens that symbol as
                                    // non-manual with no Save button and adds the step to the back
                                    // stack.
                                    final String symbol = regexMatcher.group();

                                    // The click replaces the screen_main container through the
                                    // activity's fragment manager, so context must be a
                                    // MainActivity.
                                    linkedText.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {

                                            ((MainActivity) context).getSupportFragmentManager().beginTransaction()
                                                    .replace(
                                                            R.id.screen_main,
                                                            getInstance(symbol, false, false),
                                                            "SymbolDetailFragment")
                                                    .addToBackStack(
                                                            "SymbolDetailFragment1")
                                                    .commit();
                                        }
                                    }, regexMatcher.start(), regexMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // The blue color marks the link, since the span below removes
                                    // the underline.
                                    linkedText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a9bff")), regexMatcher.start(), regexMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // This span's draw hook turns underlining off for the matched
                                    // range.
                                    linkedText.setSpan(new UnderlineSpan() {
                                        @Override
                                        public void updateDrawState(TextPaint tp) {
                                            tp.setUnderlineText(false);
                                        }
                                    }, regexMatcher.start(), regexMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    Log.w("DANGER", "" + regexMatcher.group());
                                }

                                return linkedText;
                            }

                            @Override
                            protected void onPostExecute(SpannableStringBuilder result) {
                                super.onPostExecute(result);

                                // The dialog is dismissed before the views are touched, so it
                                // closes even if the update below fails.
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                // LinkMovementMethod is needed for the clickable spans to receive
                                // taps. The link button is hidden because the text is now linked,
                                // and any exception during the update is swallowed.
                                try {

                                    copy_txt.setText(result);
                                    copy_txt.setMovementMethod(LinkMovementMethod.getInstance());
                                    link_symbols.setVisibility(View.GONE);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            protected void onCancelled(SpannableStringBuilder result) {
                                // A cancelled task only closes the progress dialog and leaves the
                                // text unlinked.
                                super.onCancelled(result);

                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        }.execute();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Each dictionary view is logged as a VISITSYMBOL row stamped with the current time.
            // The stored text joins all five interpretations with blank lines, blank ones
            // included, unlike the text shown.
            if (isManual == false) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                String SAVEDDATE = dateFormat.format(new Date());

                dbHelperObj.InsertRow(SAVEDDATE,
                        getArguments().getString("SYMBOL"),
                        INTERP1 + "\n\n" + INTERP2 + "\n\n" + INTERP3 + "\n\n" + INTERP4 + "\n\n" + INTERP5,
                        ConstantClass.VISITSYMBOL, getArguments().getString("SYMBOL"));

                // Asks the platform backup service to schedule a backup, since the database has
                // just changed.
                BackupManager manager = new BackupManager(context);
                manager.dataChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reuses the activity's save view; it is static so the date picker can click it, and
        // onDestroyView and onDestroy hide and reset it.
        if (getArguments().getBoolean("SHOW_SAVE")) {
            save = ((MainActivity) context).save;
            save.setText("Save");
            save.setVisibility(View.VISIBLE);

            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Two-step save: with mDay still 0 the picker opens, and onDateSet stores the
                    // date and clicks save again, which now takes the else branch and writes the
                    // row.
                    if (mDay == 0) {
                        showDatePickerDialog(view);
                    } else {

                        AppUtils.hideKeyBoard((MainActivity) context, save);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                        // Starts from the current time, so only the date changes and the stored
                        // time of day is when the save happened.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.DAY_OF_MONTH, mDay);
                        c.set(Calendar.MONTH, mMonth);
                        c.set(Calendar.YEAR, mYear);
                        String SAVEDDATE = dateFormat.format(c.getTime());

                        // Stored as a SAVESYMBOL row, so saved entries are told apart from visit
                        // rows by type.
                        dbHelperObj.InsertRow(SAVEDDATE,
                                getArguments().getString("SYMBOL"),
                                INTERP1 + "\n\n" + INTERP2 + "\n\n" + INTERP3 + "\n\n" + INTERP4 + "\n\n" + INTERP5,
                                ConstantClass.SAVESYMBOL, getArguments().getString("SYMBOL"));

                        Toast.makeText(context, getArguments().getString("SYMBOL") + " Saved", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Hides the shared save view and closes the database when the view goes away. Any
        // exception, such as save never having been set because no instance showed it, is ignored.
        super.onDestroyView();

        try {

            save.setVisibility(View.INVISIBLE);
            dbHelperObj.closeDb();

        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // After any pause, resuming clicks the link button again, re-running the linking task when
        // a listener is set (manual mode).
        if (first) {
            link_symbols.performClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        first = true;
    }

    @Override
    public void onDestroy() {
        // Clears the shared save view's text and listener so a later screen does not run this
        // fragment's save handler, then closes the helper.
        super.onDestroy();

        try {

            save.setText("");
            save.setOnClickListener(null);
            save.setVisibility(View.INVISIBLE);

            dbHelperObj.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each share icon to its method; other ids are ignored.
        switch (v.getId()) {
            case R.id.fb_share:
                openFb();
                break;
            case R.id.tw_share:
                openTwitter();
                break;

            case R.id.mail_share:
                emailShare();
                break;

            case R.id.msg_share:
                shareMessage();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both SDKs get every result, so the Facebook and Twitter login callbacks set up in
        // onCreateView can fire.
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
        twitter_login_button.onActivityResult(requestCode, resultCode, data);
    }


    //=================Twitter
    private void openTwitter() {
        // With a session, the tweet dialog opens at once. Without one, it starts login, and the
        // login button's success callback opens the dialog afterwards.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            launchTwitterComposer(session);
        } else {
            isTwitterLogin = true;
            twitter_login_button.performClick();
        }
    }
//=================Twitter


    //===============Facebook========
    private void openFb() {
        // With no token, it triggers login, whose onSuccess calls back here. With a token, it
        // shares a link titled with the symbol and described by the shown text. If the share
        // dialog cannot show link content, nothing happens.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            isFacebookLogin = true;
            loginButton.performClick();
        } else {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentTitle(getArguments().getString("SYMBOL"))
                        .setContentDescription(builder.toString())
                        .setContentUrl(Uri.parse("http://www.nightsymbols.example"))
                        .setImageUrl(Uri.parse("http://www.nightsymbols.example/images/appT.PNG"))
                        .build();
                ShareDialog.show(this, linkContent);
            }
        }
    }
//===============Facebook========


    private void launchTwitterComposer(final TwitterSession session) {
        // Shows the tweet text for confirmation and posts it when Ok is pressed; Cancel or
        // dismissing the dialog posts nothing.
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("Tweet");

        // The text is a fixed prefix, then the symbol, a dash and the shown text, cut to
        // AppUtils.MAX_TWEET characters. A message 10 characters over that limit loses its last 10
        // characters in both the preview and the post.
        final String msg = "From nightsymbols.example:\n"
                + getArguments().getString("SYMBOL") + "-" + builder.toString();

        if (msg.length() > AppUtils.MAX_TWEET) {
            builder1.setMessage(msg.substring(0, AppUtils.MAX_TWEET));
        } else {
            builder1.setMessage(msg);
        }
        builder1.setIcon(R.mipmap.ic_launcher);
        builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {

                TwitterApiClient twitterApiClient = TwitterCore
                        .getInstance().getApiClient(session);

                StatusesService statusesService = twitterApiClient
                        .getStatusesService();

                String tweetText;
                if (msg.length() > AppUtils.MAX_TWEET) {
                    tweetText = msg.substring(0, AppUtils.MAX_TWEET);
                } else {
                    tweetText = msg;
                }
                builder1.setMessage(tweetText);

                // Posts only the status text, with the optional update parameters left null; the
                // callback reports the outcome with a toast.
                statusesService.update(tweetText, null, null,
                        null, null, null, null, null, null,
                        new Callback<Tweet>() {

                            @Override
                            public void success(
                                    Result<Tweet> result) {
                                Toast.makeText(
                                        context, "Tweet Success",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void failure(
                                    TwitterException e) {
                                Toast.makeText(
                                        context, "Tweet Failed",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        builder1.setCancelable(true);

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    private void emailShare() {
        // Sends the text through any app that takes "text/html". Html.fromHtml parses the message
        // as HTML, so its plain newlines are treated as whitespace. Failures such as no app being
        // able to take it are printed and ignored.
        try {

            String msg = "From nightsymbols.example:\n"
                    + getArguments().getString("SYMBOL") + "-" + builder.toString();

            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/html");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Cool Symbols App...");
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml(msg));

            startActivity(Intent.createChooser(emailIntent,
                    "Other Sharing Options"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareMessage() {
        // Opens the messaging app with the text prefilled in the "sms_body" extra. The body is cut
        // to 140 characters, so a 200-character message keeps its first 140.
        try {

            String msg = "From nightsymbols.example:\n"
                    + getArguments().getString("SYMBOL") + "-" + builder.toString();

            String m;
            if (msg.length() > 140) {
                m = msg.substring(0, 140);
            } else {
                m = msg;
            }

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", m);
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the date picker through the activity's fragment manager; its result comes back only
     * through the static date fields and a click on save.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(((MainActivity) context)
                .getSupportFragmentManager(), "datePicker");
    }

    /**
     * Static nested so the framework can recreate it without an outer instance; that is also why
     * it talks to the outer fragment only through static fields.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * The picker opens on today's date, taken from the current Calendar.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month,
                    day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Day is at least 1, so after this mDay is nonzero, and the click below takes the save
            // branch that writes the row.
            mDay = day;
            mMonth = month;
            mYear = year;

            save.performClick();
        }
    }

}
