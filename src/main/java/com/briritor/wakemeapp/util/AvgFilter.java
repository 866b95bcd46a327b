/*
 * Averages the most recent samples kept in a RingBuffer sized by the constructor; each getAVG call
 * may store the new sample and then averages everything currently buffered.
 */
package com.briritor.wakemeapp.util;

public class AvgFilter {
    final RingBuffer<Float> _Buffer;
    final boolean _IgnoreZero;

    public AvgFilter(int argNumberOfProbes, boolean argIgnoreZero) {
        _Buffer = new RingBuffer<Float>(argNumberOfProbes);
        _IgnoreZero = argIgnoreZero;
    }

    public float getAVG(float argCurrentValue) {
        float totalAmount = 0.0f;

        // With zero-ignoring on, a 0 reading is not stored, but the average of the samples already
        // held is still returned.
        if (!_IgnoreZero || argCurrentValue != 0f) {
            _Buffer.AddItem(argCurrentValue);
        }

        for (Float val : _Buffer) {
            totalAmount += val;
        }

        return totalAmount / (float)_Buffer.size();
    }
}
