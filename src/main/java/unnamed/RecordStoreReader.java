package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Reads settings from the phone's record store: each key is a record store of its own whose
 * first record holds the value as text.
 */
public final class RecordStoreReader
{
    /**
     * The value stored under key, or "" when nothing is stored.
     */
    public static String readValue(final String key) {
        try {
            final RecordStore store = RecordStore.openRecordStore(key, false);
            try {
                final RecordEnumeration records = store.enumerateRecords(null, null, false);
                return records.hasNextElement() ? new String(records.nextRecord()) : "";
            }
            finally {
                store.closeRecordStore();
            }
        }
        catch (RecordStoreNotFoundException ex) {
            return "";
        }
        catch (Exception ex) {
            System.out.println("RECORD STORE READ ERROR");
            return "";
        }
    }
}
