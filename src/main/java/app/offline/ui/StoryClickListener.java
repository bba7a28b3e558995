/*
 * Forwards a tapped story row to the activity, pairing the row position with the activity's
 * current category so openStory can find the story.
 */
package app.offline.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obsafen.englishstory.offline.ActivityStoryList;

public class StoryClickListener implements AdapterView.OnItemClickListener {

    public final ActivityStoryList activity;

    public StoryClickListener(ActivityStoryList activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.openStory(activity.category, position);
    }
}
