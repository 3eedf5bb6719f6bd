/*
 * Text view that sets its typeface, loaded from the "shruti.ttf" asset, when it is inflated from
 * layout attributes.
 */
package com.dorneria.storydownloaderforinstagram.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextview extends TextView {
    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view instance creates its own Typeface from assets.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(),
                "shruti.ttf");
        setTypeface(face);
    }
}
