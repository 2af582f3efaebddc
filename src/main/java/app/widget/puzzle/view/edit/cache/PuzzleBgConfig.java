/*
 * Loads a JSON array of puzzle background entries from a settings stream, keeps only valid entries
 * and serves their fields by index. The shared instance is built lazily by getInstance; its
 * constructor calls load, which reads the stream with readText, parses it and hands the array to
 * setItems for filtering. Accessors return empty strings, or zero for the count, when nothing is
 * loaded or a field is absent, so callers can loop from 0 to getCount() - 1 without null checks.
 */
package app.widget.puzzle.view.edit.cache;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.common.util.AppInfoFacade;
import app.settings2.SettingsFacade;

public class PuzzleBgConfig
{
    /**
     * Stays null until the first getInstance call, then holds the single loaded configuration.
     */
    public static volatile PuzzleBgConfig           instance;
    /**
     * Filtered entries; null when load failed before setItems ran.
     */
    public                  JSONArray               items;

    public PuzzleBgConfig()
    {
        load();
    }

    public static synchronized PuzzleBgConfig getInstance()
    {
        if (instance == null)
        {
            synchronized (PuzzleBgConfig.class)
            {
                if (instance == null)
                {
                    instance = new PuzzleBgConfig();
                }
            }
        }

        return instance;
    }

    public int getCount()
    {
        if (items == null)
        {
            return 0;
        }

        return items.length();
    }

    /**
     * getJSONObject and getString throw JSONException for an out-of-range index, a non-object
     * entry or a missing "id", which ends in the empty-string fallback below.
     */
    public String getId(int index)
    {
        if (items == null)
        {
            return "";
        }

        try
        {
            String s = items
                .getJSONObject(index)
                .getString("id");

            if (TextUtils.isEmpty(s))
            {
                return "";
            }

            return s;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    public String getTitle(int index)
    {
        if (items == null)
        {
            return "";
        }

        // optJSONObject yields null for an out-of-range or non-object entry, and optString yields
        // an empty string when "title" is absent, so this never throws.
        return items.optJSONObject(index) == null ? "" : items.optJSONObject(index).optString("title");
    }

    public String getPUrl(int index)
    {
        if (items == null)
        {
            return "";
        }

        try
        {
            String s = items
                .getJSONObject(index)
                .getString("p_url");

            if (TextUtils.isEmpty(s))
            {
                return "";
            }

            return s;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    public String getOUrl(int index)
    {
        if (items == null)
        {
            return "";
        }

        try
        {
            String s = items
                .getJSONObject(index)
                .getString("o_url");

            if (TextUtils.isEmpty(s))
            {
                return "";
            }

            return s;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    public final void setItems(JSONArray arr, Context context)
    {
        if (arr == null)
        {
            return;
        }

        // Assigned before filtering because getId, getPUrl and getOUrl read from items while the
        // loop runs.
        items = arr;

        JSONArray excludeItems = new JSONArray();
        List<String> uniqueIds = new ArrayList<>();

        for (int i = 0; i < items.length(); i++)
        {
            String id = getId(i);
            String pUrl = getPUrl(i);
            String oUrl = getOUrl(i);
            int i_id;

            try
            {
                // An id that is not an integer skips the entry entirely.
                i_id = Integer.parseInt(id);
            }
            catch (NumberFormatException e)
            {
                continue;
            }

            boolean isValid = true;

            // Only the first entry with a given id is kept. For ids "100001", "100001", the second
            // is dropped.
            if (uniqueIds.contains(id))
            {
                isValid = false;
            }

            if (TextUtils.isEmpty(id))
            {
                isValid = false;
            }

            if (TextUtils.isEmpty(pUrl))
            {
                isValid = false;
            }

            if (TextUtils.isEmpty(oUrl))
            {
                isValid = false;
            }

            // The bounds are inclusive: 100000 and 200000 pass, while 99999 is rejected.
            if (i_id < 100000 || i_id > 200000)
            {
                isValid = false;
            }


            if (isValid)
            {
                try
                {
                    excludeItems.put(items.get(i));

                    uniqueIds.add(id);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Indices used by the accessors afterwards refer to this filtered array, not to the raw
        // file order.
        items = excludeItems;
    }

    public final void load()
    {
        Application context = AppInfoFacade.getApplication();
        InputStream inputStream = null;
        try
        {
            String json;
            // Any failure in opening, reading or parsing lands in the catch below.
            inputStream = SettingsFacade.openStream("picu_puzzle_bg.json");
            json = readText(inputStream);
            setItems(new JSONArray(json), context);
        }
        catch (Exception e)
        {
            // an unreadable config leaves the items unset
        }
        finally
        {
            try
            {
                if (inputStream != null)
                {
                    // Runs whether or not parsing succeeded, so the stream is always released.
                    inputStream.close();
                }
            }
            catch (IOException ignored)
            {
            }
        }
    }

    public final String readText(InputStream in) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        // No charset is passed, so the reader uses the platform default charset.
        BufferedReader testReader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = testReader.readLine()) != null)
        {
            // readLine strips line terminators, so lines are joined with no separator.
            sb.append(line);
        }
        return sb.toString();
    }
}
