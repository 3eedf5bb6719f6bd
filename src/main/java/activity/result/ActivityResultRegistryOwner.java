/*
 * Supplies the registry that launches and routes activity results.
 */
package activity.result;

public interface ActivityResultRegistryOwner {

    ActivityResultRegistry getActivityResultRegistry();
}
