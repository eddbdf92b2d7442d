/*
 * Lists Feed items in the navigation drawer and shows each item's category name in the regular
 * Avenir font. Rows are recycled through a ViewHolder stored in the row's tag, so each layout is
 * inflated once. Later bindings only reset the font and the text.
 */
package com.pribetor.karaoke;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter<Feed> {
    private Context context;
    ArrayList<Feed> feedList;
    /**
     * Both fonts are loaded from the app's assets once for each adapter, but only the regular one
     * is applied to rows.
     */
    Typeface regular,medium;
    public DrawerAdapter(Context context, ArrayList<Feed> feedList) {
        super(context, R.layout.drawer_item, feedList);
        this.context = context;
        // The adapter keeps the caller's list itself, so the caller's later edits appear after
        // notifyDataSetChanged.
        this.feedList = feedList;
        regular= Typeface.createFromAsset(getContext().getAssets(), "AvenirNextRegular.ttf");
        medium=Typeface.createFromAsset(getContext().getAssets(), "AvenirNextMedium.ttf");

    }

    @Override
    public int getCount() {
        return feedList.size();
    }

    @Override
    public Feed getItem(int position) {
        return feedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }
    static class ViewHolder {
        TextView category;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view to reuse. The holder caches the
        // text view lookup so later bindings skip findViewById.
        if (rowView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.drawer_item, null);
            viewHolder = new ViewHolder();
            viewHolder.category = (TextView) rowView.findViewById(R.id.textView2);
            rowView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) rowView.getTag();
        // Font and text are set on every call because a recycled row still shows the previous
        // item's values.
        viewHolder.category.setTypeface(regular);
        viewHolder.category.setText(feedList.get(i).getCategory());
        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
