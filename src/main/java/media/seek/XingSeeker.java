package media.seek;

import h1.h0_2;
import h1.k0_2;
import h1.l0_2;

import m0.a_2;
import m0.f0_2;
import m0.q_2;
import m0.r0_2;

/**
 * MP3 seeker that uses metadata from a Xing header in the first frame of the file.
 */
/* package */ final class XingSeeker implements g_2 {

  /**
   * Returns a {@link XingSeeker} for seeking in the stream, if required information is present.
   * Returns {@code null} if not.
   *
   * @param inputLength The length of the stream in bytes, or -1 if unknown.
   * @param position The position of the start of this frame in the stream.
   * @param mpegAudioHeader The MPEG audio header associated with the frame.
   * @param frame The data in this audio frame.
   */
  public static XingSeeker create(long inputLength, long position, h0_2.a_2 mpegAudioHeader,
      f0_2 frame) {
    int samplesPerFrame = mpegAudioHeader.g;
    int sampleRate = mpegAudioHeader.d;

    int flags = frame.q();
    // Flag bit 1 says a frame count follows; without it no duration can be derived, so no seeker
    // is made.
    if ((flags & 1) != 1) {
      return null;
    }
    int frameCount = frame.L();
    // A zero frame count gives no usable duration, and seeking divides by the duration.
    if (frameCount == 0) {
      return null;
    }
    long durationUs = r0_2.O0(frameCount, samplesPerFrame * 1000000L, sampleRate);

    // Both bits 2 and 4 must be set, since the seek table needs the data size to scale its
    // entries.
    if ((flags & 6) == 6) {
      // Seek headers are only valid if they contain data size and TOC
      long dataSize = frame.J();
      // The 100 entries are byte positions in 256ths of dataSize, one per percent of duration; 256
      // stands for the end of the data.
      long[] tableOfContents = new long[100];
      for (int i = 0; i < 100; i++) {
        tableOfContents[i] = frame.H();
      }

      // A mismatch is only logged; the seeker is still built from the header's size.
      if (inputLength != -1L && inputLength != position + dataSize) {
        // The data size implies a media length different to the actual media length.
        q_2.i("XingSeeker", "XING data size mismatch: " + inputLength + ", "
            + (position + dataSize));
      }
      return new XingSeeker(position, mpegAudioHeader.c, durationUs, dataSize, tableOfContents);
    }

    // Without a table of contents f() is false, so every seek goes to the first audio frame.
    return new XingSeeker(position, mpegAudioHeader.c, durationUs);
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
  public long j() {
    return durationUs;
  }

  @Override
  public long d() {
    return dataEnd;
  }

  @Override
  public boolean f() {
    return tableOfContents != null;
  }

  @Override
  public long h(long position) {
    long offsetByteCount = position - dataStart;
    // Positions inside the header frame, or any position with no table, map to time zero.
    if (!f() || offsetByteCount <= frameSize) {
      return 0L;
    }

    long[] tableOfContents = (long[]) a_2.h(this.tableOfContents);
    // The scale is 256ths, not percent: offset 5000 of dataSize 10000 gives 128.0.
    double percent = (offsetByteCount * 256.0) / dataSize;
    int prevTableIndex = r0_2.i(tableOfContents, (long) percent, true, true);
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
  public k0_2.a_2 i(long timeUs) {
    if (!f()) {
      // No table, so the only seek point is time zero at the first frame after the header frame.
      return new k0_2.a_2(new l0_2(0L, dataStart + frameSize));
    }
    timeUs = r0_2.r(timeUs, 0L, this.durationUs);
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
      long[] tableOfContents = (long[]) a_2.h(this.tableOfContents);
      double prevPercentDouble = tableOfContents[prevPercentInt];
      double nextPercentDouble = prevPercentInt == 99 ? 256 : tableOfContents[prevPercentInt + 1];
      // Linearly interpolate the percentage for the current position.
      offsetPercent =
          prevPercentDouble
              + ((percentDouble - prevPercentInt) * (nextPercentDouble - prevPercentDouble));
    }
    // Converts 256ths to bytes: 128.0 of dataSize 10000 gives 5000.
    long seekPosition = Math.round((offsetPercent / 256.0d) * dataSize);
    seekPosition = r0_2.r(seekPosition, frameSize, dataSize - 1);
    return new k0_2.a_2(new l0_2(timeUs, dataStart + seekPosition));
  }

  /**
   * Percent 100 gives the full duration, which h() needs for the last table entry.
   */
  private long timeUsForPercent(int percent) {
    return (durationUs * percent) / 100;
  }
}
