/*
 * Opens the tapped category by finding it in the activity's categories list by row position and
 * passing it to openCategory.
 */
package app.offline.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.Category;
import com.obsafen.englishstory.offline.ActivityCategori;

public class CategoryClickListener implements AdapterView.OnItemClickListener {

    public final ActivityCategori activity;

    public CategoryClickListener(ActivityCategori activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.categories, so that list must hold the categories in the order
        // the list view shows them.
        Category category = this.activity.categories.get(position);
        activity.openCategory(category);
    }
}
