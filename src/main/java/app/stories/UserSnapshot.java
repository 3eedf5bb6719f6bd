package app.stories;

import java.io.Serializable;

/**
 * Serializable holder for one account's userId, username, logoutId, picture URL and sessionId. The
 * constructor sets them all.
 */
public class UserSnapshot implements Serializable {
    public String userId, username, logoutId, picUrl, sessionId;

    public UserSnapshot(int i, String userId, String username, String logoutId, String picUrl, String sessionId) {
        this.userId = userId;
        this.username = username;
        this.logoutId = logoutId;
        this.picUrl = picUrl;
        this.sessionId = sessionId;
    }
}
