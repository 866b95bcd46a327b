package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class RawTextReader
{
    public static String readRawResource(Context context, int id)
    {
        InputStream inputStream = context.getResources().openRawResource(id);
        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader bufferReader = new BufferedReader(inputReader);
        String line;
        StringBuilder builder = new StringBuilder();
        String separator = "";

        try
        {
            // readLine drops line terminators, so lines are joined with '\n' again: "a\nb"
            // yields "a\nb". A read error returns null.
            while((line = bufferReader.readLine()) != null)
            {
                builder.append(separator).append(line);
                separator = "\n";
            }
        }
        catch (IOException exception)
        {
            return null;
        }
        finally
        {
            // Closing the reader closes the resource stream under it.
            try
            {
                bufferReader.close();
            }
            catch (IOException ignored)
            {
            }
        }
        return builder.toString();
    }
}
