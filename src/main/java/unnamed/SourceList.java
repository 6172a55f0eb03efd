/*
 * Holds one replaceable LoadEventListener, supplied at construction.
 */
package unnamed;

public final class SourceList {
    // Not final: the listener may be replaced, and LoadErrorNotifier reads it when it runs.
    public LoadEventListener eventListener;

    public SourceList(LoadEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
