/*
 * Runs WindowSystemUiController against a Robolectric activity window. Each light-bar setter must
 * set or clear only its own bit in the decor view's system UI visibility. Enabling light status
 * bars must also set the top window flag bit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class WindowSystemUiControllerTest {
    @Test
    public void barsTurnLightAndDarkOnARealWindow() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        WindowSystemUiController controller = new WindowSystemUiController(window);
        controller.setLightStatusBars(true);
        assertEquals(0x2000, window.getDecorView().getSystemUiVisibility() & 0x2000);
        // The Integer.MIN_VALUE mask tests the sign bit of the window flags.
        assertEquals(Integer.MIN_VALUE, window.getAttributes().flags & Integer.MIN_VALUE);
        controller.setLightNavigationBars(true);
        assertEquals(0x2010, window.getDecorView().getSystemUiVisibility() & 0x2010);
        controller.setLightStatusBars(false);
        // Turning status bars dark clears 0x2000 while the 0x10 bit set by the navigation call
        // stays on.
        assertEquals(0x10, window.getDecorView().getSystemUiVisibility() & 0x2010);
        controller.setLightNavigationBars(false);
        assertEquals(0, window.getDecorView().getSystemUiVisibility() & 0x2010);
    }
}
