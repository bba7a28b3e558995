/*
 * Supplies one page per Story to a pager. It builds a fresh WebView for each position and removes
 * it when the pager discards that page.
 */
package app.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;

import app.model.Story;

import java.util.ArrayList;

public class StoryPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<Story> items;
    /**
     * pageTitle, pageBody and webView are overwritten on each instantiateItem call. They hold the
     * most recently built page, not necessarily the one on screen.
     */
    public String pageTitle = "";
    public String pageBody  = "";
    public String pageUrl   = "";
    public WebView webView;

    public StoryPagerAdapter(Context context, ArrayList<Story>items){
        this.context    = context;
        this.items      = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the WebView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a WebView showing the story's title and its HTML content.
        Story story = items.get(position);
        pageTitle = story.title;
        pageBody = story.content;
        webView = new WebView(context);
        // The title is put before the story's HTML as an h3 heading, and the whole is loaded as
        // UTF-8 text/html.
        webView.loadDataWithBaseURL(pageUrl, "<h3>" + pageTitle + "</h3>" + pageBody, "text/html", "UTF-8", null);
        container.addView(webView);
        return webView;
    }

}
