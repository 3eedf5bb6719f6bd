/*
 * Listener with one method for success and one that receives the exception of a failure.
 */
package app.notify.image;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
