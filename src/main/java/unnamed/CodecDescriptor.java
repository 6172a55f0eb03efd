/*
 * Holds a single final name string, set once at construction.
 */
package unnamed;

public final class CodecDescriptor {
    public final String name;

    public CodecDescriptor(String name) {
        this.name = name;
    }
}
