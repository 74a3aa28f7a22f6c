/*
 * Device stand-in: the phone's microphone behind MediaRecorder. Robolectric's MediaRecorder shadow
 * keeps the settings but writes nothing; this one, when the app stops the recorder, writes the
 * recording into the output file the app named: an MPEG-4 (or 3GP) file of AAC-LC silence, mono,
 * as long as the recording ran on the phone's clock. robolectric.properties names it.
 */
package stubdevice;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(MediaRecorder.class)
public class PhoneMicrophone extends ShadowMediaRecorder {
    /** One AAC-LC frame (1024 samples) of silence, mono: an empty single channel element, then the end element. */
    private static final byte[] SILENT_FRAME = {0x01, 0x40, 0x20, 0x07};
    private static final int[] SAMPLING_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private long startedAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long ms = SystemClock.uptimeMillis() - startedAt;
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(mp4(ms, getAudioSamplingRate() > 0 ? getAudioSamplingRate() : 8000, getOutputFormat() == MediaRecorder.OutputFormat.THREE_GPP));
        } catch (IOException e) {
            throw new RuntimeException("stop failed: " + e, e);
        }
    }

    /** The file: ftyp, the frames in mdat, and moov with one sound track that tells their length and place. */
    private static byte[] mp4(long ms, int rate, boolean threeGpp) throws IOException {
        int frames = (int) Math.max(1, (ms * rate / 1000 + 1023) / 1024);
        int rateIndex = 0;
        while (rateIndex < SAMPLING_RATES.length - 1 && SAMPLING_RATES[rateIndex] > rate) rateIndex++;
        byte[] ftyp = box("ftyp", threeGpp ? "3gp4" : "M4A ", 0, threeGpp ? "3gp4" : "M4A ", "isom", "mp42");
        byte[] data = new byte[frames * SILENT_FRAME.length];
        for (int i = 0; i < frames; i++) System.arraycopy(SILENT_FRAME, 0, data, i * SILENT_FRAME.length, SILENT_FRAME.length);
        byte[] mdat = box("mdat", data);
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] audioConfig = {(byte) (2 << 3 | rateIndex >> 1), (byte) ((rateIndex & 1) << 7 | 1 << 3)};
        byte[] esds = box("esds", 0, descriptor(3, new byte[]{0, 1, 0},
                descriptor(4, new byte[]{0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, descriptor(5, audioConfig)),
                descriptor(6, new byte[]{2})));
        byte[] stbl = box("stbl",
                box("stsd", 0, 1, box("mp4a", new byte[6], (short) 1, 0, 0, (short) 1, (short) 16, 0, rate << 16, esds)),
                box("stts", 0, 1, frames, 1024),
                box("stsc", 0, 1, 1, frames, 1),
                box("stsz", 0, SILENT_FRAME.length, frames),
                box("stco", 0, 1, ftyp.length + 8));
        byte[] minf = box("minf", box("smhd", 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, rate, frames * 1024, (short) 0x55C4, (short) 0),
                box("hdlr", 0, 0, "soun", 0, 0, 0, "SoundHandler\0".getBytes(StandardCharsets.US_ASCII)), minf);
        long duration = frames * 1024L * 1000 / rate;
        byte[] moov = box("moov",
                box("mvhd", 0, 0, 0, 1000, (int) duration, 0x10000, (short) 0x100, new byte[10], matrix, new byte[24], 2),
                box("trak", box("tkhd", 7, 0, 0, 1, 0, (int) duration, new byte[8], 0, (short) 0x100, (short) 0, matrix, 0, 0), mdia));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(ftyp);
        file.write(mdat);
        file.write(moov);
        return file.toByteArray();
    }

    /** A box: its size, its type, then its fields, each int, short, four-letter name, bytes, ints or box in turn. */
    private static byte[] box(String type, Object... fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        for (Object f : fields) {
            if (f instanceof Integer) out.writeInt((Integer) f);
            else if (f instanceof Short) out.writeShort((Short) f);
            else if (f instanceof String) out.write(((String) f).getBytes(StandardCharsets.US_ASCII));
            else if (f instanceof int[]) for (int i : (int[]) f) out.writeInt(i);
            else out.write((byte[]) f);
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(all);
        head.writeInt(body.size() + 8);
        head.write(type.getBytes(StandardCharsets.US_ASCII));
        body.writeTo(all);
        return all.toByteArray();
    }

    /** An MPEG-4 descriptor of the esds box: tag, length, its fields, then the descriptors it holds. */
    private static byte[] descriptor(int tag, byte[] fields, byte[]... inner) {
        ByteArrayOutputStream d = new ByteArrayOutputStream();
        d.write(fields, 0, fields.length);
        for (byte[] i : inner) d.write(i, 0, i.length);
        byte[] body = d.toByteArray();
        byte[] all = new byte[body.length + 2];
        all[0] = (byte) tag;
        all[1] = (byte) body.length;
        System.arraycopy(body, 0, all, 2, body.length);
        return all;
    }
}
