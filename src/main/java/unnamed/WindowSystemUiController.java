package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowSystemUiController extends SystemBarAppearance {
    public final Window window;

    public WindowSystemUiController(final Window window) {
        this.window = window;
    }

    @Override
    public final void setLightStatusBars(final boolean b) {
        // true clears one window flag, adds the sign-bit window flag and sets bit 0x2000 in the
        // decor view's system UI visibility. false clears only that bit, since 0xFFFFDFFF is its
        // complement, and leaves the window flags unchanged.
        if (b) {
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            final View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x2000);
        }
        else {
            final View decorView2 = this.window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & 0xFFFFDFFF);
        }
    }

    @Override
    public final void setLightNavigationBars(final boolean b) {
        // Same pattern, using the other window flag and bit 0x10; 0xFFFFFFEF clears just that bit.
        if (b) {
            this.window.clearFlags(134217728);
            this.window.addFlags(Integer.MIN_VALUE);
            final View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
        }
        else {
            final View decorView2 = this.window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & 0xFFFFFFEF);
        }
    }
}
