// Stand-in for Google Mobile Ads' AdView (no registry serves play-services-ads): loads never fill.
package f.d.b.b.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    c_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void loadAd(e_2 request) {
        // Answers synchronously, unlike the library.
        listener.c(k_2.noFill());
    }
}
