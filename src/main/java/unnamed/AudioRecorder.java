/*
 * A take goes to a .wav file on the first file-system root. startRecording toggles: with no take
 * running it truncates or creates the file, points the capture player's RecordControl at the
 * file's output stream and starts. A second call stops the take instead. stopRecording commits the
 * take and closes the player, the stream and the file. The player field is non-null only while a
 * take runs, and both methods test it.
 */
package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;

/**
 * Records the user's voice from the phone's microphone into &lt;name&gt;.wav on the first root of
 * the phone's file system.
 */
public final class AudioRecorder
{
    private Player player;
    private RecordControl recordControl;
    private OutputStream output;
    private FileConnection file;

    /**
     * Starts a take, or ends and saves the one that runs.
     */
    public final void startRecording(final String name) {
        if (player != null) {
            stopRecording();
            return;
        }
        try {
            final String root = (String) FileSystemRegistry.listRoots().nextElement();
            file = (FileConnection) Connector.open("file:///" + root + name + ".wav");
            if (file.exists()) {
                // An existing file is emptied, so the end of an earlier, longer take can't remain
                // after the new data.
                file.truncate(0);
            }
            else {
                file.create();
            }
            output = file.openOutputStream();
            final Player capture = Manager.createPlayer("capture://audio");
            capture.realize();
            recordControl = (RecordControl) capture.getControl("RecordControl");
            // The stream is set before startRecord, so the first captured data reaches the file.
            recordControl.setRecordStream(output);
            recordControl.startRecord();
            capture.start();
            // The player is stored only after every step succeeded. After a failure it stays null,
            // and the next call tries to start again rather than stop.
            player = capture;
        }
        catch (Exception ex) {
            System.out.println("START RECORDING ERROR " + ex);
        }
    }

    /**
     * Ends and saves a running take; does nothing otherwise.
     */
    public final void stopRecording() {
        if (player == null) {
            return;
        }
        try {
            recordControl.stopRecord();
            // The recorded data is committed to the stream before the player, the stream and the
            // file are closed.
            recordControl.commit();
            player.close();
            output.close();
            file.close();
        }
        catch (Exception ex) {
            System.out.println("STOP RECORDING ERROR " + ex);
        }
        // The player is cleared even when closing fails, so the next call starts a new take.
        player = null;
    }
}
