package app.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.model.Story;

import java.util.ArrayList;

public class StoryPagerAdapter extends b.o.a.a_2 {

    public Context context;
    public ArrayList<Story> items;
    public String pageTitle = "";
    public String pageBody  = "";
    public String pageUrl   = "";
    public WebView webView;

    public StoryPagerAdapter(Context context, ArrayList<Story>items){
        this.context    = context;
        this.items      = items;
    }

    @Override
    public int a() {
        // The page count follows the items list, so changes to it need a pager refresh.
        return items.size();
    }

    @Override
    public boolean a(View view, Object object) {
        // A page matches only when its key object is the view itself.
        return view == object;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The page object is cast to View, so every page key must be a View.
        container.removeView((View) object);
    }

}
