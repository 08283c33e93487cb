package app.localization.storage;

/**
 * A translated value found for a key.
 */
public class Translation {

    /** Type of a plain string key. */
    public static final int TYPE_STRING = 0;

    public final int type;
    public final String value;

    public Translation(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
