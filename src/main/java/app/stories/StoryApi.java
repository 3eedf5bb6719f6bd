package app.stories;

import com.dorneria.storydownloaderforinstagram.model.ItemMain;
import com.dorneria.storydownloaderforinstagram.model.ModelTray;
import com.dorneria.storydownloaderforinstagram.model.ModelUser;
import com.dorneria.storydownloaderforinstagram.model.Reels;
import com.dorneria.storydownloaderforinstagram.model.SearchUsers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for user info, search, reels, the reels tray and the highlights tray. Each
 * method returns an unexecuted Call that the caller must enqueue or execute. Paths resolve against
 * the base URL of the Retrofit instance that creates the service.
 */
public interface StoryApi {

    @GET("info/")
    Call<ModelUser> getUserInfo();

    @GET("search?")
    Call<SearchUsers> searchUsers(@Query("q")
                                          String query);

    @GET("reel_media/")
    Call<ItemMain> getReelMedia();

    @GET("reels_media?")
    Call<Reels> getReels(@Query("user_ids")
                                 String userId);

    @GET("reels_tray/")
    Call<ModelTray> getReelsTray();

    @GET("highlights_tray")
    Call<ModelTray> getHighlightsTray();
}
