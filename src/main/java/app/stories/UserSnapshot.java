package app.stories;

import java.io.Serializable;

/**
 * Serializable carrier of one user's display fields; the leading int is not stored.
 */
public class UserSnapshot implements Serializable {
    public String name, username, userId, picUrl, status;

    public UserSnapshot(int i, String name, String username, String userId, String picUrl, String status) {
        this.name = name;
        this.username = username;
        this.userId = userId;
        this.picUrl = picUrl;
        this.status = status;
    }
}
