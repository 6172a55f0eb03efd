/*
 * Sets the light appearance of the status and navigation bars on one Window through the decor
 * view's system UI visibility flags. Each setter reads the current visibility and changes only its
 * own bit, so the two settings, and any other bits, stay independent of each other.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WindowSystemUiController extends SystemBarAppearance {
    public final Window window;

    public WindowSystemUiController(final Window window) {
        this.window = window;
    }

    @Override
    public final void setLightStatusBars(final boolean light) {
        // true clears FLAG_TRANSLUCENT_STATUS, adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and sets
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR in the decor view's system UI visibility. false clears
        // only that bit and leaves the window flags unchanged.
        if (light) {
            // The light-bar bit only takes effect when the window is not translucent and draws its
            // own bar backgrounds, so both window flags are set before the bit.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else {
            final View decorView = this.window.getDecorView();
            // Clearing with AND NOT removes only this bit and keeps every other visibility bit as
            // it was.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public final void setLightNavigationBars(final boolean light) {
        // Same pattern, using FLAG_TRANSLUCENT_NAVIGATION and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
        if (light) {
            // As with the status bar, translucency is cleared and bar-background drawing is
            // enabled before the navigation bit is set.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        else {
            final View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
