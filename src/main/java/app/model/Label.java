/*
 * Label entry with id, image, name and user id, each a String set through its own one-field
 * setter.
 */
package app.model;

public class Label extends ContentItem {
    public String id;
    public String image;
    public String name;
    public String userId;

    public final void setId(String str) {
        this.id = str;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setUserId(String str) {
        this.userId = str;
    }
}
