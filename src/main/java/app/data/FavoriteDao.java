/*
 * Reads stories from the Stories table and keeps the Favorite table and each story's isFavorited
 * column in step. Both read methods decrypt title and content with one StoryCipher and key, and
 * keep the stored text when decryption fails. The caller opens the SQLiteDatabase, passes it to
 * every method and closes it. Marking a favorite takes two calls, setFavorited plus addFavorite or
 * removeFavorite, which the caller makes together.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Story;

import java.util.ArrayList;

public class FavoriteDao {
    public StoryCipher cipher;
    public String cipherKey="CONTENT_KEY_PLACEHOLDER";
    public FavoriteDao(Context context){
        cipher=new StoryCipher();
    }

    public ArrayList<Story> getFavorites(SQLiteDatabase myDatabase) {
        ArrayList<Story> stories = new ArrayList<Story>();
        // The join keeps only stories with a Favorite row matching both category and story id; the
        // column order fixes the indexes read below, with Title at 4.
        Cursor cursor = myDatabase.rawQuery("select id,Content,isFavorited,Stories.TYPE_ID,Title from Stories inner join Favorite on Stories.TYPE_ID=Favorite.CategoriID and Stories.id=Favorite.StoryID", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id=cursor.getInt(0);
            String content = cursor.getString(1).trim();
            String title=cursor.getString(4).trim();
            try {
                title=cipher.decrypt(title,cipherKey);
                content = cipher.decrypt(content, cipherKey);
            }
            catch (Exception e){}
            boolean isFav = cursor.getInt(2) > 0;
            String typeId=String.valueOf(cursor.getInt(3));
            stories.add(new Story(id,title,content, isFav,typeId));
            cursor.moveToNext();
        }
        cursor.close();
        return stories;
    }
    public ArrayList<Story> getStoriesByType(SQLiteDatabase myDatabase,String typeId) {
        ArrayList<Story> stories = new ArrayList<Story>();
        // The category id is bound as a parameter, and the caller's typeId string is stored on
        // each story unchanged.
        Cursor cursor = myDatabase.rawQuery("select id,Title,Content,isFavorited from Stories where TYPE_ID=?",new String[]{typeId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id=cursor.getInt(0);
            String title = cursor.getString(1).trim();
            String content = cursor.getString(2).trim();
            boolean isFav = cursor.getInt(3) > 0;
            try {
                title=cipher.decrypt(title,cipherKey);
                content=cipher.decrypt(content,cipherKey);
            }
            catch (Exception e){}
            stories.add(new Story(id,title,content, isFav,typeId));
            cursor.moveToNext();
        }
        cursor.close();
        return stories;
    }
    public void removeFavorite(SQLiteDatabase myDatabase,String categoryID,int storyId)
    {
        String[] whereArgs={categoryID,Integer.toString(storyId)};
        // Deletes every Favorite row with this category and story pair.
        myDatabase.delete("Favorite","CategoriID=? and StoryID=?",whereArgs);
    }
    public void setFavorited(SQLiteDatabase myDatabase,String categoryID,int storyId,final boolean favorited)
    {
        ContentValues values = new ContentValues();
        // The boolean is stored as 1 or 0, and the readers treat any value above 0 as favorited.
        values.put("isFavorited",favorited);
        String[] whereArgs={categoryID,Integer.toString(storyId)};
        myDatabase.update("Stories", values, "TYPE_ID=? and id=?", whereArgs);
    }
    public void addFavorite(SQLiteDatabase myDatabase,String categoryID,int storyId)
    {
        ContentValues values = new ContentValues();
        values.put("CategoriID",categoryID);
        values.put("StoryID",storyId);
        // No check for an existing row is made here; whether a second insert for the same pair
        // succeeds depends on the table's constraints.
        myDatabase.insert("Favorite", null, values);
    }

}
