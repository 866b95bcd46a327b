package app.util;

public abstract class IdGenerator {
	
    private static long lastTick = 0;
    private static int counter = 0;
    
    /**
     * Locking on the class keeps the tick and counter updates together. Results lie in 0 to
     * Integer.MAX_VALUE - 1.
     */
    public static int nextId()
    {
        synchronized (IdGenerator.class)
        {
            // We use milliseconds since midnight Jan 1, 1970 
            long now = System.currentTimeMillis();

            // Reset our counter if the tick count has changed
            if (now == lastTick)
                counter = (counter + 1) % Integer.MAX_VALUE;
            else
            {
                counter = 0;
                lastTick = now;
            }

            // The actual ID is the tick count plus the counter, mod Integer.MAX_VALUE
            return (int)((lastTick + counter) % Integer.MAX_VALUE);
        }
    }
}
