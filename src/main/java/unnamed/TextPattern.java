/*
 * Compiles a regular expression once, so an invalid pattern throws PatternSyntaxException at
 * construction; each match uses a new Matcher.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TextPattern {
    public final Pattern pattern;

    public TextPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    // True only when the whole input matches.
    public final boolean matches(CharSequence input) {
        return this.pattern.matcher(input).matches();
    }
}
