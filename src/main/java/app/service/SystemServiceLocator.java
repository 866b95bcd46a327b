package app.service;

import android.content.Context;

/**
 * Zugriff auf die SystemServices für alle Controller
 *
 */
public abstract class SystemServiceLocator {

    /**
     * get the system service of the given class from the context
     *
     * @param context  context
     * @param clazz service class
     * @return service object
     */
    public static Object getSystemService(Context context, Class<?> clazz) {
        // Class-based lookup; callers cast the returned object to the requested service type.
        return context.getSystemService(clazz);
    }

}
