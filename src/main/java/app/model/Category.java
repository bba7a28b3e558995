/*
 * Holds a category's id, story count and name; it is Serializable so the whole object can travel
 * as an Intent extra.
 */
package app.model;

import java.io.Serializable;

public class Category implements Serializable {
    public int categoryId;
    public int storyCount;
    public String name;

    public Category(){

    }
    public Category(int categoryId,int storyCount,String name){
        this.categoryId=categoryId;
        this.storyCount=storyCount;
        this.name=name;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
