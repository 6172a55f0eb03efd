/*
 * Keeps a final reference to one SourceList, set at construction.
 */
package unnamed;

public final class PeriodEventForwarder {
    public final SourceList sourceList;

    public PeriodEventForwarder(SourceList sourceList) {
        this.sourceList = sourceList;
    }
}
