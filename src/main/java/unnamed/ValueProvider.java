/*
 * Single-method supplier that is read on every call, so the tests can move a clock between calls.
 */
package unnamed;

/**
 * Supplies a value on demand. DiagnosticCache's caller hands in two: a wall clock counting
 * seconds and an elapsed clock counting milliseconds, each returning a Number.
 */
public interface ValueProvider {
    Object provide();
}
