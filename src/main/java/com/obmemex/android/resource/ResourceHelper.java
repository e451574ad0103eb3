/*
 * Looks up Android resource ids by their string names through reflection on the app's generated R
 * class, then turns them into strings, drawables, views or layout ids. Each method builds a class
 * name from the application package name plus ".R", passes it with the resource kind and name to
 * ClassHelper, and unboxes the returned value to an int. It logs that id before using it.
 */
package com.obmemex.android.resource;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.obmemex.java.classhelper.ClassHelper;

public class ResourceHelper 
{
    private static String TAG = ResourceHelper.class.getName();

    public static String getString(Context context, String strName) 
    {
        // For package com.example.app and the name "title", the lookup targets com.example.app.R
        // with kind "string" and field "title".
        int id = (Integer) ClassHelper.getStaticFieldValue(context.getApplicationInfo().packageName+".R", "string", strName);
        Log.d(TAG, "getString ("+strName+")="+id);
        return context.getResources().getString(id);
    }
    
    public static Drawable getDrawable(Context context, String strName) 
    {
        int id = (Integer) ClassHelper.getStaticFieldValue(context.getApplicationInfo().packageName+".R", "drawable", strName);
        Log.d(TAG, "getDrawable ("+strName+")="+id);
        return context.getResources().getDrawable(id);
    }
    
    public static View getView(View view, String strName) 
    {
        int id = (Integer) ClassHelper.getStaticFieldValue(view.getContext().getApplicationInfo().packageName+".R", "id", strName);
        Log.d(TAG, "getView ("+strName+")="+id);
        return view.findViewById(id);
    }
    
    public static View getView(Activity activity, String strName) 
    {
        int id = (Integer) ClassHelper.getStaticFieldValue(activity.getApplicationInfo().packageName+".R", "id", strName);
        Log.d(TAG, "getView ("+strName+")="+id);
        return activity.findViewById(id);
    }
    
    public static int getLayout(Context context, String strName) 
    {
        int id = (Integer) ClassHelper.getStaticFieldValue(context.getApplicationInfo().packageName+".R", "layout", strName);
        Log.d(TAG, "getLayout ("+strName+")="+id);
        return id;
    }

    /**
     * Both overloads take a complete static field path rather than building one from a package
     * name.
     */
    public static int getResourcesInt(Context context, String classPath)
    {
        return (Integer)ClassHelper.getStaticFieldValue(classPath);
    }
    public static int getResourcesInt(String classPath)
    {
        return (Integer)ClassHelper.getStaticFieldValue(classPath);
    }
}
