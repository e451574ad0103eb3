package com.obmemex.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host device for the example (not a test): grants the manifest's permissions, gives the
 * device an IMEI and a MAC, starts ExampleActivity and prints what it shows.
 * Run it with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun
{
    /**
     * Grants the manifest's two permissions and sets the device's IMEI and MAC.
     */
    public static void setUpDevice(String imei, String mac)
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        shadowOf(wifiInfo).setMacAddress(mac);
        shadowOf(wifi).setConnectionInfo(wifiInfo);
    }

    @Test
    public void run()
    {
        setUpDevice("356938035643809", "a4:5e:60:e8:1b:22");
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        System.out.println(((TextView) activity.findViewById(R.id.text)).getText());
    }
}
