package kr.co.icoxs.lib.grid;

/**
 * Keeps the stream state of the file being played; reset() starts it over, as when the player
 * switches to another stream.
 */
public class GridHelper {
    private final GridFileInfo info;

    public GridHelper(GridFileInfo info) {
        this.info = info;
    }

    public void reset() {
        info.mGridState = "ready";
    }
}
