/*
 * Backs a category list with Category rows, showing each row's name and story count and narrowing
 * the rows by a search string. The constructor copies the starting rows into allItems, and filter
 * rebuilds items from that copy, so one filter never loses rows that an earlier filter hid.
 */
package app.offline.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obsafen.englishstory.offline.R;

import app.model.Category;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryAdapter extends ArrayAdapter {
    public Activity activity;
    public int layoutId;
    public ArrayList<Category> items;
    /**
     * Taken once in the constructor, so categories added to items later are dropped by the next
     * filter call.
     */
    public ArrayList<Category> allItems;
    public CategoryAdapter(Activity activity, int layoutId, ArrayList<Category> items) {
        super(activity, layoutId, items);
        this.activity   = activity;
        this.layoutId   = layoutId;
        this.items      = items;
        this.allItems = new ArrayList<>();
        allItems.addAll(this.items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return  items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View layout                 = convertView;
        if (layout == null) {
            layout = this.activity.getLayoutInflater().inflate(layoutId, parent, false);
        }
        TextView txtName            = (TextView)layout.findViewById(R.id.txtCategoriTitle);
        TextView txtStoryCount      = (TextView)layout.findViewById(R.id.txtNumber);

        // A negative position or an empty list returns the row unfilled, so a recycled view keeps
        // its old text.
        if(position < 0 || items.size() <= 0)
            return layout;

        Category category  = items.get(position);
        txtName.setText(category.name);
        // A count of 12 shows as "12 Stories".
        txtStoryCount.setText(category.storyCount+" Stories");
        return layout;
    }

    //filter by query
    public void filter(String query){
        // A null query throws here, before items is touched.
        query = query.toLowerCase(Locale.getDefault());

        // items is the caller's own list, so clearing and refilling it changes that list as well.
        this.items.clear();

        if(query.length() == 0){
            this.items.addAll(allItems);
        } else {
            for(Category category : allItems){
                // Both sides are lowered with the default locale, so matching ignores case: "ANI"
                // becomes "ani" and keeps a category named "Animals".
                if(category.name.toLowerCase(Locale.getDefault()).contains(query)){
                    this.items.add(category);
                }
            }
        }

        this.notifyDataSetChanged();
    }
}
