/*
 * Keeps the most recent capacity objects in a fixed array, overwriting the oldest slot once full,
 * and iterates over the filled slots.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Super simple, not synchronized:
 * Old values can be overwritten with newer values
 */
public class RingBuffer implements Iterable{

	final int capacity;
	int writeIndex = 0;
	int count = 0;
	Object[] buffer;

	public RingBuffer(int capacity) {
		this.capacity = capacity;
		this.buffer = new Object[capacity];
	}

	public void add(Object object) {
		// Before the counter overflows it is reduced modulo capacity, which keeps the next slot
		// position unchanged.
		if(this.writeIndex == Integer.MAX_VALUE) {
			this.writeIndex = (this.writeIndex % this.capacity);
		}
		this.buffer[(this.writeIndex++ % capacity)] = object;
		if(count < capacity) count++;
	}
	
	private class RingIterator implements Iterator {
		private int index = 0;

		@Override
		public boolean hasNext() {
			return index < count;
		}

		@Override
		public Object next() {
			if (!this.hasNext()) {
				throw new NoSuchElementException();
			}
			// Iteration walks array slots from 0, not from the oldest entry: with capacity 3,
			// adding a, b, c, d yields d, b, c.
			return buffer[index++];
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public Iterator iterator() {
		return new RingIterator();
	}
	
	public int size() {
		return count;
	}
}
