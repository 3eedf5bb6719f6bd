package activity.result;

/**
 * Receives the parsed result of an activity launched for a result.
 */
public interface ActivityResultCallback<O> {
    /**
     * Gets the value the contract's parseResult produced from the raw result.
     */
    void onActivityResult(O result);
}
