/*
 * Keeps key/value pairs in a private SharedPreferences file named by SP_FILE_NAME, implementing
 * IAdCache. save and get pick the typed put or get call from the runtime type of the value or
 * default, so a caller's type choice decides how a key is stored and read. The public overloads
 * always use the default file; the protected ones take a file name.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnovex.ad.sdk.core.IAdCache;

class AdSharePreferences implements IAdCache
{
    private final String SP_FILE_NAME = "dfadsdk.xml";

    @Override
    public final int getCacheType()
    {
        // The constant 1 is returned for every instance.
        return 1;
    }

    private SharedPreferences getSharedPreferences(Context context)
    {
        return getSharedPreferences(context, SP_FILE_NAME);
    }

    private SharedPreferences getSharedPreferences(Context context, String name)
    {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * 写入本地SharedPreferences存储
     * @param context
     * @param key
     * @param value
     */
    protected <T> void save(Context context, String name, String key, T value)
    {
        // A null value deletes the key instead of writing it.
        if (null == value)
            remove(context, key);
        else
        {
            SharedPreferences sp = getSharedPreferences(context, name);
            SharedPreferences.Editor editor = sp.edit();
            // A value of any other type, such as Double, matches no branch. The commit below then
            // runs with no change.
            if (value instanceof Integer)
                editor.putInt(key, (int) value);
            else if (value instanceof Long)
                editor.putLong(key, (long) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (boolean) value);
            else if (value instanceof Float)
                editor.putFloat(key, (float) value);
            else if (value instanceof String)
                editor.putString(key, (String) value);
            // commit() writes synchronously before returning, unlike apply().
            editor.commit();
        }
    }

    @Override
    public <T> void save(Context context, String key, T value)
    {
        save(context, SP_FILE_NAME, key, value);
    }

    @Override
    public String getString(Context context, String key)
    {
        // A missing key yields "" rather than null. getInt gives 0 and getBoolean gives false in
        // the same case.
        String value = getSharedPreferences(context).getString(key, "");
        return value;
    }

    @Override
    public int getInt(Context context, String key)
    {
        int value = getSharedPreferences(context).getInt(key, 0);
        return value;
    }

    @Override
    public Boolean getBoolean(Context context, String key)
    {
        Boolean value = getSharedPreferences(context).getBoolean(key, false);
        return value;
    }

    @Override
    public <T> T get(Context context, String key, T def)
    {
        return get(context, SP_FILE_NAME, key, def);
    }

    protected <T> T get(Context context, String name, String key, T o)
    {
        SharedPreferences sp = getSharedPreferences(context, name);
        // The default's type picks the getter: get(ctx, "n", 5) reads an int and returns 5 if "n"
        // is absent. A null default matches no branch and returns null without reading. If the
        // stored type differs from the default's type, SharedPreferences throws
        // ClassCastException.
        if (o instanceof Integer)
            o = (T) Integer.valueOf(sp.getInt(key, (int) o));
        else if (o instanceof Long)
            o = (T) Long.valueOf(sp.getLong(key, (long) o));
        else if (o instanceof Boolean)
            o = (T) Boolean.valueOf(sp.getBoolean(key, (boolean) o));
        else if (o instanceof Float)
            o = (T) Float.valueOf(sp.getFloat(key, (float) o));
        else if (o instanceof String)
            o = (T) sp.getString(key, (String) o);
        return o;
    }

    @Override
    public void remove(Context context, String key)
    {
        // This always acts on the default file, whatever file the key was saved in.
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
}
