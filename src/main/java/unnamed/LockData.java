/*
 * Keeps static unlock flags for two levels and three modes per level, with 1 meaning unlocked and
 * 0 meaning locked. loadLevelLocks and loadModeLocks fill them from record-store strings, and the
 * arrays stay all zero until those loaders run. currentLevel and currentMode hold the current
 * selection.
 */
package unnamed;

public final class LockData
{
    public static int levelCount;
    public static int currentLevel;
    public static int[] levelLocks;
    public static int modeCount;
    public static int currentMode;
    public static int[][] modeLocks;
    
    static {
        // The arrays are sized from levelCount and modeCount in this order, so changing a count
        // here reshapes both the arrays and the loader loops.
        levelCount = 2;
        currentLevel = 0;
        levelLocks = new int[LockData.levelCount];
        modeCount = 3;
        currentMode = 0;
        modeLocks = new int[LockData.levelCount][LockData.modeCount];
    }
    
    public static void setCurrentLevel(final int currentLevel) {
        LockData.currentLevel = currentLevel;
    }
    
    public static void loadLevelLocks() {
        for (int i = 0; i < LockData.levelCount; ++i) {
            // Keys are "level_lock" plus the index, for example "level_lock1", and surrounding
            // whitespace is trimmed before the test.
            final String trim = RecordStoreReader.readValue("level_lock" + i).trim();
            // The first level is always unlocked
            if (i == 0) {
                LockData.levelLocks[i] = 1;
            }
            else if (!trim.equals("1")) {
                LockData.levelLocks[i] = 0;
            }
            else {
                try {
                    LockData.levelLocks[i] = Integer.parseInt(trim);
                }
                catch (Exception ex) {
                    System.out.println("FETCHNG LOCKER DATA ERROR");
                }
            }
        }
    }
    
    public static void setCurrentMode(final int currentMode) {
        LockData.currentMode = currentMode;
    }
    
    public static void loadModeLocks() {
        for (int i = 0; i < LockData.levelCount; ++i) {
            for (int j = 0; j < LockData.modeCount; ++j) {
                // The level and mode indices are joined without a separator, so level 1 mode 2
                // reads "mode_lock12".
                final String trim = RecordStoreReader.readValue("mode_lock" + i + j).trim();
                // The first mode of every level is always unlocked
                if (j == 0) {
                    LockData.modeLocks[i][j] = 1;
                }
                else if (!trim.equals("1")) {
                    LockData.modeLocks[i][j] = 0;
                }
                else {
                    try {
                        LockData.modeLocks[i][j] = Integer.parseInt(trim);
                    }
                    catch (Exception ex) {
                        System.out.println("FETCHNG MODE LOCKER DATA ERROR");
                    }
                }
            }
        }
    }
}
