package audio.vorbis;

import androidx.media3.common.Metadata;

import f7.q_2;

import h1.q0_2;

import j0.i0_2;

import java.util.ArrayList;
import java.util.Arrays;

import m0.f0_2;

/**
 * Header packets arrive one per call in a fixed order: identification, then comment, then setup;
 * only the third yields a VorbisSetup.
 */
final class VorbisReader
extends StreamReader {
    private VorbisSetup setup;
    private int prevBlockSize;
    private boolean seenFirstPacket;
    private q0_2.c_2 identHeader;
    private q0_2.a_2 commentHeader;

    // Grows the buffer by four bytes and writes the value into them, least significant byte first.
    static void appendTimestamp(f0_2 byteArray, long timestamp) {
        if (byteArray.b() < byteArray.g() + 4) {
            byteArray.R(Arrays.copyOf(byteArray.e(), byteArray.g() + 4));
        } else {
            byteArray.T(byteArray.g() + 4);
        }
        byte[] bytes = byteArray.e();
        // Only the low 32 bits are written, least significant first; 0x01020304 becomes bytes 04
        // 03 02 01 at the end of the buffer.
        bytes[byteArray.g() - 4] = (byte)(timestamp & 0xFFL);
        bytes[byteArray.g() - 3] = (byte)(timestamp >>> 8 & 0xFFL);
        bytes[byteArray.g() - 2] = (byte)(timestamp >>> 16 & 0xFFL);
        bytes[byteArray.g() - 1] = (byte)(timestamp >>> 24 & 0xFFL);
    }

    private static int blockSize(byte firstByte, VorbisSetup setup) {
        // The mode number starts at bit 1 because bit 0 is the flag readPacketGranule checks
        // before calling here.
        int mode = VorbisReader.extractBits(firstByte, setup.modeBits, 1);
        return !setup.modes[mode].a ? setup.identHeader.g : setup.identHeader.h;
    }

    // Returns numBits bits of data, starting offset bits from the least significant end.
    static int extractBits(byte data, int numBits, int offset) {
        // Shift binds tighter than &, so for numBits 3 and offset 1 this is (data >> 1) & 7; the
        // mask also drops sign bits from a negative byte.
        return data >> offset & 255 >>> 8 - numBits;
    }

    public static boolean isIdentHeader(f0_2 header) {
        try {
            return q0_2.m(1, header, true);
        } catch (i0_2 e) {
            return false;
        }
    }

    @Override
    protected void onSeekEnd(long currentGranule) {
        super.onSeekEnd(currentGranule);
        // After a seek to granule 0 the first packet again counts as zero samples; a seek
        // elsewhere lets the next packet count at once.
        this.seenFirstPacket = currentGranule != 0L;
        this.prevBlockSize = this.identHeader != null ? this.identHeader.g : 0;
    }

    @Override
    protected long readPacketGranule(f0_2 buffer) {
        byte[] data = buffer.e();
        // Packets whose first byte is odd return -1 and leave the block-size state untouched.
        if ((data[0] & 1) == 1) {
            return -1L;
        }
        int packetBlockSize = VorbisReader.blockSize(buffer.e()[0], m0.a_2.h(this.setup));
        // The first packet yields 0; later ones yield (previous + current) / 4, so block sizes 256
        // then 2048 give 576.
        long samplesInPacket = this.seenFirstPacket ? (long)(this.prevBlockSize + packetBlockSize) / 4L : 0L;
        VorbisReader.appendTimestamp(buffer, samplesInPacket);
        this.seenFirstPacket = true;
        this.prevBlockSize = packetBlockSize;
        return samplesInPacket;
    }

    @Override
    protected boolean readHeaders(f0_2 packet, long position, SetupData setupData) {
        // Headers are already parsed, so false reports that no more header packets are expected.
        if (this.setup != null) {
            m0.a_2.e(setupData.format);
            return false;
        }
        this.setup = this.readSetupHeaders(packet);
        // Null means an identification or comment header was just stored; true asks for the next
        // header packet.
        if (this.setup == null) {
            return true;
        }
        q0_2.c_2 identHeader = this.setup.identHeader;
        ArrayList<byte[]> codecInitialisationData = new ArrayList<byte[]>();
        // The order matters: identification bytes first, then the setup bytes.
        codecInitialisationData.add(identHeader.j);
        codecInitialisationData.add(this.setup.setupBytes);
        Metadata metadata = q0_2.c(q_2.u(this.setup.commentHeader.b));
        setupData.format = new androidx.media3.common.h_2.b_2().g0("audio/vorbis").I(identHeader.e).b0(identHeader.d).J(identHeader.b).h0(identHeader.c).V(codecInitialisationData).Z(metadata).G();
        return true;
    }

    @Override
    protected void reset(boolean headerData) {
        super.reset(headerData);
        // Only a header reset forgets the parsed headers; otherwise just the granule tracking
        // restarts.
        if (headerData) {
            this.setup = null;
            this.identHeader = null;
            this.commentHeader = null;
        }
        this.prevBlockSize = 0;
        this.seenFirstPacket = false;
    }

    VorbisSetup readSetupHeaders(f0_2 headerBlock) {
        if (this.identHeader == null) {
            this.identHeader = q0_2.j(headerBlock);
            return null;
        }
        if (this.commentHeader == null) {
            this.commentHeader = q0_2.h(headerBlock);
            return null;
        }
        // The setup bytes are copied up to the buffer limit before the modes are read from the
        // same buffer.
        byte[] setupHeaderData = new byte[headerBlock.g()];
        System.arraycopy(headerBlock.e(), 0, setupHeaderData, 0, headerBlock.g());
        q0_2.b_2[] modes = q0_2.k(headerBlock, this.identHeader.b);
        int iLogModes = q0_2.a(modes.length - 1);
        return new VorbisSetup(this.identHeader, this.commentHeader, setupHeaderData, modes, iLogModes);
    }

    static final class VorbisSetup {
        public final q0_2.c_2 identHeader;
        public final q0_2.a_2 commentHeader;
        public final byte[] setupBytes;
        public final q0_2.b_2[] modes;
        public final int modeBits;

        public VorbisSetup(q0_2.c_2 identHeader, q0_2.a_2 commentHeader, byte[] setupBytes, q0_2.b_2[] modes, int modeBits) {
            this.identHeader = identHeader;
            this.commentHeader = commentHeader;
            this.setupBytes = setupBytes;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }
}
