/*
 * Screen for writing a text dream: a date label defaulting to today, a symbol field and a
 * description field. When opened with any symbol other than "Journal_Manual_Entry", it prefills
 * those from the stored text dream for that symbol. MainActivity's shared save button inserts a
 * row stamped with the chosen date plus the current time, tells BackupManager that data changed,
 * and pops the back stack. The nested date picker writes the static date fields and refreshes the
 * static label through updateDisplay.
 */
package com.valmero.dreammoods.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.ConstantClass;
import com.valmero.dreammoods.ui.database.DBHelper;
import com.valmero.dreammoods.ui.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AddDreamFragment extends Fragment
{
	/**
	 * Never assigned in this class, so getInstance always builds a new fragment.
	 */
	private static Fragment fragment;
	private DBHelper dbHelperObj;
	private Context context;
	private EditText edit_search,copy_txt;
	/**
	 * Static so the static updateDisplay can reach it from the nested DatePickerFragment. It
	 * points at the label of the most recently created view.
	 */
	private static TextView date;
	/**
	 * Read by index below: 1 is the saved date, 2 the symbol, 3 the description.
	 */
	public static ArrayList<String> GetDreamDescription = new ArrayList<String>();
	private TextView save;

	/**
	 * The chosen date, shared with DatePickerFragment. The month is 0-based, as Calendar returns
	 * it.
	 */
	private static int mYear;
    private static int mMonth;
    private static int mDay;
    static int selected_Year;
    static String selected_Day,selected_Month;

	private String SYMBOLNAME;

	/**
	 * The symbol name travels in the arguments bundle, so a platform-recreated fragment still
	 * knows which entry to load.
	 */
	public static Fragment getInstance(String SYMBOLNAME) {
		if (fragment == null)
		{
			AddDreamFragment newFragment = new AddDreamFragment();
			Bundle bundle = new Bundle();
			bundle.putString("SYMBOLNAME", SYMBOLNAME);
			newFragment.setArguments(bundle);
			return newFragment;
		}
		return fragment;
    }

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View view = inflater.inflate(R.layout.add_dream_frag, container, false);
        
        // A new helper for each created view; onDestroyView closes it.
        dbHelperObj = new DBHelper(context.getApplicationContext(), "DreamMoods.sqlite4");
        dbHelperObj.openDb();
        
        edit_search=(EditText)view.findViewById(R.id.edit_search);
        copy_txt=(EditText)view.findViewById(R.id.copy_txt);

		date=(TextView) view.findViewById(R.id.date);
		final Calendar c = new GregorianCalendar();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
		// Shows today's date first. When an existing entry is loaded, the label is overwritten
		// below.
		updateDisplay();
		try {
		SYMBOLNAME=getArguments().getString("SYMBOLNAME");
		} catch (Exception e) {	e.printStackTrace();   }
		
		// "Journal_Manual_Entry" means a blank new entry; any other name loads that symbol's
		// stored text dream.
		if(!SYMBOLNAME.equals("Journal_Manual_Entry"))
		{
        try {
			GetDreamDescription = dbHelperObj.GetDreamDescription_DreamTable(SYMBOLNAME, ConstantClass.TEXTDREAM);
        } catch (Exception e) { e.printStackTrace();        }
			
		String newString = "";
			try {	
			// Parses the stored date with its time and reformats it without the time. If parsing
			// fails, newString stays empty and the label is cleared.
			Date date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").parse(GetDreamDescription.get(1));
			newString = new SimpleDateFormat("MM-dd-yyyy").format(date);
			} catch (Exception e) {	e.printStackTrace();}
		
			date.setText(newString);
			edit_search.setText(GetDreamDescription.get(2));
			copy_txt.setText(GetDreamDescription.get(3));    
		}
		
		// A view keeps only one click listener, so this one is replaced by the listener set
		// further down.
		date.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
			}
		});
		
		// The save button belongs to the activity, so the context must be a MainActivity and
		// onDestroyView hides the button again.
		save=(((MainActivity) context).save);
		save.setText("Save");
		save.setVisibility(View.VISIBLE);		
		save.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v)
			{
				AppUtils.hideKeyBoard((MainActivity) context, save);

				// Both the symbol and the description must be non-empty, otherwise nothing is
				// saved.
				if (copy_txt.getText().toString().length() == 0 || edit_search.getText().toString().length() == 0)
                {	show_alert("You Dream entry has not been saved."+"Please fill in all empty fields."); }
				
                else
                {
                	try 
            		{
                	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        		    String SAVEDTIME = simpleDateFormat.format(new Date());
					
					String savedString;
					// A description whose first character is not whitespace gets a space on both
					// sides; otherwise only a trailing space is added. For example, "flying"
					// becomes " flying " and " flying" becomes " flying ". charAt(0) is reached
					// only after the empty check above.
					if(Character.toString(copy_txt.getText().toString().charAt(0)).trim().length() !=0)
					{
						savedString=" "+copy_txt.getText().toString() +" ";
					}
					
					else
					{
						savedString=copy_txt.getText().toString() +" ";
					}
					
                    //"11-30-2016 10:30:00"
					dbHelperObj.InsertRow(date.getText().toString()+" "+SAVEDTIME,edit_search.getText().toString(),savedString,ConstantClass.TEXTDREAM,edit_search.getText().toString());
										
					BackupManager manager = new BackupManager(context);

					// Marks the app's data as changed so the backup service will later call
					// DbBackUpHelper.onBackup.
					manager.dataChanged();
					((MainActivity) context).getSupportFragmentManager().popBackStack();
					
					}
            		catch (Exception e)
					{
                        e.printStackTrace();
						// The alert text includes the exception's own message.
						show_alert("Error in update symbol save symbol text dream \n"+e);
					} 
                }
			}
		});		

		date.setOnClickListener(new View.OnClickListener()
        {
				public void onClick(View v)
				{
					showDatePickerDialog(v);
				}
		});
		
        return view;
    }
	
	/**
	 * The message goes through Html.fromHtml, so any markup in it is rendered. The dialog can be
	 * closed only with OK.
	 */
	public void show_alert(String message)
	{
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(Html.fromHtml(message));
        builder1.setPositiveButton("OK",
        new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder1.setCancelable(false);
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

	/**
	 * Zero-pads the day and month and shifts the month by one, then writes the label as
	 * month-day-year. For example, mMonth 2 and mDay 7 give "03-07-" followed by the year.
	 */
	private static void updateDisplay()
	{
		if (mDay>=1 && mDay<=9){
			selected_Day = "0".concat(Integer.toString(mDay));
		}
		else{
			selected_Day =Integer.toString(mDay);
		}

		if (mMonth + 1 >=1 && mMonth + 1<=9){
			selected_Month="0".concat(Integer.toString(mMonth + 1));
		}
		else{
			selected_Month=Integer.toString(mMonth + 1);
		}

		selected_Year=mYear;
		date.setText(
				new StringBuilder()
						// Month is 0 based so add 1
						.append(selected_Month).append("-").append(selected_Day).append("-")
						.append(mYear));
	}

	/**
	 * Closes this view's database helper and hides the shared save button; exceptions here are
	 * ignored.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			dbHelperObj.closeDb();
			save.setVisibility(View.INVISIBLE);
		}
		catch (Exception e)
		{
		}
	}

    public void showDatePickerDialog(View v)
    {
        final DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(((MainActivity) context).getSupportFragmentManager(), "datePicker");
    }

    /**
     * Static nested dialog that opens on today's date, not on the date already chosen, and reports
     * the pick through the shared static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Store the chosen date and refresh the date label
            mDay = day;
            // The picker's month is 0-based like mMonth, and updateDisplay adds the one.
            mMonth = month;
            mYear = year;
            updateDisplay();
        }

    }
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
