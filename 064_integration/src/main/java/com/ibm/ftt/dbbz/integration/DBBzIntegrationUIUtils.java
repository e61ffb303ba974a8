package com.ibm.ftt.dbbz.integration;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;

/**
 * Utility class for UI-specific tasks in the DBBz integration.
 */
public class DBBzIntegrationUIUtils {

    /**
     * The three platform variants of the Eclipse dark theme ID; any other theme ID, including the
     * default, is treated as light.
     */
    private static final String DARK_THEME_ECLIPSE_ID_WIN = "org.eclipse.e4.ui.css.theme.e4_dark";
    private static final String DARK_THEME_ECLIPSE_ID_LINUX = "org.eclipse.e4.ui.css.theme.e4_dark_linux";
    private static final String DARK_THEME_ECLIPSE_ID_MAC = "org.eclipse.e4.ui.css.theme.e4_dark_macosx";

    private static final String THEME_ID = "themeid";
    private static final String DEFAULT_THEME_ID = "DEFAULT";
    private static final String ECLIPSE_THEME_PLUGIN_ID = "org.eclipse.e4.ui.css.swt.theme";

    /**
     * Colors are created once and cached for every later call, so the first composite decides
     * which light shade all later pages share.
     */
    private static Color bgColor = null;
    private static Color bgColorDark = null;

    private static final RGB bgColorRGB = new RGB(240, 240, 240);
    private static final RGB bgColorRGB2 = new RGB(255, 255, 255);
    private static final RGB bgColorDarkRGB = new RGB(81, 88, 86);

    /**
     * Retrieves the current theme ID from the Eclipse preferences.
     * If the theme ID is not set, it defaults to "DEFAULT".
     *
     * @return the current theme ID as a string
     */
    private static String getCurrentThemeID() {
        // Reads the theme stored by the Eclipse CSS theme plug-in at instance scope; when no theme
        // was ever chosen the key is absent and the fallback is returned.
        IEclipsePreferences theme_prefs = InstanceScope.INSTANCE.getNode(ECLIPSE_THEME_PLUGIN_ID);
        String prefs = theme_prefs.get(THEME_ID, DEFAULT_THEME_ID);

        return prefs;
    }

    /**
     * Checks if the provided theme ID corresponds to a dark theme.
     *
     * @param curThemeID the theme ID to check
     * @return true if the theme ID corresponds to a dark theme, false otherwise
     */
    private static boolean checkCurTheme(String curThemeID) {
        // Exact, case-sensitive comparison against the three dark IDs.
        boolean match = curThemeID.equals(DARK_THEME_ECLIPSE_ID_WIN)
                || curThemeID.equals(DARK_THEME_ECLIPSE_ID_MAC)
                || curThemeID.equals(DARK_THEME_ECLIPSE_ID_LINUX);
        return match;
    }

    /**
     * Updates the background color of the given composite based on the current theme.
     * If the theme is a dark theme, the dark background color is applied.
     * Otherwise, a light background color is applied.
     *
     * @param pageComposite the composite whose background is to be updated
     */
    public static void updateBackgroundColor(Composite pageComposite)
    {
        if (pageComposite == null) {
            return; 
        }

        String currentThemeId = getCurrentThemeID(); 
        boolean shouldCheck = checkCurTheme(currentThemeId);

        // Apply dark theme background if applicable
        if (shouldCheck) {
            // The dark color is created lazily from the first composite's display and reused
            // afterwards.
            if (bgColorDark == null) {
                // A composite without a shell or display cannot supply a Display for the new
                // Color, so creation is skipped and the background is left untouched.
                if (pageComposite.getShell() != null && pageComposite.getDisplay() != null) {
                    bgColorDark = new Color(pageComposite.getShell().getDisplay(), bgColorDarkRGB);
                }
            }
            if (bgColorDark != null) {
                pageComposite.setBackground(bgColorDark);
            }
        } else {
            // Apply light theme background
            if (bgColor == null) {
                if (pageComposite.getShell() != null && pageComposite.getDisplay() != null) {
                    // The light shade is chosen from what the composite or its parent already
                    // shows: if either is pure white (255,255,255), white is kept, otherwise light
                    // grey (240,240,240) is used.
                    Color existingColor = pageComposite.getBackground();
                    RGB existingRGB = (existingColor == null) ? null : existingColor.getRGB();

                    Color parentColor = (pageComposite.getParent() == null) ? null : pageComposite.getParent().getBackground();
                    RGB parentRGB = (parentColor == null) ? null : parentColor.getRGB();

                    if ((parentRGB != null && parentRGB.equals(bgColorRGB2))
                            || (existingRGB != null && existingRGB.equals(bgColorRGB2))) {
                        bgColor = new Color(pageComposite.getShell().getDisplay(), bgColorRGB2);
                    } else {
                        // Default to the standard background color if neither the parent nor the existing background is white
                        bgColor = new Color(pageComposite.getShell().getDisplay(), bgColorRGB);
                    }
                }
            }
            // Still null only when the composite had no shell or display, in which case no
            // background is set.
            if (bgColor != null) {
                pageComposite.setBackground(bgColor);
            }
        }
    }
}
