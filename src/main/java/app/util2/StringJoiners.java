/*
 * Builds a java.util.StringJoiner from a delimiter, a prefix and a suffix.
 */
package app.util2;

import java.util.StringJoiner;

public abstract class StringJoiners {
    public static StringJoiner newStringJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) { return new StringJoiner(delimiter, prefix, suffix); }

}
