/*
 * Checks PreferenceHelper's typed puts and gets on one named preference file, the defaults for
 * missing keys, contains and remove, and that getDefault hands back one shared instance.
 */
package com.obmemex.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceHelper pref = new PreferenceHelper(app, "settings");

    @Test
    public void eachTypeRoundTripsAndOtherHelpersOnTheFileSeeIt()
    {
        pref.putValue("s", "text");
        pref.putValue("b", true);
        pref.putValue("i", 42);
        pref.putValue("f", 1.5f);
        pref.putValue("l", 1234567890123L);
        assertEquals("text", pref.getString("s"));
        assertTrue(pref.getBoolean("b"));
        assertEquals(42, pref.getInt("i"));
        assertEquals(1.5f, pref.getFloat("f"), 0f);
        assertEquals(1234567890123L, pref.getLong("l"));
        // A fresh helper on the same file name reads the long just written, so writes are visible
        // across helpers without extra steps.
        assertEquals(1234567890123L, new PreferenceHelper(app, "settings").getLong("l", 0));
    }

    @Test
    public void missingKeysGiveDefaults()
    {
        assertNull(pref.getString("x"));
        assertFalse(pref.getBoolean("x"));
        assertEquals(0, pref.getInt("x"));
        assertEquals(0f, pref.getFloat("x"), 0f);
        assertEquals(0L, pref.getLong("x"));
        assertEquals("d", pref.getString("x", "d"));
    }

    @Test
    public void containsRemoveAndNullString()
    {
        pref.putValue("k", 1);
        assertTrue(pref.contains("k"));
        pref.remove("k");
        assertFalse(pref.contains("k"));

        pref.putValue("s", "v");
        // The cast selects the String overload. Putting null removes the key, as the next line's
        // contains check shows.
        pref.putValue("s", (String) null);
        assertFalse(pref.contains("s"));
    }

    @Test
    public void getDefaultIsOneSharedInstance()
    {
        // Repeated calls with the same context must return the identical object, not just an equal
        // one.
        assertSame(PreferenceHelper.getDefault(app), PreferenceHelper.getDefault(app));
    }
}
