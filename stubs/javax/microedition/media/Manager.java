/*
 * Returns silent players; a capture player sums the wall-clock time between startRecord and
 * stopRecord, and commit writes that span as silent 8 kHz WAV, so 1500 ms gives 12000 samples.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import javax.microedition.media.control.RecordControl;

/**
 * Stand-in for the phone's microphone and speaker (JSR-135's Manager), ahead of MicroEmulator's
 * on the class path: these machines have no sound device. "capture://audio" gives a microphone
 * that hears silence and records it, as long as the take ran, as a WAV into the record stream; a
 * stream gives a player that reads it and sounds nothing; any other locator is refused.
 */
public final class Manager
{
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://audio".equals(locator)) {
            throw new MediaException("no player for " + locator);
        }
        return new SilentPlayer(true);
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("no stream");
        }
        while (stream.read() != -1) {
        }
        stream.close();
        return new SilentPlayer(false);
    }

    private static final class SilentPlayer implements Player, RecordControl
    {
        // 8-bit mono samples, 8000 a second; 128 is silence
        private static final int RATE = 8000;
        private final boolean capture;
        private int state = UNREALIZED;
        private OutputStream recordStream;
        private long recordStart, recorded;

        SilentPlayer(boolean capture) {
            this.capture = capture;
        }

        public void setRecordStream(OutputStream stream) {
            recordStream = stream;
        }

        public void startRecord() {
            recordStart = System.currentTimeMillis();
        }

        public void stopRecord() {
            if (recordStart != 0) {
                recorded += System.currentTimeMillis() - recordStart;
                recordStart = 0;
            }
        }

        public void commit() throws IOException {
            stopRecord();
            int samples = (int) (recorded * RATE / 1000);
            recordStream.write("RIFF".getBytes());
            writeLittleEndian(36 + samples, 4);
            recordStream.write("WAVEfmt ".getBytes());
            writeLittleEndian(16, 4);
            writeLittleEndian(1, 2); // PCM
            writeLittleEndian(1, 2); // mono
            writeLittleEndian(RATE, 4);
            writeLittleEndian(RATE, 4); // bytes a second
            writeLittleEndian(1, 2); // bytes a sample
            writeLittleEndian(8, 2); // bits a sample
            recordStream.write("data".getBytes());
            writeLittleEndian(samples, 4);
            byte[] silence = new byte[samples];
            Arrays.fill(silence, (byte) 128);
            recordStream.write(silence);
            recordStream.flush();
            recorded = 0;
        }

        private void writeLittleEndian(int value, int bytes) throws IOException {
            for (int i = 0; i < bytes; ++i) {
                recordStream.write(value >> (8 * i));
            }
        }

        public void realize() {
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }

        public void prefetch() {
            realize();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }

        /**
         * Unlike JSR-135, where start on a closed player throws IllegalStateException, this stub
         * starts from any state.
         */
        public void start() {
            prefetch();
            state = STARTED;
        }

        public void stop() {
            if (state == STARTED) {
                state = PREFETCHED;
            }
        }

        public void deallocate() {
            stop();
            if (state == PREFETCHED) {
                state = REALIZED;
            }
        }

        public void close() {
            state = CLOSED;
        }

        /**
         * Always 0 here, while JSR-135 returns the media time actually set.
         */
        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return 0;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "audio/x-wav";
        }

        public void setLoopCount(int count) {
        }

        /**
         * Listeners are ignored in this stub, so no player events are ever delivered, unlike
         * JSR-135.
         */
        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return capture ? new Control[] { this } : new Control[0];
        }

        public Control getControl(String type) {
            return capture && type.endsWith("RecordControl") ? this : null;
        }
    }
}
