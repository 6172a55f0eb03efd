/*
 * Chains string appends onto a StringBuilder; a null argument is appended as the text "null", as
 * StringBuilder does.
 */
package unnamed;

public final class DiagnosticTextBuilder {
    public static StringBuilder newBuilder(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Changes the given builder in place and returns nothing, so the caller keeps its own
     * reference to it.
     */
    public static void appendFields(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
