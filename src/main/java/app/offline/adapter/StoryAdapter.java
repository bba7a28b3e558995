/*
 * Adapts a list of Story objects to list rows that show only each story's title, reusing a
 * recycled row view when one is given.
 */
package app.offline.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obsafen.englishstory.offline.R;

import app.model.Story;

import java.util.ArrayList;

public class StoryAdapter extends ArrayAdapter {
    public Activity activity;
    public int layoutId;
    public ArrayList<Story> items, allItems;

    public StoryAdapter(Activity activity, int layoutId, ArrayList<Story> items) {
        super(activity, layoutId, items);
        this.activity   = activity;
        this.layoutId   = layoutId;
        // items is held by reference, so changes the caller makes to this list show up on the next
        // getCount and getView.
        this.items      = items;
        this.allItems = new ArrayList<>();
        this.allItems.addAll(this.items);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View layout                 = convertView;
        if (layout == null) {
            layout = this.activity.getLayoutInflater().inflate(layoutId, parent, false);
        }
        TextView txtDescription     = (TextView)layout.findViewById(R.id.txtDescription);

        // A negative position or an empty list returns the row unfilled, leaving any text from its
        // earlier use.
        if(position < 0 || items.size() <= 0)
            return layout;

        Story story  = items.get(position);

        txtDescription.setText(story.title);

        return layout;
    }

}
