/*
 * Checks under Robolectric how the result registry treats its callbacks: results go to a
 * registered callback at once, a result for an unregistered key is held until that key registers
 * again, and the held result is dropped by a further unregister. A second test checks that
 * ActivityResult round-trips through a Parcel and prints known result codes by name.
 */
package activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultRegistryTest {
    /**
     * parseResult joins the code and the action, so -1 with Intent("done") gives "-1:done" and 0
     * with no intent gives "0:null".
     */
    final ActivityResultContract<Void, String> contract = new ActivityResultContract<Void, String>() {
        public String parseResult(int resultCode, Intent intent) {
            return resultCode + ":" + (intent == null ? null : intent.getAction());
        }
    };

    @Test
    public void deliversKeepsAndDropsResults() {
        ActivityResultRegistry registry = new ActivityResultRegistry() {};
        List<String> got = new ArrayList<>();
        ActivityResultLauncher<Void> launcher = registry.register("pick", contract, got::add);
        // Results are dispatched by the request code the registry assigned to this key.
        int code = registry.keyToCode.get("pick");
        assertTrue(registry.dispatchResult(code, -1, new Intent("done")));
        assertEquals(Arrays.asList("-1:done"), got);

        // With the key listed in registeredKeys, dispatch after unregistering still returns true,
        // but the callback receives nothing.
        registry.registeredKeys.add("pick");
        launcher.unregister();
        assertTrue(registry.dispatchResult(code, 0, null));
        assertEquals(1, got.size());
        // Registering again hands over the held "0:null" once; the duplicate register on the next
        // line adds no second copy.
        launcher = registry.register("pick", contract, got::add);
        registry.register("pick", contract, got::add);
        assertEquals(Arrays.asList("-1:done", "0:null"), got);

        launcher.unregister();
        // After this unregister the code is no longer accepted, so dispatch returns false.
        assertFalse(registry.dispatchResult(code, -1, null));

        registry.register("late", contract, got::add);
        registry.registeredKeys.add("late");
        registry.unregister("late");
        // The result for "late" is held; the second unregister discards it, so registering again
        // delivers nothing and the count stays at 2.
        assertTrue(registry.dispatchResult(registry.keyToCode.get("late"), -1, null));
        registry.unregister("late");
        registry.register("late", contract, got::add);
        assertEquals(2, got.size());
    }

    @Test
    public void resultSurvivesParcelAndPrintsCodeNames() {
        Parcel p = Parcel.obtain();
        new ActivityResult(-1, new Intent("done").putExtra("n", 3)).writeToParcel(p, 0);
        new ActivityResult(0, null).writeToParcel(p, 0);
        // Both results were written into one parcel, so rewinding reads them back in the order
        // they were written.
        p.setDataPosition(0);
        ActivityResult withData = ActivityResult.CREATOR.createFromParcel(p);
        ActivityResult without = ActivityResult.CREATOR.createFromParcel(p);
        assertEquals(-1, withData.resultCode);
        assertEquals(3, withData.data.getIntExtra("n", 0));
        assertEquals(0, without.resultCode);
        assertNull(without.data);
        // toString names -1 and 0 as RESULT_OK and RESULT_CANCELED, and prints any other code,
        // such as 5, as a plain number.
        assertTrue(withData.toString().startsWith("ActivityResult{resultCode=RESULT_OK, data=Intent { act=done"));
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", without.toString());
        assertEquals("ActivityResult{resultCode=5, data=null}", new ActivityResult(5, null).toString());
    }
}
