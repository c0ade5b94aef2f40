/*
 * Shows one stored voice dream entry and lets the user rename, delete, play or re-record it.
 * onCreateView opens the database and calls getVoiceDreamByDate, which fills static lists on
 * DBHelper; the name field, delete and playback then read index 0 of those lists. Playback and
 * recording are toggles tracked by filePlay and recording, and each one disables and dims the
 * other button while it runs. Renaming goes through the host activity's shared save view.
 * onDestroyView stops whatever is running and closes the database opened in onCreateView.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.utils.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class VoiceDreamFragment extends Fragment
{

	/**
	 * Set in onAttach and used for toasts and dialogs. It is cast to MainActivity in several
	 * places, so the host must be a MainActivity.
	 */
	private Context context;
	private DBHelper dbHelperObj = null;
	private MediaPlayer mediaPlayer;
	
	private Chronometer btn_journalmanualvoiceentry_time;
	private ImageView img_journalmanualvoiceentry_record;
	private ImageView img_journalmanualvoiceentry_play;
	private MediaRecorder recorder;
	private File voiceDir;
	/**
	 * Timestamp in MM-dd-yyyy HH:mm:ss form, taken when recording starts and stored with the row
	 * when recording stops.
	 */
	private String SAVEDDATE = "";
	
	/**
	 * Random UUID string picked at record start. It is the base name of the audio file and is
	 * passed twice to InsertRow when the recording stops.
	 */
	private String filename = "";
	/**
	 * True while playback runs, so the next tap on the play button stops it instead of starting
	 * it.
	 */
	private boolean filePlay = false;
	/**
	 * True from the tap that starts recording until the tap that stops it, or until prepare or
	 * start fails.
	 */
	private boolean recording = false;
	/**
	 * Reset to an empty string each time the view is built and after each finished recording.
	 */
	static String selectedVoiceListItem;

	private static Fragment fragment = null;
	private TextView copy_txt;
	public static ArrayList<String> GetDreamDescription = new ArrayList<String>();
	private ImageView del;
	private ImageView edit;
	private EditText item;

	private TextView save;

	/**
	 * While the static fragment is null, a fresh instance is built with FLAG, SYMBOL and
	 * DISPLAY_NAME arguments. Otherwise the held instance is returned and the given arguments are
	 * ignored.
	 */
	public static Fragment getInstance(boolean val, String symbol, String DISPLAY_NAME)
	{
		Fragment instance;
		if (fragment == null)
		{
			instance = new VoiceDreamFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("FLAG", val);
			bundle.putString("SYMBOL", symbol);
			bundle.putString("DISPLAY_NAME", DISPLAY_NAME);
			instance.setArguments(bundle);
		}
		else
		{
			instance = fragment;
		}
		return instance;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

	@Override
	@Nullable
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.voice_dream_frag, container, false);
		selectedVoiceListItem="";
		edit = (ImageView) view.findViewById(R.id.edit);
		item = (EditText) view.findViewById(R.id.item);
		img_journalmanualvoiceentry_record = (ImageView) view.findViewById(R.id.img_journalmanualvoiceentry_record);
		img_journalmanualvoiceentry_play = (ImageView) view.findViewById(R.id.img_journalmanualvoiceentry_play);
		btn_journalmanualvoiceentry_time = (Chronometer) view.findViewById(R.id.btn_journalmanualvoiceentry_time);
		del = (ImageView) view.findViewById(R.id.del);

		try
		{
			// The recorder writes here and playback reads from here. mkdirs creates any missing
			// parent folders, and a failure is only printed.
			voiceDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DreamMoods/VoiceDreams/");
			voiceDir.mkdirs();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		// Opened for the fragment's view lifetime and closed in onDestroyView.
		dbHelperObj = new DBHelper(context.getApplicationContext(), "DreamMoods.sqlite4");
		dbHelperObj.openDb();

		final String symbol = getArguments().getString("SYMBOL");
		try
		{
			// Fills the static DBHelper lists for this symbol. If the lists come back empty,
			// get(0) below throws, the catch prints it, and the name field stays blank.
			dbHelperObj.getVoiceDreamByDate(symbol);
			// A non-empty DISPLAY_NAME argument takes priority; otherwise the first stored dream
			// symbol is shown.
			if (getArguments().getString("DISPLAY_NAME") != null && !getArguments().getString("DISPLAY_NAME").equals(""))
			{
				item.setText(getArguments().getString("DISPLAY_NAME"));
			}
			else
			{
				item.setText(DBHelper.Journal_ManualVoiceEntry_DreamSymbol.get(0));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The name stays read-only until the edit button unlocks it.
		item.setEnabled(false);
		edit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only acts while the field is locked. It swaps edit and delete for the save view,
				// so repeated taps do nothing.
				if (!item.isEnabled())
				{
					edit.setVisibility(View.INVISIBLE);
					del.setVisibility(View.INVISIBLE);
					item.setEnabled(true);
					save.setVisibility(View.VISIBLE);
				}
			}
		});

		del.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Are you sure you want to delete this entry?");
				builder.setPositiveButton("Delete", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Deletes the entry by the first loaded UUID with the AUDIODREAM type. On
						// success the fragment pops itself off the back stack.
						boolean deleted = dbHelperObj.deleteSelectedSavedSymbol(DBHelper.Journal_ManualVoiceEntry_UUID.get(0), ConstantClass.AUDIODREAM);
						if (deleted)
						{
							Toast.makeText(context, DBHelper.Journal_ManualVoiceEntry_DreamSymbol.get(0)
									+ " deleted successfully", Toast.LENGTH_SHORT).show();
							 ((MainActivity)context).getSupportFragmentManager().popBackStack();
						}
						else
						{
							Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				// Without a cancel-by-outside-tap, the user must choose Delete or Cancel.
				builder.setCancelable(false);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		
		// This view belongs to MainActivity and is shared. The fragment relabels it and hides it
		// until edit is tapped, and onDestroyView clears it again.
		save = ((MainActivity) context).save;
		save.setText("Save");
		save.setVisibility(View.INVISIBLE);
		save.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				AppUtils.hideKeyBoard(((MainActivity)context), save);
				// An empty or whitespace-only name is rejected; any other is stored trimmed.
				if (item.getText().toString().trim().length() == 0)
				{
					show_alert("You Dream entry has not been saved.Please fill in all empty fields.");
				}
				else
				{
					try
					{
						// SYMBOL is passed as both the first and second argument, with an empty
						// third argument and the trimmed new name. The back stack is popped right
						// after the update.
						dbHelperObj.UpdateDisplayName(getArguments().getString("SYMBOL"), getArguments().getString("SYMBOL"),
								"",
								ConstantClass.AUDIODREAM,
								item.getText().toString().trim());
						((MainActivity) context).getSupportFragmentManager().popBackStack();
						edit.setVisibility(View.VISIBLE);
						del.setVisibility(View.VISIBLE);
						save.setVisibility(View.INVISIBLE);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						show_alert("Error in update symbol save symbol text dream " + "\n" + e);
					}
				}
				
			}
		});

		img_journalmanualvoiceentry_play.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (!isSdPresent())
				{
					Toast.makeText(context, "Memory Storage not availaible. Please check your Memory Storage", Toast.LENGTH_LONG).show();
				}
				else
				{
					if (!filePlay)
					{
						try
						{
							// File drops the trailing slash from the directory path, so the
							// separator is added here before the first UUID and the .ogg suffix.
							String PATH_TO_FILE = voiceDir + "/" + DBHelper.Journal_ManualVoiceEntry_UUID.get(0) + ".ogg";
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setDataSource(PATH_TO_FILE);
							try
							{
								// If prepare fails, the player is released and the method returns
								// with filePlay still false, so the next tap tries again.
								mediaPlayer.prepare();
							}
							catch (Exception e)
							{
								e.printStackTrace();
								Toast.makeText(context, "Unable to Play file.please try again or also check your SDCard storage.",
										Toast.LENGTH_LONG).show();
								mediaPlayer.release();
								return;
							}
							// Natural end of the file runs the same reset as a manual stop: flag
							// cleared, timer zeroed, player released, and the record button
							// re-enabled and faded back in.
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
							{
								@Override
								public void onCompletion(MediaPlayer mp)
								{
									filePlay = false;
									// stop, setBase to now, start and stop again leave the
									// chronometer showing zero elapsed and not running.
									btn_journalmanualvoiceentry_time.stop();
									btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
									btn_journalmanualvoiceentry_time.start();
									btn_journalmanualvoiceentry_time.stop();
									mediaPlayer.stop();
									mediaPlayer.release();
									img_journalmanualvoiceentry_play.setBackgroundResource(R.mipmap.play);
									img_journalmanualvoiceentry_record.setEnabled(true);
									AlphaAnimation alphaUp = new AlphaAnimation(.3f, 1f);
									alphaUp.setDuration(1000);
									alphaUp.setFillAfter(true);
									img_journalmanualvoiceentry_record.startAnimation(alphaUp);
								}
							});
							mediaPlayer.start();
							// The base is set to now, so the chronometer counts playback time from
							// zero.
							btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
							btn_journalmanualvoiceentry_time.start();
							img_journalmanualvoiceentry_play.setBackgroundResource(R.mipmap.pause);
							img_journalmanualvoiceentry_record.setEnabled(false);
							// Fades record to 30% opacity over one second; fillAfter keeps it
							// faded until playback ends.
							AlphaAnimation alphaUp = new AlphaAnimation(1f, .3f);
							alphaUp.setDuration(1000);
							alphaUp.setFillAfter(true);
							img_journalmanualvoiceentry_record.startAnimation(alphaUp);
							filePlay = true;
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// Catches any other failure, such as an empty UUID list or a rejected
							// data source.
							Toast.makeText(context, "Please select an item from list", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						// Second tap: the same teardown as the completion listener.
						filePlay = false;
						btn_journalmanualvoiceentry_time.stop();
						btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
						btn_journalmanualvoiceentry_time.start();
						btn_journalmanualvoiceentry_time.stop();
						mediaPlayer.stop();
						mediaPlayer.release();
						img_journalmanualvoiceentry_play.setBackgroundResource(R.mipmap.play);
						img_journalmanualvoiceentry_record.setEnabled(true);
						AlphaAnimation alphaUp = new AlphaAnimation(.3f, 1f);
						alphaUp.setDuration(1000);
						alphaUp.setFillAfter(true);
						img_journalmanualvoiceentry_record.startAnimation(alphaUp);
					}
				}
			}
		});

		img_journalmanualvoiceentry_record.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (!isSdPresent())
				{
					Toast.makeText(context, "Memory Storage not availaible. Please check your Memory Storage", Toast.LENGTH_LONG).show();
				}
				else
				{
					if (!recording)
					{
						// The flag flips before prepare; the catch below turns it back if prepare
						// or start throws.
						recording = true;
						SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
						SAVEDDATE = sdf.format(new Date());
						UUID id = UUID.randomUUID();
						filename = id.toString();
						// The chronometer starts with the recording; its text when recording stops
						// becomes the stored length.
						btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
						btn_journalmanualvoiceentry_time.start();

						recorder = new MediaRecorder();
						recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
						recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
						recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
						// The same folder as voiceDir and the same UUID-plus-.ogg name that
						// playback builds, so the new file is found by that path.
						recorder.setOutputFile(Environment.getExternalStorageDirectory() + File.separator + "DreamMoods/VoiceDreams/" + filename
								+ ".ogg");
						try
						{
							recorder.prepare();
							recorder.start();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							Toast.makeText(context, "Unable to record audio, please try again or also check your SDCard storage.",
									Toast.LENGTH_LONG).show();
							// Reset so the next tap tries to start again, with the recorder
							// released and the timer halted.
							recording = false;
							recorder.release();
							btn_journalmanualvoiceentry_time.stop();
							return;
						}
						img_journalmanualvoiceentry_record.setBackgroundResource(R.mipmap.record);
						img_journalmanualvoiceentry_play.setEnabled(false);
						AlphaAnimation alphaUp = new AlphaAnimation(1f, .3f);
						alphaUp.setDuration(1000);
						alphaUp.setFillAfter(true);
						img_journalmanualvoiceentry_play.startAnimation(alphaUp);
					}
					else if (recording)
					{
						recording = false;
						try
						{
							// MediaRecorder.stop throws a RuntimeException when no valid audio was
							// captured. The recorder is released on both paths, and the row is
							// still inserted below.
							recorder.stop();
							recorder.release();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							recorder.release();
						}
						try
						{
							// Elapsed time as the chronometer shows it, for example 00:12 after
							// twelve seconds.
							String filelength = btn_journalmanualvoiceentry_time.getText().toString();
							dbHelperObj.InsertRow(SAVEDDATE, filename, filelength, ConstantClass.AUDIODREAM, filename);
							btn_journalmanualvoiceentry_time.stop();
							btn_journalmanualvoiceentry_time.setBase(SystemClock.elapsedRealtime());
							btn_journalmanualvoiceentry_time.start();
							btn_journalmanualvoiceentry_time.stop();
							// Reloads the static lists for the fragment's symbol after the insert.
							dbHelperObj.getVoiceDreamByDate(symbol);
							selectedVoiceListItem="";
							img_journalmanualvoiceentry_record.setBackgroundResource(R.mipmap.record);
							img_journalmanualvoiceentry_play.setEnabled(true);
							AlphaAnimation alphaUp = new AlphaAnimation(.3f, 1f);
							alphaUp.setDuration(1000);
							alphaUp.setFillAfter(true);
							img_journalmanualvoiceentry_play.startAnimation(alphaUp);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		});
		return view;
	}

	/**
	 * The message is parsed as HTML, so any markup in it is rendered instead of shown as text.
	 */
	public void show_alert(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(Html.fromHtml(message));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * List adapter that draws one row per entry in Journal_ManualVoiceEntry_DreamSymbol, reading
	 * the static list directly on each call.
	 */
	private class EfficientAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		/*
		 * The number of items in the list is the number of loaded dream symbols.
		 */
		public int getCount()
		{
			return DBHelper.Journal_ManualVoiceEntry_DreamSymbol.size();
		}

		/*
		 * The position itself is returned as the item.
		 */
		public Object getItem(int position)
		{
			return position;
		}

		/*
		 * Use the list index as a unique id.
		 */
		public long getItemId(int position)
		{
			return position;
		}

		/*
		 * Make a view to hold each row.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A ViewHolder keeps references to children views to avoid unnecessary calls to findViewById() on each row.
			ViewHolder holder;
			// When convertView is not null, it is reused directly; a new View is only inflated when the convertView supplied by ListView is null.
			if (convertView == null)
			{
				// Inflated without a parent, so layout params from the row's root element are not
				// applied.
				convertView = mInflater.inflate(R.layout.voice_customlist1, null);
				// Creates a ViewHolder and store references to the two children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.dreamSymbol = (TextView) convertView.findViewById(R.id.item);
				holder.symbolIcon = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			}
			else
			{
				// Get the ViewHolder back to get fast access to the TextView and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// Reads the static list at the row position, so the list must not shrink between
			// getCount and getView.
			holder.dreamSymbol.setText(DBHelper.Journal_ManualVoiceEntry_DreamSymbol.get(position));
			holder.symbolIcon.setVisibility(View.VISIBLE);

			return convertView;
		}

		/*
		 * When we have reinflated a view from XML, we store references to the children views (such as {@link TextView} and {@link ImageView}) so that we can bind data to them and modify them as needed
		 * without calling {@link View#findViewById(int)} repeatedly.
		 */
		public class ViewHolder
		{
			TextView dreamSymbol;
			ImageView symbolIcon;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			// A recording or playback still running is stopped as its own button stops it.
			if (recording)
			{
				// Runs the record button's stop branch, which releases the recorder and also
				// inserts the recording's row, so leaving mid-recording keeps the take.
				img_journalmanualvoiceentry_record.callOnClick();
			}
			if (filePlay)
			{
				// Runs the play button's stop branch, which releases the player and resets the
				// timer.
				img_journalmanualvoiceentry_play.callOnClick();
			}
			// Clears the shared save view so the next screen does not inherit it.
			save.setText("");
			save.setVisibility(View.GONE);
			// Any exception in this cleanup, including from the database close, is swallowed by
			// the empty catch.
			dbHelperObj.closeDb();
		}
		catch (Exception e)
		{
		}
	}

	public static boolean isSdPresent()
	{
		// Only the fully mounted state counts; a read-only or missing medium returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
