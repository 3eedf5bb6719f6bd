package activity.result.contract;

import android.content.Intent;

/**
 * Turns an activity's raw result into the output type O.
 */
public abstract class ActivityResultContract<I, O> {
    /**
     * resultCode is the activity's result code; intent carries its data and may be null.
     */
    public abstract O parseResult(int resultCode, Intent intent);
}
