/*
 * An empty class used as the period argument of MediaSource.createPeriod and onLoadError.
 */
package unnamed;

public final class PeriodId {
}
