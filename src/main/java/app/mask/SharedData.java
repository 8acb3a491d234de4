/*
 * Process-wide static state; the adapters size their tiles from screenSize, which starts at 480.
 */
package app.mask;

import java.util.ArrayList;
import java.util.List;

public final class SharedData {
    public static int baseSize = 480;
    public static List savedItems = new ArrayList();
    public static List<ItemInfo> selectedItems = new ArrayList<>();
    public static int screenSize = 480;
}
