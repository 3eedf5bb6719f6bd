/*
 * Plain holder for one account's fields. It can be filled one field at a time or through the
 * all-values constructor. active stays false unless set.
 */
package app.stories;

public class AccountRecord {
    public long id;
    public String name;
    public String uid;
    public String username;
    public String picUrl;
    public boolean active = false;

    public AccountRecord() {
    }

    /**
     * The int id widens to the long field.
     */
    public AccountRecord(int id, String name, String uid, String username, String picUrl, boolean active) {
        this.id = id;
        this.name = name;
        this.uid = uid;
        this.username = username;
        this.picUrl = picUrl;
        this.active = active;
    }
}
