package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

/**
 * Stand-in for JSR-135's RecordControl, which MicroEmulator's jars lack: the members the app
 * calls. The capture player of the stand-in Manager implements it.
 */
public interface RecordControl extends Control
{
    void setRecordStream(OutputStream stream);

    void startRecord();

    void stopRecord();

    void commit() throws IOException;
}
