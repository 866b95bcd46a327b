/*
 * Derives filesystem paths and display names from content, document and file uris, and supplies
 * helpers for listing files. getFilePath and resolveFileName first branch on the document
 * provider's authority and then fall back on the uri's scheme. Both use getDataColumn or
 * getDisplayName to read one column from the first row of a content query. The comparator and the
 * two filters serve file listings: a case-insensitive name order, and filters that drop dot-named
 * entries.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.resources.StringResources;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

public abstract class UriUtils
{
    /**
     * Lower-casing both names makes "b.txt" sort after "A.txt". Elements are cast to File, so the
     * comparator only works on File lists.
     */
    public static Comparator fileNameComparator = new Comparator()
    {
        @Override
        public int compare(Object object1, Object object2)
        {
            return compareFiles((File)object1, (File)object2);
        }

        public int compareFiles(File file1, File file2)
        {
            return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
        }
    };

    // Accepts files whose names do not start with a dot
    public static FileFilter visibleFileFilter = new FileFilter()
    {
        @Override
        public boolean accept(File file)
        {
            String name = file.getName();
            return file.isFile() && !name.startsWith(".");
        }
    };

    // Accepts directories whose names do not start with a dot
    public static FileFilter visibleDirectoryFilter = new FileFilter()
    {
        @Override
        public boolean accept(File file)
        {
            String name = file.getName();
            return file.isDirectory() && !name.startsWith(".");
        }
    };

    /**
     * Returns the first row's "_data" value, or null when the query gives no cursor or no rows.
     * Any failure shows an unsupported-location alert and returns null, and the cursor is closed
     * in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = { column };
        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if((cursor != null) && cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
            else
                return null;
        }
        catch(Exception e)
        {
            ToastHelper.showAlert(context, context.getResources().getString(StringResources.toast_unsupported_file_location));
            return null;
        }
        finally
        {
            if(cursor != null) cursor.close();
        }
    }

    /**
     * Works like getDataColumn but reads "_display_name" and returns null on failure without
     * alerting.
     */
    public static String getDisplayName(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        String column = "_display_name";
        String[] projection = { column };
        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if((cursor != null) && cursor.moveToFirst())
            {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
            else
                return null;
        }
        catch(Exception e)
        {
            return null;
        }
        finally
        {
            if(cursor != null) cursor.close();
        }
    }

    /**
     * Maps a uri to a filesystem path where one can be derived, otherwise returns null. Document
     * ids have the form "type:rest", so "primary:Music/a.mp3" becomes the external storage
     * directory plus "/Music/a.mp3". Ids with any other type name a removable volume, so
     * "1A2B-3C4D:Music/a.mp3" becomes "/storage/1A2B-3C4D/Music/a.mp3".
     */
    public static String getFilePath(Context context, Uri uri)
    {
        if(DocumentsContract.isDocumentUri(context, uri))
        {
            if(isExternalStorageDocument(uri))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                // An id with no colon has a split length of 1, fails both tests and reaches the
                // final return null.
                if("primary".equalsIgnoreCase(type) && (split.length > 1))
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                else
                if(split.length > 1)
                    return "/storage/" + type + "/" + split[1];
            }
            else
            if(isDownloadsDocument(uri))
            {
                String id = DocumentsContract.getDocumentId(uri);
                // Only a numeric downloads document id is looked up; any other id (such as
                // "raw:/..." or "msf:12") gives null.
                if(TextUtils.isDigitsOnly(id))
                {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                    return getDataColumn(context, contentUri, null, null);
                }
            }
            else
            if(isMediaDocument(uri))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri mediaUri = null;
                if("image".equals(type))
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else
                if("video".equals(type))
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else
                if("audio".equals(type))
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String selection = "_id=?";
                // The part after the colon is the row id, so "audio:42" selects _id 42 in the
                // audio table.
                String[] selectionArgs = new String[]{ split[1] };
                return getDataColumn(context, mediaUri, selection, selectionArgs);
            }
        }
        else
        if("content".equalsIgnoreCase(uri.getScheme()))
        {
            // Photos uris yield their last path segment, while docs and default-ringtone uris
            // yield their raw path instead of a queried column.
            if(isGooglePhotosUri(uri)) return uri.getLastPathSegment();
            if(isGoogleDocsUri(uri)) return uri.getPath();
            if(isRingtoneUri(uri)) return uri.getPath();
            return getDataColumn(context, uri, null, null);
        }
        else
        if("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        return null;
    }

    /**
     * Only the exact default-ringtone settings uri matches; a uri for a specific ringtone does
     * not.
     */
    public static boolean isRingtoneUri(Uri uri)
    {
        return uri.equals(Settings.System.DEFAULT_RINGTONE_URI);
    }

    /**
     * The providers are identified solely by the uri authority, so a uri from any other provider
     * matches none of these helpers.
     */
    public static boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGoogleDocsUri(Uri uri)
    {
        return "com.google.android.apps.docs.files".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri)
    {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Works in stages: a provider-specific lookup, then for content uris a ringtone title, a title
     * column or a display name, then the last path segment. The extension is then stripped, with a
     * default string when nothing was found, and the docs authority adds a suffix.
     */
    public static String resolveFileName(Context context, Uri uri)
    {
        String fileName = null;

        if(DocumentsContract.isDocumentUri(context, uri))
        {
            if(isExternalStorageDocument(uri))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                if(split.length > 1)
                {
                    String path = split[1];
                    var pos = path.lastIndexOf('/');
                    // "Music/a.mp3" gives "a.mp3"; a path with no slash leaves fileName null here,
                    // so a later stage picks the name.
                    if(pos != -1) fileName = path.substring(pos + 1);
                }
            }
            else
            if(isDownloadsDocument(uri))
            {
                String id = DocumentsContract.getDocumentId(uri);
                // A non-numeric id leaves fileName null, so later steps decide the name.
                if(TextUtils.isDigitsOnly(id))
                {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                    fileName = getDisplayName(context, contentUri, null, null);
                }
            }
            else
            if(isMediaDocument(uri))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri mediaUri = null;
                if("image".equals(type))
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else
                if("video".equals(type))
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else
                if("audio".equals(type))
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String selection = "_id=?";
                String[] selectionArgs = new String[]{ split[1] };
                fileName = getDisplayName(context, mediaUri, selection, selectionArgs);
            }
        }

        String scheme = uri.getScheme();

        // The scheme must be exactly "content", in lower case, unlike the case-insensitive check
        // in getFilePath.
        if(StringUtils.isNullOrEmpty(fileName) && !StringUtils.isNullOrEmpty(scheme) && scheme.equals("content"))
        {
            if(isRingtoneUri(uri))
            {
                var ringtone = RingtoneManager.getRingtone(context, uri);
                if(ringtone != null)
                {
                    String title = ringtone.getTitle(context);
                    // A ringtone title is returned at once, so it keeps any extension and gets no
                    // suffix.
                    if(!StringUtils.isNullOrEmpty(title)) return title;
                }
            }

            Cursor cursor = null;
            String column = "_display_name";
            String titleColumn = "title";
            String[] projection = new String[]{ column, titleColumn};
            try
            {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if((cursor != null) && cursor.moveToFirst())
                {
                    boolean empty = true;
                    // Any failure while reading the title column leaves empty true, so the display
                    // name is tried next.
                    try
                    {
                        fileName = cursor.getString(cursor.getColumnIndex(titleColumn));
                        empty = StringUtils.isNullOrEmpty(fileName);
                    }
                    catch(Exception exception)
                    {
                    }
                    if(empty) fileName = cursor.getString(cursor.getColumnIndex(column));
                }
            }
            catch(Exception exception)
            {
                // A failed query only logs, so the path fallback below still runs.
                Log.e("ParseUri", "Resolve name failed " + exception.toString());
            }
            finally
            {
                if((cursor != null) && !cursor.isClosed()) cursor.close();
            }
        }

        if(StringUtils.isNullOrEmpty(fileName))
        {
            // "/a/b/song.mp3" gives "song.mp3", and a path with no slash is used whole.
            String path = uri.getPath();
            var pos = path.lastIndexOf('/');
            if(pos != -1)
                fileName = path.substring(pos + 1);
            else
                fileName = path;
        }

        if(!StringUtils.isNullOrEmpty(fileName))
        {
            // Removes only the last dot and what follows it, so "song.live.mp3" becomes
            // "song.live" and "readme" is unchanged.
            String regex = "[.][^.]+$";
            fileName = fileName.replaceFirst(regex, "");
        }
        else
            fileName = context.getResources().getString(StringResources.pref_summary_sound);

        // The suffix is added after the extension is stripped, so "report.pdf" becomes "report
        // (Google Docs)".
        if(isGoogleDocsUri(uri)) fileName = String.format("%s (Google Docs)", fileName);

        return fileName;
    }
}
