/*
 * Shows one saved text dream, loaded by the name passed in its arguments, and lets the user edit,
 * re-save, delete, re-date, share and symbol-link it. onCreateView wires everything: it opens the
 * database helper (closed again in onDestroyView), fills the read-only and edit layouts from the
 * shared GetDreamDescription list, and hooks the activity's Save button, the delete and date
 * controls and the four share icons. Sharing goes through openFb, openTwitter, emailShare and
 * shareMessage, which build their text from the entry name and the builder field. Facebook and
 * Twitter first click their login button when no session exists, and onActivityResult must forward
 * results so those login callbacks fire. Dates pass through static fields so the nested picker
 * dialog can update the displayed date.
 */
package com.valmero.dreammoods.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateDreamFragment extends Fragment implements View.OnClickListener {

  /**
   * Returned by getInstance when non-null; while it is null every call builds a fresh instance.
   */
  private static Fragment fragment = null;
  /**
   * Static and public, so the loaded row outlives view recreation and is read again by the link
   * task; as used below, index 1 holds the timestamp, 2 the title and 3 the dream text.
   */
  public static ArrayList<String> GetDreamDescription = new ArrayList<>();
  /**
   * Static so the static updateDisplay, called from the nested DatePickerFragment, can write to
   * it; it is reassigned on every onCreateView.
   */
  private static TextView date;
  boolean isTwitterLogin;
  boolean isFacebookLogin;
  private Button link_symbols1;
  private RelativeLayout edit_view, normal_view;
  private EditText copy_txt;
  private EditText edit_search;
  private ImageView edit1;
  private ImageView del1;
  private TextView copy_txt1;
  private TextView edit_search1;
  /**
   * Dream text used as the body of every share message; it stays empty for a manual entry, so
   * shares then carry only the name.
   */
  private StringBuilder builder = new StringBuilder();
  private String SYMBOLNAME;
  private TextView title_txt1;
  private TwitterLoginButton twitter_login_button;
  private CallbackManager callbackManager;
  private ImageView fb_share, tw_share, mail_share, msg_share;
  /**
   * Picker state; mMonth is zero-based like Calendar.MONTH, which is why updateDisplay adds one.
   */
  private static int mYear;
  private static int mMonth;
  private static int mDay;
  private static TextView date1;
  private DBHelper dbHelperObj;
  /**
   * Set once the link task finishes; it survives view recreation, so onCreateView can relink
   * automatically.
   */
  private boolean isLinked;
  private LoginButton loginButton;
  static String selected_Day;
  static String selected_Month;
  static int selected_Year;
  private TextView save;
  private Context context;

  /**
   * Stores the name under the SYMBOLNAME argument key that onCreateView and the share methods read
   * back; when the static field is set, that instance is returned with its existing arguments
   * unchanged.
   */
  public static Fragment getInstance(String SYMBOLNAME) {
    Fragment newFragment;
    if (fragment == null) {
      newFragment = new UpdateDreamFragment();
      Bundle bundle = new Bundle();
      bundle.putString("SYMBOLNAME", SYMBOLNAME);
      newFragment.setArguments(bundle);
    } else {
      newFragment = fragment;
    }
    return newFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept so listeners and tasks can reach the host; every cast below assumes the host is a
    // MainActivity.
    this.context = context;
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.update_dream_frag, container, false);
    title_txt1 = (TextView) rootView.findViewById(R.id.title_txt1);

    twitter_login_button = (TwitterLoginButton) rootView.findViewById(R.id.twitter_login_button);
    // After a login started by openTwitter succeeds, the composer opens with the now-active
    // session.
    twitter_login_button.setCallback(new Callback<TwitterSession>() {
      @Override
      public void success(Result<TwitterSession> result) {
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
          launchTwitterComposer(session);
        }
      }

      @Override
      public void failure(TwitterException e) {
        Log.d("TwitterKit", "Login with Twitter failure", e);
      }
    });

    loginButton = (LoginButton) rootView.findViewById(R.id.fb_login_button);
    // Publish permission is requested because openFb posts a share once logged in.
    loginButton.setPublishPermissions("publish_actions");
    callbackManager = CallbackManager.Factory.create();
    // Callback registration for FB
    loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

      @Override
      public void onSuccess(LoginResult loginResult) {
        Log.w("DANGER", "onSuccess");
        // openFb runs again, now finding an access token, so the share dialog follows the login.
        openFb();
        Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onCancel() {
        Log.w("DANGER", "onCancel");
      }

      @Override
      public void onError(FacebookException error) {
        Log.w("DANGER", "onError");
      }
    });


    /*Facebook/Twitter/Email/Message Share*/
    fb_share = (ImageView) rootView.findViewById(R.id.fb_share);
    tw_share = (ImageView) rootView.findViewById(R.id.tw_share);
    mail_share = (ImageView) rootView.findViewById(R.id.mail_share);
    msg_share = (ImageView) rootView.findViewById(R.id.msg_share);

    fb_share.setOnClickListener(this);
    tw_share.setOnClickListener(this);
    mail_share.setOnClickListener(this);
    msg_share.setOnClickListener(this);

    edit_search1 = (TextView) rootView.findViewById(R.id.edit_search1);

    copy_txt1 = (TextView) rootView.findViewById(R.id.copy_txt1);
    edit_view = (RelativeLayout) rootView.findViewById(R.id.edit_view);
    normal_view = (RelativeLayout) rootView.findViewById(R.id.normal_view);
    link_symbols1 = (Button) rootView.findViewById(R.id.link_symbols1);
    normal_view.setVisibility(View.VISIBLE);
    edit_view.setVisibility(View.GONE);

    del1 = (ImageView) rootView.findViewById(R.id.del1);
    edit1 = (ImageView) rootView.findViewById(R.id.edit1);

    // Opened per view creation and closed in onDestroyView, so database calls here must happen
    // while the view exists.
    dbHelperObj = new DBHelper(context.getApplicationContext(), "DreamMoods.sqlite4");
    dbHelperObj.openDb();

    edit_search = (EditText) rootView.findViewById(R.id.edit_search);
    copy_txt = (EditText) rootView.findViewById(R.id.copy_txt);
    date = (TextView) rootView.findViewById(R.id.date);
    date1 = (TextView) rootView.findViewById(R.id.top_text1);

    // Seeds the date fields with today; for a stored entry they are overwritten below with the
    // entry's own date.
    final Calendar c = new GregorianCalendar();
    mYear = c.get(Calendar.YEAR);
    mMonth = c.get(Calendar.MONTH);
    mDay = c.get(Calendar.DAY_OF_MONTH);
    /* show the current date */
    updateDisplay();
    try {
      SYMBOLNAME = getArguments().getString("SYMBOLNAME");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // For a manual journal entry nothing is loaded, the fields keep today's date and builder stays
    // empty.
    if (!SYMBOLNAME.equals("Journal_Manual_Entry")) {
      try {
        GetDreamDescription = dbHelperObj.GetDreamDescription_DreamTable(SYMBOLNAME, ConstantClass.TEXTDREAM);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The stored timestamp has the form MM-dd-yyyy HH:mm:ss, the same the save handler writes,
      // and reformatting drops the time; if parsing fails newString stays empty and both date
      // fields go blank.
      String newString = "";
      try {
        Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss")
            .parse(GetDreamDescription.get(1));
        newString = new SimpleDateFormat("MM-dd-yyyy")
            .format(date);
      } catch (Exception e) {
        e.printStackTrace();
      }

      date.setText(newString);
      date1.setText(newString);

      // Title and text fill both the read-only views and the edit fields, so the edit layout opens
      // prefilled.
      title_txt1.setText(GetDreamDescription.get(2));
      edit_search1.setText(GetDreamDescription.get(2));
      copy_txt1.setText(GetDreamDescription.get(3));
      edit_search.setText(GetDreamDescription.get(2));
      copy_txt.setText(GetDreamDescription.get(3));

      /*Symbol description */
      builder = new StringBuilder();
      builder.append(GetDreamDescription.get(3));
    }
    date.setOnClickListener(new View.OnClickListener() {

      @SuppressWarnings("deprecation")
      @Override
      public void onClick(View v) {
      }
    });

    // The Save button belongs to MainActivity, not this layout; its listener is replaced here and
    // it is hidden again in onDestroyView.
    save = ((MainActivity) context).save;
    save.setText("Save");

    // /////////////////EditOnCLick//////////////////////////////////////
    edit1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The edit and normal layouts are always toggled together, so only one of them is visible
        // at a time.
        edit_view.setVisibility(View.VISIBLE);
        normal_view.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
      }
    });

    // /////////////////SaveOnCLick//////////////////////////////////////
    save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.hideKeyBoard((MainActivity) context, save);
        // Both title and text must be non-empty; otherwise nothing is written and an alert
        // explains why.
        if ((copy_txt.getText().toString().length() != 0)
            && (edit_search.getText().toString().length() != 0)) {

          try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String SAVEDTIME = sdf.format(new Date());
            String SAVEDTEXT;

            // charAt(0) cannot throw here since the length test above ensures at least one
            // character.
            String firstChar = Character.toString(copy_txt.getText().toString()
                .charAt(0));

              // The text always gets a trailing space and gets a leading one only when it does not
              // already start with whitespace: "flying" is stored as " flying ", while " flying"
              // becomes " flying ".
              if (firstChar
                  .trim()
                  .length() == 0) {
                SAVEDTEXT = copy_txt.getText().toString() + " ";
              }
              else {
                SAVEDTEXT = " " + copy_txt.getText().toString() + " ";
              }

            // The timestamp joins the displayed MM-dd-yyyy date with the current HH:mm:ss,
            // matching the format parsed when an entry is loaded; the edited title is passed both
            // as the second and as the last argument.
            dbHelperObj.InsertRow(date.getText().toString() + " "
                    + SAVEDTIME, edit_search.getText().toString(), SAVEDTEXT,
                ConstantClass.TEXTDREAM,
                edit_search.getText().toString());

            ((MainActivity) context).getSupportFragmentManager().popBackStack();

            // popBackStack only queues the pop, so these layout resets still apply to this view.
            edit_view.setVisibility(View.GONE);
            normal_view.setVisibility(View.VISIBLE);

          } catch (Exception e) {
            e.printStackTrace();
            show_alert("Error in update symbol save symbol text dream \n" + e);
          }
        } else {
          show_alert("You Dream entry has not been saved." +
              "Please fill in all empty fields.");
        }
        // Runs whether or not the save succeeded.
        edit1.setVisibility(View.VISIBLE);
      }
    });

    // //////////////DeleteOnCLick///////////////////////
    del1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(
            context);

        alert.setMessage("Are you sure you want to delete this entry?");
        alert.setPositiveButton("Delete",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The entry is deleted by the title it was opened with together with the text-dream
                // type.
                boolean test = dbHelperObj.deleteSelectedSavedSymbol(SYMBOLNAME, ConstantClass.TEXTDREAM);

                // On success the screen is popped; on failure the user stays here and may retry.
                if (test) {
                  Toast.makeText(context, SYMBOLNAME + " deleted successfully",
                      Toast.LENGTH_SHORT).show();
                  ((MainActivity) context).getSupportFragmentManager().popBackStack();
                } else {
                  Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                }
              }
            });
        alert.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            });
        // Not cancelable, so only Delete or Cancel closes the dialog.
        alert.setCancelable(false);
        alert.create().show();
      }
    });

    // Replaces the empty listener set earlier; the picker it opens starts at today's date, not at
    // the date shown.
    date.setOnClickListener(new View.OnClickListener() {
      @SuppressWarnings("deprecation")
      public void onClick(View v) {
        showDatePickerDialog(v);
      }
    });

    /*OnClck of link symbol button to create link of all available symbol in Context */
    link_symbols1.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Linking runs off the main thread behind a non-cancelable progress dialog; only
        // onPostExecute touches the views.
        new AsyncTask<Void, Void, SpannableStringBuilder>() {
          private ProgressDialog pd;

          @Override
          protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setCancelable(false);
            pd.setMessage("Linking Key Dream Symbols");
            pd.show();
          }

          @Override
          protected SpannableStringBuilder doInBackground(Void... params) {
            // All linkable symbol names are joined into one alternation, so cat and dog give
            // (\bcat\b|\bdog\b); the word boundaries keep cat from matching inside catalog, and
            // CASE_INSENSITIVE lets Cat match.
            List<String> all = dbHelperObj.AllSymbol_Linkable();

            // Links the stored text of the loaded row, not unsaved edits in the edit field.
            String resultantString = GetDreamDescription.get(3);

            StringBuilder regexBuilder = new StringBuilder();

            regexBuilder.append("(");
            int counter = 0;
            for (String pattern : all) {
              if (counter == 0) {
                regexBuilder.append("\\b").append(pattern).append("\\b");
              } else {
                regexBuilder.append("|").append("\\b").append(pattern).append("\\b");
              }
              counter++;
            }
            regexBuilder.append(")");

            Pattern pattern = Pattern.compile(regexBuilder.toString(), Pattern.CASE_INSENSITIVE);
            Matcher regexMatcher = pattern.matcher(resultantString);

            SpannableStringBuilder linkedText = new SpannableStringBuilder(resultantString);

            while (regexMatcher.find()) {

              // Captured as final so each span opens the detail screen for its own matched word,
              // spelled as found in the text.
              final String symbol = regexMatcher.group();

              ClickableSpan clickableSpan = new ClickableSpan() {

                // Replaces the content area with the symbol's detail screen and adds it to the
                // back stack, so Back returns here and this view is rebuilt.
                @Override
                public void onClick(View textView) {
                  ((MainActivity) context).getSupportFragmentManager()
                      .beginTransaction()
                      .replace(R.id.screen_change, SymbolDetailFragment.getInstance(symbol, false, false),
                          "SymbolDetailFragment")
                      .addToBackStack("SymbolDetailFragment1")
                      .commit();
                }
              };
              linkedText.setSpan(clickableSpan, regexMatcher.start(),
                  regexMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

              // A color span and an underline span whose draw state disables underlining cover the
              // same range as the clickable span, so matches show in a fixed color without an
              // underline.
              linkedText.setSpan(
                  new ForegroundColorSpan(Color.parseColor("#1a9bff")),
                  regexMatcher.start(), regexMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              linkedText.setSpan(new UnderlineSpan() {
                public void updateDrawState(TextPaint tp) {
                  tp.setUnderlineText(false);
                }
              }, regexMatcher.start(), regexMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return linkedText;
          }

          @Override
          protected void onPostExecute(final SpannableStringBuilder result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
              pd.dismiss();
            }
            try {
              // LinkMovementMethod is what makes the clickable spans respond to taps; hiding the
              // button keeps linking to one run per view.
              copy_txt1.setText(result);
              copy_txt1.setMovementMethod(LinkMovementMethod.getInstance());
              link_symbols1.setVisibility(View.GONE);
              isLinked = true;
            } catch (Exception e) {

            }

          }

          @Override
          protected void onCancelled(SpannableStringBuilder result) {
            super.onCancelled(result);
            if (pd != null && pd.isShowing()) {
              pd.dismiss();
            }
          }
        }.execute();
      }

    });

    // When the view is rebuilt after linking, such as on return from a symbol detail screen, the
    // link task reruns through performClick, which invokes the listener even though the button is
    // gone.
    if (isLinked) {
      link_symbols1.setVisibility(View.GONE);
      link_symbols1.performClick();
    }
    return rootView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both login flows deliver their results here; without forwarding, the login callbacks
    // registered in onCreateView never fire.
    callbackManager.onActivityResult(requestCode, resultCode, data);
    twitter_login_button.onActivityResult(requestCode, resultCode, data);
  }

  public void show_alert(String message) {
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
    // The message is parsed as HTML, so tags in it render as markup.
    builder.setMessage(Html.fromHtml(message));
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog,
                          int which) {
      }
    });
    builder.setCancelable(false);
    builder.create().show();
  }

  private static void updateDisplay() {
    // Zero-pads day and month to two digits: day 5 becomes 05, month index 0 becomes 01 and index
    // 11 becomes 12.
    if (mDay >= 1 && mDay <= 9) {
      selected_Day = "0".concat(Integer.toString(mDay));
    } else {
      selected_Day = Integer.toString(mDay);
    }

    if ((mMonth + 1) >= 1 && (mMonth + 1) <= 9) {
      selected_Month = "0".concat(Integer.toString((mMonth + 1)));
    } else {
      selected_Month = Integer.toString(mMonth + 1);
    }

    selected_Year = mYear;

    // Writes MM-dd-yyyy into both date views, the same layout the save handler puts in front of
    // the time.
    date.setText(new StringBuilder().append(selected_Month)
        .append("-").append(selected_Day).append("-").append(mYear));
    date1.setText(new StringBuilder().append(selected_Month)
        .append("-").append(selected_Day).append("-").append(mYear));
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    try {
      // Pairs with openDb in onCreateView; errors are swallowed so view teardown always completes.
      dbHelperObj.closeDb();
      save.setVisibility(View.INVISIBLE);
    } catch (Exception E) {

    }
  }

  @Override
  public void onClick(View view) {
    // Dispatches taps from the four share icons registered in onCreateView; other ids fall through
    // unhandled.
    switch (view.getId()) {
      case R.id.fb_share:
        openFb();
        break;
      case R.id.tw_share:
        openTwitter();
        break;
      case R.id.mail_share:
        /*Email sharing*/
        emailShare();
        break;
      case R.id.msg_share:
        /*Message Share*/
        shareMessage();
        break;
    }
  }

  private void openFb() {
    // Without a token the login button is clicked programmatically; its onSuccess calls back here,
    // and that second pass shows the share dialog. If the dialog cannot show link content, nothing
    // happens.
    AccessToken token = AccessToken.getCurrentAccessToken();
    if (token == null) {
      // "Not logged in FB"
      isFacebookLogin = true;
      loginButton.performClick();
    } else {
      // "Logged in FB"
      if (ShareDialog.canShow(ShareLinkContent.class)) {
        // The title comes from the fragment arguments and the description from builder.
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
            .setContentTitle(
                getArguments().getString("SYMBOLNAME"))
            .setContentDescription(builder.toString())
            .setContentUrl(
                Uri.parse("http://www.sleepjournal.example"))
            .setImageUrl(
                Uri.parse("http://www.sleepjournal.example/images/appT.PNG")).build();
        ShareDialog.show(this, linkContent);
      }
    }
  }

  private void openTwitter() {
    // Without an active session the login button is clicked; its success callback then opens the
    // composer.
    final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
    if (session != null) {
      launchTwitterComposer(session);
    } else {
      // "Not logged in Twitter"
      isTwitterLogin = true;
      twitter_login_button.performClick();
    }
  }

  private void emailShare() {
    try {
      // The message is the name, a dash, then the dream text; the chooser lets the user pick any
      // app that handles the send action.
      String msg = "From sleepjournal.example:\n" + getArguments().getString("SYMBOLNAME") + "-" + builder.toString();
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setType("text/html");
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Cool DreamMoods App...");
      emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg));
      startActivity(Intent.createChooser(emailIntent, "Other Sharing Options"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void shareMessage() {
    try {
      String msg = "From sleepjournal.example:\n" + getArguments().getString("SYMBOLNAME") + "-" + builder.toString();
      // Trimmed to at most 130 characters, so a 200-character message keeps only its first 130.
      String m = msg.length() > 130 ? msg.substring(0, 130) : msg;
      Intent sendIntent = new Intent(Intent.ACTION_VIEW);
      sendIntent.putExtra("sms_body", m);
      sendIntent.setType("vnd.android-dir/mms-sms");
      startActivity(sendIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showDatePickerDialog(View v) {
    DialogFragment newFragment = new DatePickerFragment();
    // Shown through the activity's fragment manager; the picker writes back through the static
    // date fields.
    newFragment.show(((MainActivity) context).getSupportFragmentManager(), "datePicker");
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void launchTwitterComposer(final TwitterSession session) {
    // Shows the tweet text for confirmation; only Ok posts it, and dismissing the dialog posts
    // nothing.
    final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
    builder1.setTitle("Tweet");
    final String msg = "From sleepjournal.example:\n" + getArguments().getString("SYMBOLNAME") + "-" + builder.toString();
    // Cut to AppUtils.MAX_TWEET characters so the status never exceeds that limit.
    final String m = msg.length() > AppUtils.MAX_TWEET ? msg.substring(0, AppUtils.MAX_TWEET) : msg;
    builder1.setMessage(m);
    builder1.setIcon(R.mipmap.ic_launcher);
    builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient(session);
        StatusesService statusesService = twitterApiClient.getStatusesService();
        builder1.setMessage(m);
        // Only the text is sent, with every optional argument null; the outcome is reported by
        // toast.
        statusesService.update(m, null, null, null, null, null, null, null, null, new Callback<Tweet>() {
          @Override
          public void success(Result<Tweet> result) {
            Toast.makeText(context, "Tweet Success", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void failure(TwitterException e) {
            Toast.makeText(context, "Tweet Failed", Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
    builder1.setCancelable(true);
    builder1.create().show();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * A static nested class, so it reaches the fragment only through the static date fields and
   * updateDisplay.
   */
  public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public Dialog onCreateDialog(Bundle savedInstanceState) {
      final Calendar c = Calendar.getInstance();
      int year = c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH);
      int day = c.get(Calendar.DAY_OF_MONTH);
      // Opens at today's date each time.
      return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * The month arrives zero-based, matching mMonth; updateDisplay then rewrites both date views,
     * and a later save uses the chosen date.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
      mDay = day;
      mMonth = month;
      mYear = year;

      updateDisplay();

    }
  }
}
