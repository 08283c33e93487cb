/*
 * Holds one integer resource identifier, assigned once in a static initializer.
 */
package app.localization;

public final class PluralIds {
    public static final int lokalise_placeholder_plural;

    static {
        lokalise_placeholder_plural = 2131623936;
    }
}
