/*
 * Wraps one named SharedPreferences file with typed put and get helpers. Every put opens an
 * editor, writes one key and calls commit, which writes synchronously, so each change is persisted
 * before the method returns. Getters log the stored value and then return it, and the
 * single-argument overloads default to null, false or 0. getDefault lazily creates one shared
 * instance for the "__defaultPreference__" file.
 */
package com.obmemex.android.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceHelper 
{
    private static final String TAG = PreferenceHelper.class.getName();
    /**
     * Created by the first getDefault call and reused afterwards, so any context passed on later
     * calls is ignored.
     */
    private static PreferenceHelper defaultPreference;
    
    /**
     * Shared instance backed by the "__defaultPreference__" preferences file.
     */
    public static PreferenceHelper getDefault(Context context)
    {
        if (defaultPreference == null)
        {
            defaultPreference = new PreferenceHelper(context, "__defaultPreference__");
        }
        return defaultPreference;
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    // instance members
    ///////////////////////////////////////////////////////////////////////////////

    private SharedPreferences preference;
    
    /**
     * Opens the file in MODE_PRIVATE. DeviceInfo uses this constructor, passing its class's simple
     * name as the file name.
     */
    public PreferenceHelper(Context context, String preferencesName){
        this(context, preferencesName, Context.MODE_PRIVATE);
    }
    
    public PreferenceHelper(Context context, String preferencesName, int mode){
        // Preference files are keyed by name, so two helpers created with the same name read and
        // write the same data.
        this.preference = context.getSharedPreferences(preferencesName, mode);
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    // manipulation
    ///////////////////////////////////////////////////////////////////////////////
    
    public boolean contains(String key) 
    {
        return preference.contains(key);
    }
    
    public void remove(String key) 
    {
        // Removal is committed immediately, just like every put.
        SharedPreferences.Editor editor = preference.edit();
        editor.remove(key);
        editor.commit();
    }
    
    public void putValue(String key, boolean value)
    {
        // Each put logs the key and value before writing. Because every call commits on its own,
        // several related keys are written as separate transactions.
        Log.d(TAG, "set=>"+key+"="+value);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    public void putValue(String key, String value)
    {
        Log.d(TAG, "set=>"+key+"="+value);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public void putValue(String key, int value)
    {
        Log.d(TAG, "set=>"+key+"="+value);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public void putValue(String key, float value)
    {
        Log.d(TAG, "set=>"+key+"="+value);
        SharedPreferences.Editor editor = preference.edit();
        editor.putFloat(key, value);
        editor.commit();
    }
    
    public void putValue(String key, long value)
    {
        Log.d(TAG, "set=>"+key+"="+value);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    
    public String getString(String key, String defaultVal) 
    {
        // The value is read twice, once for the log and once for the return, with the same default
        // both times.
        Log.d(TAG, "get=>"+key+"="+preference.getString(key, defaultVal));
        return preference.getString(key, defaultVal);
    }
    
    public boolean getBoolean(String key, boolean defaultVal) 
    {
        Log.d(TAG, "get=>"+key+"="+preference.getBoolean(key, defaultVal));
        return preference.getBoolean(key, defaultVal);
    }
    
    public int getInt(String key, int defaultVal) 
    {
        Log.d(TAG, "get=>"+key+"="+preference.getInt(key, defaultVal));
        return preference.getInt(key, defaultVal);
    }
    
    public float getFloat(String key, float defaultVal) 
    {
        Log.d(TAG, "get=>"+key+"="+preference.getFloat(key, defaultVal));
        return preference.getFloat(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) 
    {
        Log.d(TAG, "get=>"+key+"="+preference.getLong(key, defaultVal));
        return preference.getLong(key, defaultVal);
    }
    
    
    public String getString(String key) 
    {
        // Returns null when the key is absent, which lets callers such as DeviceInfo treat null as
        // "not cached yet".
        return getString(key, null);
    }
    
    public boolean getBoolean(String key) 
    {
        // This and the remaining single-argument getters return false or 0 when the key is absent.
        return getBoolean(key, false);
    }
    
    public int getInt(String key) 
    {
        return getInt(key, 0);
    }
    
    public float getFloat(String key) 
    {
        return getFloat(key, 0);
    }

    public long getLong(String key) 
    {
        return getLong(key, 0);
    }
}
