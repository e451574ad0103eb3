/*
 * Checks that ResourceHelper finds the example app's string, drawable, layout and view resources
 * by name, and resolves a resource id from a class path string. A name the app lacks ends in a
 * NullPointerException rather than a default value.
 */
package com.obmemex.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obmemex.example.ExampleActivity;
import com.obmemex.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest
{
    /**
     * The activity goes through setup so its layout is set before any view is looked up.
     */
    private final Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();

    @Test
    public void looksUpResourcesByName()
    {
        assertEquals("Obmemex Example", ResourceHelper.getString(activity, "app_name"));
        assertEquals(48, ResourceHelper.getDrawable(activity, "icon").getIntrinsicWidth());
        assertEquals(R.layout.example, ResourceHelper.getLayout(activity, "example"));
        View text = ResourceHelper.getView(activity, "text");
        assertTrue(text instanceof TextView);
        // Looking up from the content root view must return the very same view instance as looking
        // up from the activity.
        assertSame(text, ResourceHelper.getView(activity.findViewById(android.R.id.content), "text"));
    }

    @Test
    public void getResourcesIntTakesSourceAndBinaryClassPaths()
    {
        assertEquals(R.string.app_name, ResourceHelper.getResourcesInt("com.obmemex.example.R.string.app_name"));
        // The dotted form first fails to load com.obmemex.example.R.string as a class. ClassHelper
        // then turns the last dot into '$', so both forms reach R$string and give the same id.
        assertEquals(R.string.app_name, ResourceHelper.getResourcesInt("com.obmemex.example.R$string.app_name"));
    }

    @Test
    public void aNameTheAppLacksThrows()
    {
        // A missing field or class makes ClassHelper return null, and these calls surface that
        // null as a NullPointerException.
        assertThrows(NullPointerException.class, () -> ResourceHelper.getString(activity, "missing"));
        assertThrows(NullPointerException.class, () -> ResourceHelper.getResourcesInt("com.obmemex.example.R.string.missing"));
        assertThrows(NullPointerException.class, () -> ResourceHelper.getResourcesInt("com.obmemex.missing.R.string.app_name"));
    }
}
