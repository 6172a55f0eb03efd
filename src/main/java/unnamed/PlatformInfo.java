package unnamed;

import android.os.Build;

public final class PlatformInfo {
    // The device's model, manufacturer and SDK level.
    public static final String DESCRIPTION = Build.MODEL + " by " + Build.MANUFACTURER + ", SDK " + Build.VERSION.SDK_INT;
}
