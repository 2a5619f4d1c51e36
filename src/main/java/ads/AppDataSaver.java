package ads;

import android.app.Activity;

import java.util.List;

/**
 * Saves the source's three lists (items, labels, values) for a package name or a store link: each
 * list, as strings, into the preferences file FILE, under the argument followed by ".items",
 * ".labels" and ".values". The lists are read at the moment save runs.
 */
public class AppDataSaver
{
    public static final String FILE = "app_data";

    private final Activity activity;
    private final ValueListSource source;

    public AppDataSaver(Activity activity, ValueListSource source)
    {
        this.activity = activity;
        this.source = source;
    }

    public void save(String pkg)
    {
        AdLogger.saveStringArray(activity, FILE, pkg + ".items", toStrings(source.getItems()));
        AdLogger.saveStringArray(activity, FILE, pkg + ".labels", toStrings(source.getLabels()));
        AdLogger.saveStringArray(activity, FILE, pkg + ".values", toStrings(source.getValues()));
    }

    private static String[] toStrings(List list)
    {
        String[] ret = new String[list.size()];
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = String.valueOf(list.get(i));
        }
        return ret;
    }
}
