/*
 * An empty class passed to LoadEventListener.onLoadError as its loadData argument.
 */
package unnamed;

public final class LoadData {
}
