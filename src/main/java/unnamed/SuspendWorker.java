/*
 * Single-method interface that takes two strings and a continuation and returns an Object; the
 * test's worker builds a string from the continuation's saved state.
 */
package unnamed;

/**
 * A suspendable worker that the caller hands to ResumableCallback. A call that resumes gets the
 * callback itself as continuation, with the sign bit set in its label.
 */
public interface SuspendWorker {
    Object process(String firstText, String secondText, ContinuationBase continuation);
}
