/*
 * Gathers identifiers and descriptive strings for the running Android device and caches them in a
 * preferences file named after the class's simple name. init, usually reached through the context
 * constructor or autoDetectInit, stores the Context and loads or derives a persistent deviceId:
 * the IMEI first, then the secure Android ID, then a hashed random value. It saves that id and
 * derives a push-notification id from it. The MAC, IMEI, screen-size and info-string getters all
 * read the stored context, so init has to run first. The built model string is static and shared
 * by every instance.
 */
package com.obmemex.android.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obmemex.android.storage.PreferenceHelper;
import com.obmemex.java.secure.CommonEncryption;

import java.util.Locale;
import java.util.Random;

public class DeviceInfo extends Build
{
    /**
     * Computed once when the class loads; for example manufacturer "acme" and model "X1" give
     * "acme_X1". It also feeds the random-id fallback in init.
     */
    private static final String deviceType = Build.MANUFACTURER + "_" + Build.MODEL;
    /**
     * Static, so the first instance that calls getDeviceInfoString fixes the value for all later
     * instances, including the app_version read from that instance's context.
     */
    private static String deviceModelAsString;
    
    // set by method init
    private String deviceIdForPNS = null;
    /**
     * Persisted under the key "deviceId"; once it is non-null, autoDetectInit skips
     * initialisation.
     */
    private String deviceId = null;
    private String deviceMAC = null;
    private String deviceIMEI = null;
    
    /**
     * Set to true only as the last step of init, so it stays false if init throws before reaching
     * the end.
     */
    private boolean isInited = false; 
    private Context context;

    /**
     * @return See {@link DeviceInfo#isInited}
     */
    public boolean isInited()
    {
        return isInited;
    }

    /**
     * @return See {@link DeviceInfo#deviceIdForPNS}
     */
    public String getDeviceIdForPNS()
    {
        return deviceIdForPNS;
    }

    /**
     * Checks the in-memory field first, then the "deviceMAC" preference, and only then asks
     * WifiManager; a freshly read value is written back to the preference. Any exception from the
     * system call is swallowed, which leaves null with nothing cached, so a later call tries
     * again.
     */
    public String getDeviceMAC()
    {
        if (deviceMAC == null)
        {
            // Try get from cache
            PreferenceHelper pref = new PreferenceHelper(context, this.getClass().getSimpleName());
            deviceMAC = pref.getString("deviceMAC", null);
            
            if (deviceMAC == null)
            {
                // If no cache, get mac
                try
                {
                    deviceMAC = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                    pref.putValue("deviceMAC", deviceMAC);  // write cache
                }
                catch (Exception ex)
                {
                }
            }
            
        }
        return deviceMAC;
    }
    
    /**
     * Uses the same three-step lookup as getDeviceMAC, with the "deviceIMEI" key and
     * TelephonyManager. init calls this as its first choice for deviceId, and a failure here just
     * returns null.
     */
    public String getDeviceIMEI()
    {
        if (deviceIMEI == null)
        {
            // Try get from cache
            PreferenceHelper pref = new PreferenceHelper(context, this.getClass().getSimpleName());
            deviceIMEI = pref.getString("deviceIMEI", null);
            
            if (deviceIMEI == null)
            {
                // If no cache, get IMEI
                try
                {
                    deviceIMEI = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    pref.putValue("deviceIMEI", deviceIMEI);  // write cache
                }
                catch (Exception ex)
                {
                }
            }
            
        }
        return deviceIMEI;
    }

    public String getOSVersion()
    {
        // Returns the SDK level as a string, the same value that getDeviceInfoString embeds as
        // os_version.
        return Build.VERSION.SDK;
    }
    
    /**
     * Builds the language, then an optional "_country" part, from system properties, falling back
     * to the default Locale at each step; the literal text "null" counts as absent. For example,
     * user.language "en" with user.country "US" gives "en_US", and with no country or region
     * available anywhere the result is just "en".
     */
    public String getOSLocale()
    {
        String strOSLocale = "";
        if(System.getProperty("user.language") != null && !System.getProperty("user.language").equalsIgnoreCase("null"))
        {
            strOSLocale += System.getProperty("user.language");
        }
        else if(Locale.getDefault().getLanguage() != null && !Locale.getDefault().getLanguage().equalsIgnoreCase("null"))
        {
            strOSLocale += Locale.getDefault().getLanguage();
        }
        
        if(strOSLocale != null && strOSLocale.length() > 0)
        {
            if(System.getProperty("user.country") != null && !System.getProperty("user.country").equalsIgnoreCase("null"))
            {
                strOSLocale += "_" + System.getProperty("user.country");
            }
            else if(System.getProperty("user.region") != null && !System.getProperty("user.region").equalsIgnoreCase("null"))
            {
                strOSLocale += "_" + System.getProperty("user.region");
            }
            else if(Locale.getDefault().getCountry() != null && !Locale.getDefault().getCountry().equalsIgnoreCase("null"))
            {
                strOSLocale += "_" + Locale.getDefault().getCountry();
            }
        }
        // If no language was found, the whole default Locale string is used instead, and none of
        // the region fallbacks are applied.
        if(strOSLocale == null || strOSLocale.length() == 0)
        {
            strOSLocale = Locale.getDefault().toString();
        }
        return strOSLocale;
    }
    
    /**
     * Leaves context unset, so callers must invoke init or autoDetectInit before any getter that
     * needs a context.
     */
    public DeviceInfo()
    {
    }

    public DeviceInfo(Context context)
    {
        autoDetectInit(context);
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    /**
     * @return See {@link DeviceInfo#deviceId}
     */
    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * @return It's screen width and height.
     */
    public int[] getScreenSizePixels()
    {
        DisplayMetrics dm = new DisplayMetrics();
        
        // Reads the default display's metrics through the context set by init and returns them as
        // {width, height} in pixels.
        WindowManager  wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        
        return new int[] { dm.widthPixels, dm.heightPixels };
    }

    /**
     * @return Device model in string format
     */
    public String getDeviceInfoString()
    {
        if (deviceModelAsString == null)
        {
            // Build String
            StringBuilder sb = new StringBuilder();
            
            // Produces, for example,
            // "device_band=acme;device_model=X1;os_version=19;app_version=1.2". If the package
            // lookup fails, app_version is left out but the rest is still cached.
            sb.append("device_band=" + Build.MANUFACTURER);
            sb.append(";device_model=" + Build.MODEL);
            sb.append(";os_version=" + Build.VERSION.SDK);
            
            // app version
            try
            {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append(";app_version=" + packageInfo.versionName);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            
            deviceModelAsString = sb.toString();
        }
        return deviceModelAsString;
    }

    /**
     * Initialises only while deviceId is still null, so repeat calls cost nothing. An exception
     * from init is printed and swallowed, which leaves isInited false.
     */
    public void autoDetectInit(Context context)
    {
        try
        {
            if (this.deviceId == null)
            {
                this.init(context);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public void init(Context context)
    {
        // Must be stored first because getDeviceIMEI, called below, builds its preference helper
        // from this field.
        this.context = context;
        
        // get deviceId cache
        PreferenceHelper pref = new PreferenceHelper(context, this.getClass().getSimpleName());
        deviceId = pref.getString("deviceId", null);
        System.out.println("Get deviceId by SharedPreferences="+deviceId);

        if (deviceId == null)   // If no cache yet
        {
            boolean isValidDeviceId = false;

            // try the IMEI as deviceId
            try
            {
                deviceId = this.getDeviceIMEI();
                System.out.println("Get deviceId by IMEI="+deviceId);

                // Accepts the IMEI only if it parses as a positive long. A non-numeric value
                // throws NumberFormatException, which is caught below, so the Android ID path runs
                // instead.
                isValidDeviceId = (deviceId != null && Long.parseLong(deviceId) > 0);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            
            // Falls back to the secure Android ID, and if that is null, to an MD5 of the device
            // type plus a random 64-bit value in hex. Either branch overwrites the rejected IMEI
            // value before it is cached.
            if (isValidDeviceId == false)
            {
                // try Android_ID
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null)
                {
                    deviceId = androidId;
                    System.out.println("Get deviceId by AndroidId="+deviceId);
                }
                else
                {
                    // use random number
                    deviceId = CommonEncryption.hashMD5(this.getDeviceType() + Long.toHexString(new Random().nextLong()));
                    System.out.println("Get deviceId by RandomId="+deviceId);
                }
            }
            
            // write deviceId cache 
            pref.putValue("deviceId", deviceId);
        }
        
        // Compute deviceId for push notification.
        deviceIdForPNS = CommonEncryption.hashMD5(deviceId + "_android_" + context.getPackageName());
        
        // Reached on both the cached path and the freshly derived path. deviceIdForPNS combines
        // deviceId, "_android_" and the package name, so it differs for each app on the same
        // device.
        isInited=true;
    }
}
