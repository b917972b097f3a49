/*
 * Robolectric tests check that the generated R class agrees with the packaged app: the manifest's
 * label, icon, banner and Play services meta-data, the type and entry name behind every R id, the
 * window attributes two themes set, and reading AdsAttrs from an attribute set. Every test reads
 * resources through one shared application Context.
 */
package com.branovan.z3don;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsWithItsManifest() throws Exception {
        var info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (var type : R.class.getClasses()) {
            // R.styleable holds int arrays and attribute indexes rather than resource ids, so its
            // fields are skipped.
            if (type == R.styleable.class) continue;
            for (var field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), app.getResources().getResourceTypeName(id));
                // R field names turn dots in entry names into underscores, so Theme.IAPTheme is
                // compared as Theme_IAPTheme.
                assertEquals(field.getName(), app.getResources().getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void themesSetTheirWindows() {
        assertTrue(windowFlags(R.style.UnityThemeSelector, android.R.attr.windowFullscreen));
        assertTrue(windowFlags(R.style.Theme_IAPTheme, android.R.attr.windowIsTranslucent));
    }

    private boolean windowFlags(int style, int flag) {
        var theme = app.getResources().newTheme();
        theme.applyStyle(style, true);
        var a = theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle, flag});
        // Both windowNoTitle and the given flag must be true; an attribute the theme leaves unset
        // defaults to false and fails the check.
        return a.getBoolean(0, false) && a.getBoolean(1, false);
    }

    @Test
    public void adsAttrsReadFromAttributeSet() {
        var a = app.obtainStyledAttributes(
                Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "BANNER").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        // Only adSize was added to the attribute set, so adSizes reads as null.
        assertNull(a.getString(R.styleable.AdsAttrs_adSizes));
    }
}
