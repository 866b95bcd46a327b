/*
 * Turns a Vorbis stream's packets into a media format and a sample count for each audio packet.
 * The first three packets pass through readHeaders into readSetupHeaders, which stores the
 * identification header, then the comment header, and on the third builds a VorbisSetup from which
 * readHeaders builds the Format. After that, preparePayload reads each audio packet's mode number
 * to pick its block size and appends the packet's sample count to it. prevBlockSize and
 * seenFirstPacket carry over between packets and are cleared by reset and onSeekEnd;
 * preparePayload throws through checkStateNotNull if no setup exists yet.
 */
package audio.vorbis;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.VorbisUtil;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;

final class VorbisReader
extends StreamReader {
    /**
     * Null until the third header packet is parsed; readHeaders uses this to tell header packets
     * from later ones.
     */
    private VorbisSetup setup;
    private int prevBlockSize;
    private boolean seenFirstPacket;
    /**
     * These two are filled by the first and second header packets, so readSetupHeaders knows which
     * header comes next.
     */
    private VorbisUtil.VorbisIdHeader identHeader;
    private VorbisUtil.CommentHeader commentHeader;

    // Grows the buffer by four bytes and writes the value into them, least significant byte first.
    static void appendTimestamp(ParsableByteArray byteArray, long timestamp) {
        // When capacity is short, the data is copied into an array exactly four bytes longer;
        // otherwise the limit moves into spare room. Only the low 32 bits are kept, so 0x12345678
        // is stored as 78 56 34 12.
        if (byteArray.capacity() < byteArray.limit() + 4) {
            byteArray.reset(Arrays.copyOf(byteArray.getData(), byteArray.limit() + 4));
        } else {
            byteArray.setLimit(byteArray.limit() + 4);
        }
        byte[] bytes = byteArray.getData();
        bytes[byteArray.limit() - 4] = (byte)(timestamp & 0xFFL);
        bytes[byteArray.limit() - 3] = (byte)(timestamp >>> 8 & 0xFFL);
        bytes[byteArray.limit() - 2] = (byte)(timestamp >>> 16 & 0xFFL);
        bytes[byteArray.limit() - 1] = (byte)(timestamp >>> 24 & 0xFFL);
    }

    private static int blockSize(byte firstByte, VorbisSetup setup) {
        // The mode number starts at bit 1 because bit 0 is the flag preparePayload checks
        // before calling here.
        int mode = VorbisReader.extractBits(firstByte, setup.modeBits, 1);
        // A mode with blockFlag set uses blockSize1, any other blockSize0.
        return !setup.modes[mode].blockFlag ? setup.identHeader.blockSize0 : setup.identHeader.blockSize1;
    }

    // Returns numBits bits of data, starting offset bits from the least significant end.
    static int extractBits(byte data, int numBits, int offset) {
        // Shifts bind tighter than &, so this is (data >> offset) masked to numBits bits; e.g.
        // 0xB4, 3 bits at offset 2: 180 >> 2 = 45, masked with 7 gives 5.
        return data >> offset & 255 >>> 8 - numBits;
    }

    public static boolean isIdentHeader(ParsableByteArray header) {
        try {
            return VorbisUtil.verifyVorbisHeaderCapturePattern(1, header, true);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    protected void onSeekEnd(long currentGranule) {
        super.onSeekEnd(currentGranule);
        // A seek that lands on granule 0 acts like the stream start, so the next packet reports
        // zero samples.
        this.seenFirstPacket = currentGranule != 0L;
        this.prevBlockSize = this.identHeader != null ? this.identHeader.blockSize0 : 0;
    }

    @Override
    protected long preparePayload(ParsableByteArray buffer) {
        byte[] data = buffer.getData();
        // A packet with bit 0 of its first byte set gets -1, and the buffer and state are left as
        // they are.
        if ((data[0] & 1) == 1) {
            return -1L;
        }
        int packetBlockSize = VorbisReader.blockSize(buffer.getData()[0], Assertions.checkStateNotNull(this.setup));
        // For example, previous 256 and current 2048 give (256 + 2048) / 4 = 576; the first packet
        // gives 0.
        long samplesInPacket = this.seenFirstPacket ? (long)(this.prevBlockSize + packetBlockSize) / 4L : 0L;
        VorbisReader.appendTimestamp(buffer, samplesInPacket);
        this.seenFirstPacket = true;
        this.prevBlockSize = packetBlockSize;
        return samplesInPacket;
    }

    @Override
    protected boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData) {
        // Once the setup exists, a format must already be built and false is returned.
        if (this.setup != null) {
            Assertions.checkNotNull(setupData.format);
            return false;
        }
        this.setup = this.readSetupHeaders(packet);
        if (this.setup == null) {
            return true;
        }
        VorbisUtil.VorbisIdHeader identHeader = this.setup.identHeader;
        ArrayList<byte[]> codecInitialisationData = new ArrayList<byte[]>();
        codecInitialisationData.add(identHeader.data);
        codecInitialisationData.add(this.setup.setupBytes);
        Metadata metadata = VorbisUtil.parseVorbisComments(ImmutableList.copyOf(this.setup.commentHeader.comments));
        setupData.format = new Format.Builder().setSampleMimeType("audio/vorbis").setAverageBitrate(identHeader.bitrateNominal).setPeakBitrate(identHeader.bitrateMaximum).setChannelCount(identHeader.channels).setSampleRate(identHeader.sampleRate).setInitializationData(codecInitialisationData).setMetadata(metadata).build();
        return true;
    }

    @Override
    protected void reset(boolean headerData) {
        super.reset(headerData);
        // Only a headerData reset drops the parsed headers, so parsing restarts at the
        // identification header.
        if (headerData) {
            this.setup = null;
            this.identHeader = null;
            this.commentHeader = null;
        }
        this.prevBlockSize = 0;
        this.seenFirstPacket = false;
    }

    VorbisSetup readSetupHeaders(ParsableByteArray headerBlock) {
        if (this.identHeader == null) {
            this.identHeader = VorbisUtil.readVorbisIdentificationHeader(headerBlock);
            return null;
        }
        if (this.commentHeader == null) {
            this.commentHeader = VorbisUtil.readVorbisCommentHeader(headerBlock);
            return null;
        }
        // The copy runs from index 0 up to the limit, before readVorbisModes consumes the buffer.
        byte[] setupHeaderData = new byte[headerBlock.limit()];
        System.arraycopy(headerBlock.getData(), 0, setupHeaderData, 0, headerBlock.limit());
        VorbisUtil.Mode[] modes = VorbisUtil.readVorbisModes(headerBlock, this.identHeader.channels);
        // For example, 4 modes give iLog(3) = 2 bits, while 1 mode gives 0 bits and extractBits
        // then returns mode 0.
        int iLogModes = VorbisUtil.iLog(modes.length - 1);
        return new VorbisSetup(this.identHeader, this.commentHeader, setupHeaderData, modes, iLogModes);
    }

    static final class VorbisSetup {
        public final VorbisUtil.VorbisIdHeader identHeader;
        public final VorbisUtil.CommentHeader commentHeader;
        public final byte[] setupBytes;
        public final VorbisUtil.Mode[] modes;
        public final int modeBits;

        public VorbisSetup(VorbisUtil.VorbisIdHeader identHeader, VorbisUtil.CommentHeader commentHeader, byte[] setupBytes, VorbisUtil.Mode[] modes, int modeBits) {
            this.identHeader = identHeader;
            this.commentHeader = commentHeader;
            this.setupBytes = setupBytes;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }
}
