/*
 * Holds one story's id, category id, title, content and favorite flag; the two-argument
 * constructor leaves content and typeId null and favorited false.
 */
package app.model;

public class Story  {
    public int storyId;
    public String typeId;
    public String content;
    public String title;
    public boolean favorited;
    public Story(){

    }
    public Story(int storyId,String title)
    {
        this.storyId = storyId;
        this.title=title;
    }
    public Story(int storyId,String title,String content, boolean favorited,String typeId)
    {
        this.storyId = storyId;
        this.typeId=typeId;
        this.content = content;
        this.favorited = favorited;
        this.title=title;
    }
}
