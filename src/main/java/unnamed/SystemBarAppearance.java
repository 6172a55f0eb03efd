/*
 * Abstract base with one setter per bar, so that each bar can be set independently.
 */
package unnamed;

// Makes the status bar and the navigation bar light or dark.
public abstract class SystemBarAppearance {
    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
