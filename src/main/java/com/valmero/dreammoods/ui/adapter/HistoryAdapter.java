package com.valmero.dreammoods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmero.dreammoods.ui.R;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A list of entries under date separators. Separators and entries both sit in mData; a separator
 * row looks different but stays clickable, so callers tell them apart by their text.
 */
public class HistoryAdapter extends BaseAdapter {

    public static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    public ArrayList<String> mData;
    private ArrayList<String> mSymbols;
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
    private LayoutInflater mInflater;

    public HistoryAdapter(Context context, ArrayList<String> data, ArrayList<String> symbols) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mSymbols = symbols;
    }

    public void addItem(String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Keeps the stored symbol (or, for a voice dream, the time) of the entry added last.
     */
    public void addItemSymbol(String item) {
        mSymbols.add(item);
    }

    public void addSeparatorItem(String item) {
        mData.add(item);
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(getItemViewType(position) == TYPE_SEPARATOR
                    ? R.layout.item_separator : R.layout.item_browse, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(mData.get(position));
        return convertView;
    }
}
