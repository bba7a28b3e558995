/*
 * Lists favorited stories by title, and each row has a delete icon that removes the favorite from
 * the database and from the list. A tap deletes the story's Favorite row, clears its isFavorited
 * flag in Stories, drops it from items and redraws. When the last one goes, the activity swaps to
 * the empty-favorites layout. The database handle comes from the caller and is used directly
 * inside the click.
 */
package app.offline.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsafen.englishstory.offline.R;

import app.model.Story;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter {
    public Activity activity;
    public int layoutId;
    public final ArrayList<Story> items;
    public ArrayList<Story> allItems;
    public SQLiteDatabase database;

    public FavoriteAdapter(Activity activity, int layoutId, ArrayList<Story> items,SQLiteDatabase db) {
        super(activity, layoutId, items);
        this.activity   = activity;
        this.layoutId   = layoutId;
        this.items      = items;
        this.allItems = new ArrayList<>();
        this.allItems.addAll(this.items);
        this.database = db;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View layout              = convertView;
        if (layout == null) {
            layout = this.activity.getLayoutInflater().inflate(layoutId, parent, false);
        }
        TextView txtDescription  = (TextView)layout.findViewById(R.id.txtDescription);
        ImageView imgDelete      = (ImageView)layout.findViewById(R.id.imgDelete);


        // A new listener is attached each time a row is bound, so a recycled view deletes the
        // story at the position it is now showing.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On an empty list nothing is deleted, but notifyDataSetChanged still runs.
                if(items.size() > 0){
                    Story story = items.get(position);
                    // Both statements match on the story's typeId and storyId, so the Favorite row
                    // and the Stories row for the same story change together.
                    database.delete("Favorite", "CategoriID=? and StoryID=?", new String[]{story.typeId, Integer.toString(story.storyId)});
                    // Clear the favorite flag on the story
                    ContentValues values = new ContentValues();
                    values.put("isFavorited", false);
                    database.update("Stories", values, "TYPE_ID=? and id=?", new String[]{story.typeId, Integer.toString(story.storyId)});
                    items.remove(position);
                    if(items.size() ==0 ){
                        // Replaces the whole screen, not just the list, once no favorites remain.
                        activity.setContentView(R.layout.activity_no_favorite_story_layout);
                    }
                }
                notifyDataSetChanged();
            }
        });

        if(position < 0 || items.size() <= 0)
            return layout;

        Story story  = items.get(position);

        txtDescription.setText(story.title);

        return layout;
    }

}
