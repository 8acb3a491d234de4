/*
 * Holds two static int arrays, of three and five resource ids, built once when the class
 * initializes. The class is abstract and only serves these constants.
 */
package app.mask;

// Attribute resource ids.
public abstract class ResourceIds {
    public static final int[] iconIds;
    public static final int[] colorIds;

    static {
        iconIds = new int[]{
                2130903097,
                2130903773,
                2130903949
        };
        colorIds = new int[]{
                2130903160,
                2130903161,
                2130903184,
                2130904014,
                2130904017
        };
    }
}
