/*
 * Gives each string key a request code and a callback with its contract, and keeps results that
 * arrive when no callback can take them. register sets up or reuses a key's code, then replays
 * stored results to the new callback. dispatchResult maps an incoming code back to its key and
 * either calls the callback or saves the raw result. unregister drops the callback and any stored
 * results. The maps and the Bundle are shared state that these methods keep in step.
 */
package activity.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {
    private static final String LOG_TAG = "ActivityResultRegistry";

    /**
     * codeToKey and keyToCode are inverse maps, and register and unregister always change both
     * together.
     */
    public final Map<Integer, String> codeToKey = new HashMap<>();

    public final transient Map<String, RegisteredCallback<?>> keyToCallback = new HashMap<>();

    public final Map<String, Integer> keyToCode = new HashMap<>();

    public final Map<String, Token> keyToToken = new HashMap<>();

    /**
     * Holds already-parsed outputs as Object. register hands one to the callback with an unchecked
     * cast, so it must match that callback's output type.
     */
    public final Map<String, Object> pendingResults = new HashMap<>();

    public final Bundle savedResults = new Bundle();

    /**
     * While a key is listed here, unregister keeps its request code. dispatchResult removes the
     * key once its result arrives.
     */
    public ArrayList<String> registeredKeys = new ArrayList<>();

    public Random random = new Random();

    public static class Token {
    }

    public static class RegisteredCallback<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;

        public RegisteredCallback(ActivityResultCallback<O> callback, ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }

    /**
     * Returns false only when no key is mapped to the code. Otherwise the result is consumed,
     * either delivered now or saved for the key's next register.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = this.codeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        this.registeredKeys.remove(key);
        RegisteredCallback registeredCallback = this.keyToCallback.get(key);
        if (registeredCallback != null) {
            ActivityResultCallback activityResultCallback = registeredCallback.callback;
            if (activityResultCallback != null) {
                activityResultCallback.onActivityResult(registeredCallback.contract.parseResult(resultCode, data));
                return true;
            }
        }
        // With no live callback, an older parsed pending result gives way to this raw one, so only
        // the newest result per key is kept.
        this.pendingResults.remove(key);
        this.savedResults.putParcelable(key, new ActivityResult(resultCode, data));
        return true;
    }

    public final <I, O> ActivityResultLauncher<I> register(final String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        int requestCode;
        Integer requestCodeBoxed = this.keyToCode.get(key);
        if (requestCodeBoxed == null) {
            // pick a random unused request code above the 16-bit range
            requestCode = 65536 + this.random.nextInt(2147418112);
            // Retries until the code is unused, so no two keys share a code. The largest value is
            // 65536 + 2147418111 = Integer.MAX_VALUE, so the sum cannot overflow.
            while (true) {
                if (!this.codeToKey.containsKey(requestCode)) {
                    break;
                }
                requestCode = 65536 + this.random.nextInt(2147418112);
            }
            this.codeToKey.put(requestCode, key);
            this.keyToCode.put(key, requestCode);
        } else {
            requestCode = requestCodeBoxed;
        }
        // Registering the same key again replaces its callback and contract but keeps its request
        // code.
        this.keyToCallback.put(key, new RegisteredCallback<>(callback, contract));
        // Pending results go out before saved ones, and each is removed before the call so it is
        // delivered only once.
        if (this.pendingResults.containsKey(key)) {
            Object pendingResult = this.pendingResults.get(key);
            this.pendingResults.remove(key);
            callback.onActivityResult((O) pendingResult);
        }
        ActivityResult activityResult = (ActivityResult) this.savedResults.getParcelable(key);
        if (activityResult != null) {
            this.savedResults.remove(key);
            callback.onActivityResult(contract.parseResult(activityResult.resultCode, activityResult.data));
        }
        return new ActivityResultLauncher<I>() {
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }
        };
    }

    public final void unregister(String key) {
        Integer reqCode;
        // The code mapping survives while the key is still in registeredKeys, so a later
        // dispatchResult can still resolve it.
        if (!this.registeredKeys.contains(key) && (reqCode = this.keyToCode.remove(key)) != null) {
            this.codeToKey.remove(reqCode);
        }
        this.keyToCallback.remove(key);
        if (this.pendingResults.containsKey(key)) {
            Log.w(LOG_TAG, "Dropping pending result for request " + key + ": " + this.pendingResults.get(key));
            this.pendingResults.remove(key);
        }
        if (this.savedResults.containsKey(key)) {
            Log.w(LOG_TAG, "Dropping pending result for request " + key + ": " + this.savedResults.getParcelable(key));
            this.savedResults.remove(key);
        }
        if (this.keyToToken.get(key) != null) {
            throw null;
        }
    }
}
