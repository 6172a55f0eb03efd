/*
 * Callback handed the BufferingLoader that asks to continue loading.
 */
package unnamed;

public interface BufferingLoaderCallback {
    void onContinueLoadingRequested(BufferingLoader source);
}
