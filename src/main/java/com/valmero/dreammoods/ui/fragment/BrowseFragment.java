/*
 * Lists every symbol from the database in an indexable list with a letter sidebar. Tapping an
 * entry opens SymbolDetailFragment when SYMBOLTABLE contains that symbol, and shows a toast when
 * it does not. A database helper is opened each time the view is created and closed in onDestroy.
 * The nested adapter maps sidebar sections to list positions by the first character of each item.
 */
package com.valmero.dreammoods.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.valmero.dreammoods.ui.MainActivity;
import com.valmero.dreammoods.ui.R;
import com.valmero.dreammoods.ui.database.DBHelper;
import com.woozzu.android.util.StringMatcher;
import com.woozzu.android.widget.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class BrowseFragment extends Fragment
{
	private Context context;
	/**
	 * Never assigned in this class, so getInstance always returns a new fragment.
	 */
	private static Fragment fragment;
	private DBHelper dbHelperObj;
	private TextView copy_txt;
	private IndexableListView mListView;
	private ArrayList<String> mItems;

	public static Fragment getInstance() {
        if (fragment == null) {
        	return new BrowseFragment();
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
        View view = inflater.inflate(R.layout.browse_frag, container, false);
        // When the view is rebuilt, for example after returning from the detail screen, the
        // previous helper is closed before a new one replaces it.
        if (dbHelperObj != null) {
            dbHelperObj.closeDb();
        }
        dbHelperObj = new DBHelper(context.getApplicationContext(), "DreamMoods.sqlite4");
        dbHelperObj.openDb();
		mItems = dbHelperObj.AllSymbol();							
        
		ContentAdapter adapter = new ContentAdapter(context,R.layout.item_browse, R.id.text,mItems);
		mListView = (IndexableListView) view.findViewById(R.id.lv_browse_symbolindexing);
		mListView.setAdapter(adapter);
		mListView.setFastScrollEnabled(true);
		// Shows the index bar immediately instead of waiting for a scroll.
		mListView.mScroller.show();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			 public void onItemClick(AdapterView<?> parent,View view, int position, long id)
	          {
	            // A count of 0 means the symbol is missing from SYMBOLTABLE, so a toast is shown
	            // instead of navigating.
	            int countexistingSymbols = dbHelperObj.countSymbols("SYMBOLTABLE", mItems.get(position));
	            if (countexistingSymbols != 0)
                {
                	((MainActivity) context).getSupportFragmentManager().beginTransaction()
						.replace(R.id.screen_change, SymbolDetailFragment.getInstance(mItems.get(position),true,false),
								"SymbolDetailFragment")
						.addToBackStack("SymbolDetailFragment")
							.commit();
				}
                
                else
                {	Toast.makeText(context,"Symbol Not Found",Toast.LENGTH_SHORT).show();}
	         }
		});
		
        return view;
    }

	private class ContentAdapter extends ArrayAdapter<String> implements SectionIndexer
	{
		/**
		 * Section 0, "#", groups items that start with a digit; each letter has its own section.
		 */
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public ContentAdapter(final Context context, final int listIResourceId,final int listViewResourceId,final List<String> items) {
			super(context, listIResourceId,listViewResourceId, items);
		}

		/**
		 * Scans from the requested section downward and returns the first item whose first
		 * character matches. If no item starts with that letter, the previous letter is tried,
		 * ending at "#", which matches the digits 0 to 9. For example, with no C items, section 3
		 * lands on the first B item. Returns 0 when nothing matches, and every item must be
		 * non-empty.
		 */
		public int getPositionForSection(int section)
		{
			for(int i = section;i >= 0; i--)
			{
				for(int j = 0; j < getCount();j++)
				{
					if(i == 0)
					{
						// "#" section matches items starting with a digit
						for(int k = 0; k <= 9; k++)
						{
							if(StringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(k)))
								return j;
						}
					}
					else
					{
						if(StringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(mSections.charAt(i))))
							return j;
					}
				}
			}
			return 0;
		}

		/**
		 * Always reports section 0, whatever the position.
		 */
		public int getSectionForPosition(int position)
		{
			return 0;
		}

		/**
		 * Returns 27 one-character labels in the same order as the indexes getPositionForSection
		 * receives.
		 */
		public Object[] getSections() {
			String[] sections = new String[mSections.length()];
			for(int i = 0; i < mSections.length(); i++)
				sections[i] = String.valueOf(mSections.charAt(i));
			return sections;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Releases the helper opened by the most recent onCreateView.
			dbHelperObj.closeDb();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}
}
