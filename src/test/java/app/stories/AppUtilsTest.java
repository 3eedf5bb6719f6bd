/*
 * Checks, under Robolectric, how links are pulled out of pasted text and that the story grid cell
 * inflates with its custom text view.
 */
package app.stories;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.customview.CustomTextview;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void findsEveryLinkInPastedTextInOrder() {
        // Links come back in the order they appear, each keeping its full query string. Text
        // without a link gives an empty list rather than null.
        assertEquals(Arrays.asList("https://www.instagram.com/p/ABC/?igsh=x1", "http://a.b/c"),
                AppUtils.extractLinks("Look https://www.instagram.com/p/ABC/?igsh=x1 and http://a.b/c"));
        assertEquals(0, AppUtils.extractLinks("no link here").size());
    }

    @Test
    public void storyCellInflatesWithTheBundledFont() {
        // The cell is inflated with no parent. Its time_ago view must be exactly the custom text
        // view class, not just a TextView.
        FrameLayout cell = (FrameLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.raw_user_story, null);
        assertEquals(CustomTextview.class, cell.findViewById(R.id.time_ago).getClass());
    }
}
