package app.util;

public abstract class IdGenerator {
	
    private static long _g = 0;
    private static int _c = 0;
    
    /**
     * Locking on the class keeps the tick and counter updates together. Results lie in 0 to
     * Integer.MAX_VALUE - 1.
     */
    public static int nextId()
    {
        synchronized (IdGenerator.class)
        {
            // We use milliseconds since midnight Jan 1, 1970 
            long t = System.currentTimeMillis();

            // Reset our counter if the tick count has changed
            if (t == _g)
                _c = (_c + 1) % Integer.MAX_VALUE;
            else
            {
                _c = 0;
                _g = t;
            }

            // The actual ID is the tick count plus the counter, mod Integer.MAX_VALUE
            return (int)((_g + _c) % Integer.MAX_VALUE);
        }
    }
}
