package media.seek;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.MpegAudioUtil;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * MP3 seeker that uses metadata from a Xing header in the first frame of the file.
 */
/* package */ final class XingSeeker implements Seeker {

  /**
   * Returns a {@link XingSeeker} for seeking in the stream, if required information is present.
   * Returns {@code null} if not.
   *
   * @param inputLength The length of the stream in bytes, or -1 if unknown.
   * @param position The position of the start of this frame in the stream.
   * @param mpegAudioHeader The MPEG audio header associated with the frame.
   * @param frame The data in this audio frame.
   */
  public static XingSeeker create(long inputLength, long position,
      MpegAudioUtil.Header mpegAudioHeader, ParsableByteArray frame) {
    int samplesPerFrame = mpegAudioHeader.samplesPerFrame;
    int sampleRate = mpegAudioHeader.sampleRate;

    int flags = frame.readInt();
    // Flag bit 1 says a frame count follows; without it no duration can be derived, so no seeker
    // is made.
    if ((flags & 1) != 1) {
      return null;
    }
    int frameCount = frame.readUnsignedIntToInt();
    // A zero frame count gives no usable duration, and seeking divides by the duration.
    if (frameCount == 0) {
      return null;
    }
    long durationUs =
        Util.scaleLargeTimestamp(frameCount, samplesPerFrame * C.MICROS_PER_SECOND, sampleRate);

    // Both bits 2 and 4 must be set, since the seek table needs the data size to scale its
    // entries.
    if ((flags & 6) == 6) {
      // Seek headers are only valid if they contain data size and TOC
      long dataSize = frame.readUnsignedInt();
      // The 100 entries are byte positions in 256ths of dataSize, one per percent of duration; 256
      // stands for the end of the data.
      long[] tableOfContents = new long[100];
      for (int i = 0; i < 100; i++) {
        tableOfContents[i] = frame.readUnsignedByte();
      }

      // A mismatch is only logged; the seeker is still built from the header's size.
      if (inputLength != -1L && inputLength != position + dataSize) {
        // The data size implies a media length different to the actual media length.
        Log.w("XingSeeker", "XING data size mismatch: " + inputLength + ", "
            + (position + dataSize));
      }
      return new XingSeeker(
          position, mpegAudioHeader.frameSize, durationUs, dataSize, tableOfContents);
    }

    // Without a table of contents isSeekable() is false, so every seek goes to the first audio
    // frame.
    return new XingSeeker(position, mpegAudioHeader.frameSize, durationUs);
  }

  private final long dataStart;
  private final int frameSize;
  private final long dataEnd;
  private final long dataSize;
  private final long[] tableOfContents;
  private final long durationUs;

  private XingSeeker(long dataStart, int frameSize, long durationUs) {
    this(dataStart, frameSize, durationUs, -1L, null);
  }

  private XingSeeker(
      long dataStart,
      int frameSize,
      long durationUs,
      long dataSize,
      long[] tableOfContents) {
    this.dataStart = dataStart;
    this.frameSize = frameSize;
    this.durationUs = durationUs;
    this.tableOfContents = tableOfContents;
    this.dataSize = dataSize;
    // When the size is unknown, dataEnd stays -1.
    this.dataEnd = dataSize != -1L ? (dataStart + dataSize) : -1L;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public long getDataEndPosition() {
    return dataEnd;
  }

  @Override
  public boolean isSeekable() {
    return tableOfContents != null;
  }

  @Override
  public long getTimeUs(long position) {
    long offsetByteCount = position - dataStart;
    // Positions inside the header frame, or any position with no table, map to time zero.
    if (!isSeekable() || offsetByteCount <= frameSize) {
      return 0L;
    }

    long[] tableOfContents = Assertions.checkStateNotNull(this.tableOfContents);
    // The scale is 256ths, not percent: offset 5000 of dataSize 10000 gives 128.0.
    double percent = (offsetByteCount * 256.0) / dataSize;
    int prevTableIndex = Util.binarySearchFloor(tableOfContents, (long) percent, true, true);
    long previousTimeUs = timeUsForPercent(prevTableIndex);
    long previousScaledPosition = tableOfContents[prevTableIndex];
    long targetTimeUs =
        timeUsForPercent(prevTableIndex + 1);
    // Past the last entry, interpolation runs toward 256, the end of the data.
    long targetScaledPosition = prevTableIndex == 99 ? 256 : tableOfContents[prevTableIndex + 1];

    // Linearly interpolate the time.
    return
        previousTimeUs
            + Math.round(
                (previousScaledPosition == targetScaledPosition
                        ? 0
                        : ((percent - previousScaledPosition)
                            / (targetScaledPosition - previousScaledPosition)))
                    * (targetTimeUs - previousTimeUs));
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    if (!isSeekable()) {
      // No table, so the only seek point is time zero at the first frame after the header frame.
      return new SeekMap.SeekPoints(new SeekPoint(0L, dataStart + frameSize));
    }
    timeUs = Util.constrainValue(timeUs, 0L, this.durationUs);
    double percentDouble = (timeUs * 100.0) / durationUs;
    double offsetPercent;
    // The ends skip the table: 0 maps to the data start and 100 to 256, the data end.
    if (percentDouble <= 0.0) {
      offsetPercent = 0;
    } else if (percentDouble >= 100.0) {
      offsetPercent = 256;
    } else {
      // For 42.5 percent, the result lies halfway between entries 42 and 43.
      int prevPercentInt = (int) percentDouble;
      long[] tableOfContents = Assertions.checkStateNotNull(this.tableOfContents);
      double prevPercentDouble = tableOfContents[prevPercentInt];
      double nextPercentDouble = prevPercentInt == 99 ? 256 : tableOfContents[prevPercentInt + 1];
      // Linearly interpolate the percentage for the current position.
      offsetPercent =
          prevPercentDouble
              + ((percentDouble - prevPercentInt) * (nextPercentDouble - prevPercentDouble));
    }
    // Converts 256ths to bytes: 128.0 of dataSize 10000 gives 5000.
    long seekPosition = Math.round((offsetPercent / 256.0d) * dataSize);
    seekPosition = Util.constrainValue(seekPosition, frameSize, dataSize - 1);
    return new SeekMap.SeekPoints(new SeekPoint(timeUs, dataStart + seekPosition));
  }

  /**
   * Percent 100 gives the full duration, which getTimeUs() needs for the last table entry.
   */
  private long timeUsForPercent(int percent) {
    return (durationUs * percent) / 100;
  }
}
