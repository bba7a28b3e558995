/*
 * Start screen that lists story categories from the local database, filters them with a SearchView
 * and opens a story list for the chosen category. onCreate first makes sure the database file has
 * been copied from the assets, then opens it, reads and decrypts every category name, closes it
 * and hands the list to a CategoryAdapter. Text changes, submits and the close button all go to
 * adapter.filter, with an empty string bringing back the full list. A banner ad loads alongside,
 * and back shows a rate dialog.
 */
package com.obsafen.englishstory.offline;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SearchView;

import app.data.DatabaseHelper;
import app.model.Category;
import app.offline.adapter.CategoryAdapter;
import app.offline.ui.CategoryClickListener;
import app.offline.ui.CategoryLoadListener;
import app.offline.ui.ShareHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ActivityCategori extends Activity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    public SearchView searchView;
    public ListView listView;
    public SQLiteDatabase myDatabase;
    public AdView adView;
    public CategoryAdapter adapter;
    public ArrayList<Category> categories;

    public ActivityCategori() {
        super();

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_categori_layout);
        DatabaseHelper myDbHelper = new DatabaseHelper(this);

        try {
            // Must run before openOrCreateDatabase below, which would otherwise create an empty
            // file with no Categories table. Exceptions are dropped here, but the Error thrown on
            // a failed copy is not an Exception and passes through.
            myDbHelper.ensureDatabase();
        } catch (Exception e) {

        }
        adView = (AdView) findViewById(R.id.advBanneView);
        // Create request ad banner
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading an advertisement.
        adView.loadAd(adRequest);
        adView.setAdListener(new CategoryLoadListener(this));
        searchView = (SearchView) findViewById(R.id.searchCategori);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        listView = (ListView) findViewById(R.id.listViewCategori);
        // The name resolves to the same databases folder the helper writes to; it is closed right
        // after reading because the categories are kept in memory.
        myDatabase = openOrCreateDatabase("eso.mp3", Context.MODE_PRIVATE, null);
        categories= getCategories(myDatabase);
        myDatabase.close();
        adapter = new CategoryAdapter(this, R.layout.item_categories_layout, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryClickListener(this));
    }
    public ArrayList<Category> getCategories(SQLiteDatabase myDatabase) {
        ArrayList<Category> categories = new ArrayList<Category>();
        // Rows are sorted by Order, then by name, which fixes the list order before any filtering;
        // the brackets quote Order because it is an SQL keyword.
        Cursor cursor = myDatabase.rawQuery("select id,CategoriName,NumStories,[Order] from Categories order by [Order],[CategoriName]", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            int categoryId = cursor.getInt(0);
            String categoryName = cursor.getString(1).trim();
            try {
                // Uses the same key text and steps as StoryCipher.decrypt, so category names and
                // stories share one scheme.
                Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] keyBytes = new byte[16];
                byte[] b = "CONTENT_KEY_PLACEHOLDER".getBytes("UTF-8");
                int len = b.length;
                if (len > keyBytes.length) len = keyBytes.length;
                System.arraycopy(b, 0, keyBytes, 0, len);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
                decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
/* Decrypt the message */
                byte[] results=categoryName.getBytes("UTF-8");
                try {
                    results = decryptCipher.doFinal(Base64.decode(categoryName, Base64.NO_WRAP));
                }
                catch (Exception e){}
                categoryName =new String(results, "UTF-8");
            } catch (Exception e) {

            }
            // The story count comes from the NumStories column, not from counting rows in Stories.
            int numStories = cursor.getInt(2);
            categories.add(new Category(categoryId,numStories, categoryName));
            cursor.moveToNext();
        }
        cursor.close();
        return categories;
    }
    public final void openCategory(Category categori) {
        Intent intent = new Intent(ActivityCategori.this, ActivityStoryList.class);
        // Sent whole under the key SelectedCategori, which the receiving activity must read back.
        intent.putExtra("SelectedCategori", categori);

        startActivity(intent);
    }

    @Override
    public boolean onClose() {
        adapter.filter("");
        // Returning false lets the SearchView carry on with its own close handling.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super still receives the key, so the normal back handling runs after the dialog is
        // requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShareHelper shareHelper = new ShareHelper(this);
            shareHelper.showRateDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onQueryTextChange(String query) {
        adapter.filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        return false;
    }

}
