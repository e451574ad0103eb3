package com.obmemex.java.classhelper;

/**
 * Reads public static fields by name through reflection.
 */
public class ClassHelper
{
    /**
     * @return The value of the static field fieldName of the nested class className$innerClassName,
     *         or null when the class or the field is not there.
     */
    public static Object getStaticFieldValue(String className, String innerClassName, String fieldName)
    {
        return getStaticFieldValue(className + "$" + innerClassName + "." + fieldName);
    }

    /**
     * @param classPath The class's name, a dot and the field's name, such as
     *                  "com.example.R.string.app_name"; a nested class may be written with dots or
     *                  with '$'.
     * @return The field's value, or null when the class or the field is not there.
     */
    public static Object getStaticFieldValue(String classPath)
    {
        int dot = classPath.lastIndexOf('.');
        String className = classPath.substring(0, Math.max(dot, 0));
        while (true)
        {
            try
            {
                return Class.forName(className).getField(classPath.substring(dot + 1)).get(null);
            }
            catch (ClassNotFoundException ex)
            {
                // Take the last dot of the class name as a nested class's '$' and try again.
                int last = className.lastIndexOf('.');
                if (last < 0)
                {
                    return null;
                }
                className = className.substring(0, last) + "$" + className.substring(last + 1);
            }
            catch (Exception ex)
            {
                return null;
            }
        }
    }
}
