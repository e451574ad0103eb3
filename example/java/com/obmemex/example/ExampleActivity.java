/*
 * Builds one screen that looks up its layout, text view, icon and app name by resource name,
 * counts launches in the default preferences, gathers device details and reads typed values from
 * an inline XML string, then shows the combined text and logs it. All the work runs once in
 * onCreate, in order. The view is fetched only after setContentView, so the layout that holds it
 * is already in place.
 */
package com.obmemex.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.obmemex.android.device.DeviceInfo;
import com.obmemex.android.resource.ResourceHelper;
import com.obmemex.android.storage.PreferenceHelper;
import com.obmemex.android.xml.XmlHelper;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The library's short example: one screen that shows what each of its parts gives.
 */
public class ExampleActivity extends Activity
{
    private static final String TAG = "ExampleActivity";
    private static final String SETTINGS = "<settings><retries>3</retries><ratio>0.75</ratio>"
            + "<grade>B</grade><sound>Yes</sound><server>example.org</server></settings>";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayout(this, "example"));
        TextView text = (TextView) ResourceHelper.getView(this, "text");
        text.setCompoundDrawablesWithIntrinsicBounds(ResourceHelper.getDrawable(this, "icon"), null, null, null);

        DeviceInfo info = new DeviceInfo(this);
        PreferenceHelper pref = PreferenceHelper.getDefault(this);
        // A missing key reads as 0 (see PreferenceHelperTest), so the first launch shows 1. Each
        // later onCreate, including an activity recreation, adds one.
        int launches = pref.getInt("launches") + 1;
        pref.putValue("launches", launches);

        StringBuilder sb = new StringBuilder();
        sb.append("app name: ").append(ResourceHelper.getString(this, "app_name"));
        sb.append("\ndeviceId: ").append(info.getDeviceId());
        sb.append("\ndeviceIdForPNS: ").append(info.getDeviceIdForPNS());
        sb.append("\ndevice type: ").append(info.getDeviceType());
        sb.append("\nOS version: ").append(info.getOSVersion());
        sb.append("\nlocale: ").append(info.getOSLocale());
        sb.append("\nMAC: ").append(info.getDeviceMAC());
        sb.append("\nIMEI: ").append(info.getDeviceIMEI());
        // Arrays.toString prints the int array as "[w, h]". Appending the array itself would print
        // only its identity string.
        sb.append("\nscreen: ").append(Arrays.toString(info.getScreenSizePixels()));
        sb.append("\ndevice info: ").append(info.getDeviceInfoString());
        sb.append("\nlaunches: ").append(launches);
        try
        {
            // A parse failure lands in the catch below, so the device lines built above are still
            // shown.
            Element settings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(SETTINGS))).getDocumentElement();
            sb.append("\nxml retries: ").append(XmlHelper.getXmlNodeValueInt(settings, "retries"));
            sb.append("\nxml ratio: ").append(XmlHelper.getXmlNodeValueDouble(settings, "ratio"));
            sb.append("\nxml grade: ").append(XmlHelper.getXmlNodeValueChar(settings, "grade"));
            sb.append("\nxml sound: ").append(XmlHelper.getXmlNodeValueBoolean(settings, "sound"));
            sb.append("\nxml server: ").append(XmlHelper.getXmlNodeValueString(settings, "server"));
            // The tag is absent, so the reader returns the 30L passed in, as XmlHelperTest checks
            // for a missing tag.
            sb.append("\nxml timeout (missing): ").append(XmlHelper.getXmlNodeValue(settings, "timeout", 30L));
        }
        catch (Exception ex)
        {
            // The exception's text is shown in place of the XML lines instead of being thrown, so
            // the screen still appears.
            sb.append("\nxml: ").append(ex);
        }
        text.setText(sb);
        Log.i(TAG, sb.toString());
    }
}
