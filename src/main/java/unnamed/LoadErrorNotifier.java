/*
 * Delivers one load-error event to the event listener of the owner's source list, unpacking the
 * window index and period id from a Pair. Every field is fixed at construction, so the event can
 * be queued and run later.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class LoadErrorNotifier implements Runnable {
    public final PeriodEventForwarder owner;
    public final LoadInfo loadEventInfo;
    public final Pair windowAndPeriod;
    public final boolean cancelled;
    public final LoadData mediaLoadData;
    public final IOException error;

    public LoadErrorNotifier(PeriodEventForwarder owner, Pair windowAndPeriod, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean cancelled) {
        this.owner = owner;
        this.windowAndPeriod = windowAndPeriod;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        LoadEventListener listener = this.owner.sourceList.eventListener;
        // The pair's first element must be an Integer and its second a PeriodId, or these casts
        // throw ClassCastException.
        listener.onLoadError((Integer) this.windowAndPeriod.first, (PeriodId) this.windowAndPeriod.second, this.loadEventInfo, this.mediaLoadData, this.error, this.cancelled);
    }
}
