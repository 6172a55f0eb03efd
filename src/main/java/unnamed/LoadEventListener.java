/*
 * Single callback that receives an IOException together with window, period and load arguments and
 * a canceled flag.
 */
package unnamed;

import java.io.IOException;

public interface LoadEventListener {
    void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);
}
