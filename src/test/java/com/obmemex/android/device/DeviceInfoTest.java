/*
 * Checks how DeviceInfo chooses its device id, reads the IMEI and MAC, and describes the device,
 * OS, locale and screen under Robolectric, with ExampleRun.setUpDevice standing in for the phone
 * and Wi-Fi services. Several tests change the device after a first DeviceInfo is built and expect
 * the first values from a new instance. Ids and hardware values are therefore kept beyond the
 * object that read them, while the locale is read again on each call.
 */
package com.obmemex.android.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.obmemex.example.ExampleRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest
{
    private static final String IMEI = "356938035643809";
    private static final String MAC = "a4:5e:60:e8:1b:22";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void validImeiIsTheIdAndIsCached()
    {
        ExampleRun.setUpDevice(IMEI, MAC);
        DeviceInfo info = new DeviceInfo(app);
        assertTrue(info.isInited());
        assertEquals(IMEI, info.getDeviceId());
        // md5sum of "356938035643809_android_com.obmemex.example"
        assertEquals("4c983a420b30c6557d991b2ae0569fdc", info.getDeviceIdForPNS());

        // A different IMEI and an ANDROID_ID are now available, yet a new DeviceInfo still returns
        // the first IMEI. The id chosen first is kept, not recomputed.
        ExampleRun.setUpDevice("490154203237518", MAC);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals(IMEI, new DeviceInfo(app).getDeviceId());
    }

    @Test
    public void zeroImeiFallsBackToAndroidId()
    {
        // The IMEI given here is rejected as an id, so the ANDROID_ID set on the next line is
        // expected instead.
        ExampleRun.setUpDevice("000000000000000", MAC);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", new DeviceInfo(app).getDeviceId());
    }

    @Test
    public void withoutImeiOrAndroidIdTheIdIsARandomHash()
    {
        // No setUpDevice call here, so no IMEI is set. The id must come out as 32 lowercase hex
        // digits, the same form hashMD5 returns. The message argument prints the actual id if the
        // match fails.
        DeviceInfo info = new DeviceInfo(app);
        assertNull(info.getDeviceIMEI());
        assertTrue(info.getDeviceId(), info.getDeviceId().matches("[0-9a-f]{32}"));
    }

    @Test
    public void macAndImeiAreReadThenCached()
    {
        ExampleRun.setUpDevice(IMEI, MAC);
        DeviceInfo info = new DeviceInfo(app);
        assertEquals(MAC, info.getDeviceMAC());
        assertEquals(IMEI, info.getDeviceIMEI());

        // Both values change here, but the new DeviceInfo must still report the MAC and IMEI read
        // before.
        ExampleRun.setUpDevice("490154203237518", "00:11:22:33:44:55");
        DeviceInfo later = new DeviceInfo(app);
        assertEquals(MAC, later.getDeviceMAC());
        assertEquals(IMEI, later.getDeviceIMEI());
    }

    @Test
    public void describesDeviceAndOs()
    {
        DeviceInfo info = new DeviceInfo(app);
        assertEquals(Build.MANUFACTURER + "_" + Build.MODEL, info.getDeviceType());
        assertEquals("35", info.getOSVersion());
        assertTrue(info.getDeviceInfoString(), info.getDeviceInfoString().endsWith(";app_version=1.0"));

        // Saves the JVM locale properties so the finally block can put them back for later tests.
        // Setting them after info was built and still getting fr_CA shows the locale is read at
        // call time.
        String language = System.getProperty("user.language");
        String country = System.getProperty("user.country");
        try
        {
            System.setProperty("user.language", "fr");
            System.setProperty("user.country", "CA");
            assertEquals("fr_CA", info.getOSLocale());
        }
        finally
        {
            restore("user.language", language);
            restore("user.country", country);
        }
    }

    /**
     * Clears the property when it had no value before, because System.setProperty throws on a null
     * value.
     */
    private static void restore(String key, String value)
    {
        if (value == null)
        {
            System.clearProperty(key);
        }
        else
        {
            System.setProperty(key, value);
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-hdpi")
    public void screenSizeIsTheDisplaysPixels()
    {
        // The hdpi density is 1.5 times the dp size. Width is 400dp × 1.5 = 600 pixels and height
        // is 600dp × 1.5 = 900 pixels, width first.
        assertArrayEquals(new int[] { 600, 900 }, new DeviceInfo(app).getScreenSizePixels());
    }
}
