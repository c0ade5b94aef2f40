/*
 * Records, lists, plays and deletes spoken dream entries. The audio files go in a
 * DreamMoods/VoiceDreams folder on external storage, and their rows are kept through DBHelper.
 * onCreateView opens the database, fills the list through the inner adapter, and attaches click
 * handlers to the record and play buttons, the list rows and the host activity's save button. The
 * handlers share the static selectedVoiceListItem string (the chosen row as text) and the
 * recording and filePlay flags, which keep record and play apart. After each insert or delete the
 * helper is queried again and a new adapter is set; onDestroyView ends any running recording or
 * playback by replaying its button click.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Fragment holding the voice journal screen; it needs a MainActivity host because onCreateView
 * casts the attached context to reach that activity's save field.
 */
public class RecordDreamFragment extends Fragment {

    //region ---> Variables <---
    private File voiceDir;  //Directory where the voice recordings are saved
    /**
     * Checked by getInstance: a non-null value is returned as is, otherwise a new fragment is
     * built.
     */
    private static Fragment fragment;
    public static ArrayList<String> GetDreamDescription = new ArrayList<>();
    private MediaRecorder recorder;  //MediaRecorder object used to record audio
    private MediaPlayer mediaPlayer;  //MediaPlayer object used to play audio
    private ImageView img_journalmanualvoiceentry_record, img_journalmanualvoiceentry_play;
    private Chronometer btn_journalmanualvoiceentry_time;
    /**
     * True while a MediaPlayer is playing a chosen entry; the play button reads it to decide
     * between starting and stopping.
     */
    private boolean filePlay = false;
    /**
     * True from the moment a recording starts until the record button is pressed again; the same
     * button reads it to decide between starting and stopping.
     */
    private boolean recording = false;
    private ListView lv_journalmanualvoiceentry_sounds;
    private DBHelper dbHelperObj = null;
    private Context context;
    private TextView copy_txt;
    private ArrayList<String> displayName;
    /**
     * Time stamp taken when a recording starts and written to the database when it stops, so a row
     * records the start time, not the stop time.
     */
    private String SAVEDDATE = "";
    private TextView save;
    /**
     * Random UUID string for the recording in progress; it is both the audio file name (plus
     * ".ogg") and the key stored in the row.
     */
    private String filename = "";
    /**
     * Selected list position as a decimal string, for example "2" for the third row, or "" when
     * nothing is selected. Play and delete parse it back to an int to index the helper's UUID
     * list.
     */
    static String selectedVoiceListItem;

    //endregion

    public static Fragment getInstance(boolean flag) {
        // A new fragment carries the flag in its arguments under the key "FLAG".
        if (fragment == null) {
            Fragment newFragment = new RecordDreamFragment();
            Bundle args = new Bundle();
            args.putBoolean("FLAG", flag);
            newFragment.setArguments(args);
            return newFragment;
        }
        return fragment;
    }

    /**
     * Keeps the context for onCreateView and the handlers, which use it for the database helper,
     * adapters, dialogs and toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the screen and wires every handler; it runs after onAttach, so context is already set
     * when the database helper is created.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View journalManualEntry_Voice = inflater.inflate(R.layout.record_dream_frag, container,
                false);

        // Each new view starts with no row selected, so Play shows the "select an item" toast
        // until a row is tapped.
        selectedVoiceListItem = "";
        lv_journalmanualvoiceentry_sounds = (ListView) journalManualEntry_Voice
                .findViewById(R.id.lv_journalmanualvoiceentry_sounds);
        img_journalmanualvoiceentry_record = (ImageView) journalManualEntry_Voice
                .findViewById(R.id.img_journalmanualvoiceentry_record);
        img_journalmanualvoiceentry_play = (ImageView) journalManualEntry_Voice
                .findViewById(R.id.img_journalmanualvoiceentry_play);
        btn_journalmanualvoiceentry_time = (Chronometer) journalManualEntry_Voice
                .findViewById(R.id.btn_journalmanualvoiceentry_time);

        try {
            // Same folder the recorder writes into, so playback can rebuild a file's path from its
            // UUID alone; a failure here is only logged.
            voiceDir = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "DreamMoods/VoiceDreams/");
            voiceDir.mkdirs();
        } catch (Exception e1) {

            e1.printStackTrace();
        }
        // The helper is opened once here and shared by the adapter and all handlers; onDestroyView
        // and onDestroy close it.
        dbHelperObj = new DBHelper(context.getApplicationContext(), "DreamMoods.sqlite4");
        dbHelperObj.openDb();
        // Labels shown in the list; the adapter prefers these and falls back to the helper's
        // Journal_ManualVoiceEntry_DreamSymbol entry at the same position.
        displayName = dbHelperObj.getVoiceDream();
        // Single choice mode highlights only one row, matching the single selectedVoiceListItem
        // value.
        lv_journalmanualvoiceentry_sounds.setAdapter(new EfficientAdapter(context));
        lv_journalmanualvoiceentry_sounds.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_journalmanualvoiceentry_sounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Storing the position turns, for example, a tap on the first row into "0", which
                // Play later parses to fetch that row's UUID.
                selectedVoiceListItem = Integer.toString(position);
                // The return value is not kept here; the new adapter reads the helper's public
                // lists directly.
                dbHelperObj.getVoiceDream();
                lv_journalmanualvoiceentry_sounds.setAdapter(new EfficientAdapter(context));
                lv_journalmanualvoiceentry_sounds.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
        });

        lv_journalmanualvoiceentry_sounds
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        // The long-pressed row becomes the selection so the Delete button's
                        // handler can find its UUID even if another row was tapped before.
                        selectedVoiceListItem = Integer.toString(i);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Are you sure you want to delete this entry?");
                        // The dialog can only be left with Delete or Cancel, so the stored
                        // selection is still the long-pressed row when Delete runs.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Delete",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Removes the row whose UUID sits at the selected
                                        // position, passing the audio-dream type constant so only
                                        // that kind of entry is matched.
                                        boolean deleted = dbHelperObj.deleteSelectedSavedSymbol(
                                                dbHelperObj.Journal_ManualVoiceEntry_UUID.get(Integer
                                                        .parseInt(selectedVoiceListItem)),ConstantClass.AUDIODREAM);
                                        if(deleted){
                                            Toast.makeText(context,"Deleted",Toast.LENGTH_LONG).show();
                                        }
                                        else{
                                            Toast.makeText(context,"Unable to delete please try again",Toast.LENGTH_LONG).show();
                                        }
                                        // Queries again and clears the selection so the list and
                                        // selectedVoiceListItem both drop the removed row.
                                        dbHelperObj.getVoiceDream();
                                        selectedVoiceListItem = "";
                                        lv_journalmanualvoiceentry_sounds.setAdapter(new EfficientAdapter(context));
                                        lv_journalmanualvoiceentry_sounds.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                    }
                                }).setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // Returning true consumes the long press, so the ordinary item click does
                        // not also fire.
                        return true;
                    }
                });
        img_journalmanualvoiceentry_play
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Works only when external storage is mounted for writing; otherwise only
                        // the storage toast is shown.
                        if (isSdPresent()) {
                            if (!filePlay) {
                                try {
                                    // Parsing selectedVoiceListItem throws when it is "", which
                                    // the outer catch reports as "Please select an item from
                                    // list"; a valid "1" yields the second UUID and the path
                                    // voiceDir/<uuid>.ogg.
                                    String PATH_TO_FILE = voiceDir + "/"
                                            + dbHelperObj.Journal_ManualVoiceEntry_UUID.get(Integer.parseInt(selectedVoiceListItem)) + ".ogg";
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(PATH_TO_FILE);
                                    try {
                                        // On a failed prepare() the toast is shown, the player is
                                        // released and playback does not start.
                                        mediaPlayer.prepare();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(context,
                                                "Unable to Play file.please try again or also check your SDCard storage.",Toast.LENGTH_LONG).show();
                                        mediaPlayer.release();
                                        return;
                                    }
                                    // When the clip ends by itself, the same reset as a manual
                                    // stop runs: the flag clears, the timer shows zero, the player
                                    // is released and record is enabled and faded back in.
                                    mediaPlayer
                                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    filePlay = false;
                                                    // Setting the base to now and running start then
                                                    // stop leaves the chronometer showing zero elapsed
                                                    // time rather than the last count.
                                                    btn_journalmanualvoiceentry_time.stop();
                                                    btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
                                                    btn_journalmanualvoiceentry_time.start();
                                                    btn_journalmanualvoiceentry_time.stop();
                                                    mediaPlayer.stop();
                                                    mediaPlayer.release();
                                                    img_journalmanualvoiceentry_play.setImageResource(R.mipmap.play);
                                                    img_journalmanualvoiceentry_record.setEnabled(true);
                                                    AlphaAnimation alphaUp = new AlphaAnimation(
                                                            0.3f, 1);
                                                    alphaUp.setDuration(1000);
                                                    alphaUp.setFillAfter(true);
                                                    img_journalmanualvoiceentry_record.startAnimation(alphaUp);
                                                }
                                            });
                                    // The chronometer restarts from zero with playback so it shows
                                    // how far into the clip the player is.
                                    mediaPlayer.start();
                                    btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
                                    btn_journalmanualvoiceentry_time.start();
                                    img_journalmanualvoiceentry_play.setImageResource(R.mipmap.pause);
                                    // Recording is disabled and faded to 30% opacity over one
                                    // second while a clip plays; fillAfter keeps the faded look
                                    // until the reverse animation runs.
                                    img_journalmanualvoiceentry_record.setEnabled(false);
                                    AlphaAnimation alphaUp = new AlphaAnimation(1,
                                            0.3f);
                                    alphaUp.setDuration(1000);
                                    alphaUp.setFillAfter(true);
                                    img_journalmanualvoiceentry_record
                                            .startAnimation(alphaUp);
                                    // Set only after every step succeeded, so a failure before
                                    // this point leaves the button in its start-playback state.
                                    filePlay = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context,"Please select an item from list",Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Second press while playing: stop and release the player, reset
                                // the timer to zero, show the play icon and fade the record button
                                // back to full opacity.
                                filePlay = false;
                                btn_journalmanualvoiceentry_time.stop();
                                btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
                                btn_journalmanualvoiceentry_time.start();
                                btn_journalmanualvoiceentry_time.stop();
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                img_journalmanualvoiceentry_play.setImageResource(R.mipmap.play);
                                img_journalmanualvoiceentry_record.setEnabled(true);
                                AlphaAnimation alphaUp = new AlphaAnimation(0.3f,
                                        1);
                                alphaUp.setDuration(1000);
                                alphaUp.setFillAfter(true);
                                img_journalmanualvoiceentry_record.startAnimation(alphaUp);
                            }
                        } else {
                            Toast.makeText(context,
                                    "Memory Storage not availaible. Please check your Memory Storage",Toast.LENGTH_LONG).show();
                        }

                    }
                });

        img_journalmanualvoiceentry_record
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isSdPresent()) {
                            if (!recording) {
                                // The flag flips before prepare(); the catch below turns it back
                                // if recording cannot start.
                                recording = true;
                                // Pattern is month-day-year then 24-hour time with seconds; this
                                // text becomes both date values of the row inserted when recording
                                // stops.
                                SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                                SAVEDDATE = df.format(new Date());
                                // A fresh random UUID per recording keeps each file name distinct,
                                // so a new recording does not overwrite an earlier one.
                                UUID uuid = UUID.randomUUID();
                                filename = uuid.toString();
                                // The chronometer counts from zero while recording; its text at
                                // stop time becomes the stored length.
                                btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
                                btn_journalmanualvoiceentry_time.start();
                                recorder = new MediaRecorder();
                                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                                // Builds the same folder path as voiceDir, followed by the UUID
                                // and ".ogg", so playback can find the file from the stored UUID.
                                recorder.setOutputFile(Environment.getExternalStorageDirectory()
                                        + File.separator + "DreamMoods/VoiceDreams/" + filename + ".ogg");
                                try {
                                    recorder.prepare();
                                    recorder.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context,
                                            "Unable to record audio, please try again or also check your SDCard storage.",Toast.LENGTH_LONG).show();
                                    recording = false;
                                    recorder.release();
                                    btn_journalmanualvoiceentry_time.stop();
                                    return;
                                }
                                // With recording under way, the record button shows the pause icon
                                // and play is disabled and faded, so a clip cannot start during a
                                // recording.
                                img_journalmanualvoiceentry_record.setImageResource(R.mipmap.pause);
                                img_journalmanualvoiceentry_play.setEnabled(false);
                                AlphaAnimation alphaUp = new AlphaAnimation(1, 0.3f);
                                alphaUp.setDuration(1000);
                                alphaUp.setFillAfter(true);
                                img_journalmanualvoiceentry_play.startAnimation(alphaUp);
                            } else if (recording) {
                                recording = false;
                                try {
                                    // stop() throws if nothing was recorded; the catch still
                                    // releases the recorder and lets the row insert below run.
                                    recorder.stop();
                                    recorder.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    recorder.release();
                                }
                                try {
                                    // The chronometer's visible text, such as 00:07 after seven
                                    // seconds, is stored as the entry's length.
                                    String filelength = btn_journalmanualvoiceentry_time.getText()
                                            .toString();
                                    // The date is passed twice and the UUID is the file name key;
                                    // the row is written even if stop() failed above.
                                    dbHelperObj.InsertRow(SAVEDDATE, filename, filelength, ConstantClass.AUDIODREAM,SAVEDDATE);
                                    btn_journalmanualvoiceentry_time.stop();
                                    btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
                                    btn_journalmanualvoiceentry_time.start();
                                    btn_journalmanualvoiceentry_time.stop();
                                    // Querying again and setting a new adapter puts the new
                                    // recording in the list; the selection is cleared because row
                                    // positions may have changed.
                                    dbHelperObj.getVoiceDream();
                                    selectedVoiceListItem = "";
                                    lv_journalmanualvoiceentry_sounds.setAdapter(new EfficientAdapter(context));
                                    img_journalmanualvoiceentry_record.setImageResource(R.mipmap.record);
                                    // Play is enabled again and faded back from 30% to full
                                    // opacity over one second.
                                    img_journalmanualvoiceentry_play.setEnabled(true);
                                    AlphaAnimation alphaUp = new AlphaAnimation(0.3f, 1);
                                    alphaUp.setDuration(1000);
                                    alphaUp.setFillAfter(true);
                                    img_journalmanualvoiceentry_play.startAnimation(alphaUp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            Toast.makeText(context,
                                    "Memory Storage not availaible. Please check your Memory Storage",Toast.LENGTH_LONG).show();
                        }
                    }



                });
        // Uses the host activity's shared save view, hidden and blank on this screen; its click
        // handler set here clears every voice entry.
        save = ((MainActivity) context).save;
        save.setVisibility(View.INVISIBLE);
        save.setText("");
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        context);
                builder.setMessage(
                        "Are you sure you want to clear all your voice journal entries?").setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                try {
                                    // Removes all voice rows through the helper; its boolean
                                    // result only chooses which toast is shown.
                                    boolean deleteStatus = dbHelperObj.deleteVoiceEntries();
                                    try {
                                        if (deleteStatus) {
                                            Toast.makeText(
                                                    context,
                                                    "Your VoiceEntries has been deleted",Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(
                                                    context,
                                                    "Unable to delete VoiceEntries,Please try again",Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The list is rebuilt before the files are removed, so it is
                                    // already empty even if deleting files fails.
                                    dbHelperObj.getVoiceDream();
                                    selectedVoiceListItem = "";
                                    lv_journalmanualvoiceentry_sounds.setAdapter(new EfficientAdapter(context));
                                    try {
                                        // Deletes each entry directly inside the voice folder, one
                                        // File at a time; errors while listing or deleting are
                                        // only logged.
                                        if (voiceDir.isDirectory()) {//check for only folder
                                            String[] children = voiceDir.list();
                                            for (int j = 0; j < children.length; j++) {
                                                new File(voiceDir, children[j]).delete();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        return journalManualEntry_Voice;
    }

    /**
     * Closes the database connection opened in onCreateView, logging any error.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            dbHelperObj.closeDb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the view is torn down, before onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // A recording or playback still running is stopped as its own button stops it.
            if (recording) {
                // Replaying the record click saves the unfinished recording as a row, just as
                // pressing stop would.
                img_journalmanualvoiceentry_record.callOnClick();
            }
            if (filePlay) {
                img_journalmanualvoiceentry_play.callOnClick();
            }
            // The save view belongs to the activity, so it is blanked and hidden here to keep it
            // from showing on other screens.
            save.setText("");
            save.setVisibility(View.GONE);
            // Any exception in this block is swallowed, so a failure in an earlier step also skips
            // this close.
            dbHelperObj.close();
        } catch (Exception e) {

        }
    }

    //Determines if there is an SD card available to write to
    public static boolean isSdPresent() {
        // True only for the fully mounted state; a read-only mount gives a different state string
        // and counts as absent.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * List adapter whose row count comes from the helper's Journal_ManualVoiceEntry_DreamSymbol
     * list, so it only shows fresh data after the helper is queried again.
     */
    private class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public EfficientAdapter(Context context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
        }

        /**
         * A new adapter is set after each query, so this size is read from the lists as they stood
         * at that query.
         */
        @Override
        public int getCount() {
            return dbHelperObj.Journal_ManualVoiceEntry_DreamSymbol.size();
        }

        /**
         * Items are just their positions; handlers look rows up in the helper's lists by index
         * instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid
            // unnecessary calls
            // to findViewById() on each row.
            final ViewHolder holder;


            // When convertView is not null, we can reuse it directly, there is
            // no need
            // to re-inflate it
            // We only inflate a new View when the view supplied by ListView is
            // null
            if (convertView == null) {

                convertView = mInflater.inflate(
                        R.layout.voice_customlist1,
                        null);

                // Creates a ViewHolder and store references to the two children
                // views
                // we want to bind data to.
                holder = new ViewHolder();

                holder.dreamSymbol = (TextView) convertView
                        .findViewById(R.id.item);
                holder.symbolIcon = (ImageView) convertView
                        .findViewById(R.id.imageView1);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView
                // and the ImageView.
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // The label is the displayName entry when it is non-null and not empty; otherwise
                // the DreamSymbol entry at the same index is used.
                if (displayName.get(position) != null
                        && !displayName.get(position).equals("")) {
                    holder.dreamSymbol.setText(displayName.get(position));
                } else {
                    holder.dreamSymbol.setText(dbHelperObj.Journal_ManualVoiceEntry_DreamSymbol
                            .get(position));
                }
            } catch (Exception e) {
                // Any error reading displayName, such as that list being shorter than the symbol
                // list, falls back to the symbol text.
                holder.dreamSymbol.setText(dbHelperObj.Journal_ManualVoiceEntry_DreamSymbol
                        .get(position));
            }
            // Set on every bind so a reused row view always shows the icon.
            holder.symbolIcon.setVisibility(View.VISIBLE);
            return convertView;

        }

        /**
         * Holds a row's label and icon so a recycled view skips findViewById.
         */
        public class ViewHolder {
            TextView dreamSymbol;
            ImageView symbolIcon;
        }
    }

}
