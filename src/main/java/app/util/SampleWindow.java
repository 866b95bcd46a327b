/*
 * Keeps a running average over recent samples in a RingBuffer, optionally skipping zero inputs;
 * isFull compares the stored count with a capacity given separately from the buffer size.
 */
package app.util;

public class SampleWindow {

	final RingBuffer samples;
	final int capacity;
	final boolean ignoreZero;

	public SampleWindow(int capacity, int bufferSize, boolean ignoreZero)
	{
		this.samples = new RingBuffer(bufferSize);
		this.ignoreZero = ignoreZero;
		this.capacity = capacity;
	}

	public float average(float value)
	{
		if (!ignoreZero || value != 0)
			samples.add(value);

		float average = 0;

		for (Object sample : samples)
			average += (Float) sample;

		// No stored value yet (only zeros with ignoreZero) averages to 0.
		return samples.size() == 0 ? 0 : average / samples.size();
	}

	public boolean isFull()
	{
		return samples.size() >= capacity;
	}
}
