/*
 * Abstract chain link: each step keeps the continuation that follows it, and subclasses implement
 * resumeStep.
 */
package unnamed;

// One step of a suspended call; completion is the continuation to resume when it finishes.
public abstract class ContinuationBase {
    public final ContinuationBase completion;

    protected ContinuationBase(ContinuationBase completion) {
        this.completion = completion;
    }

    public abstract Object resumeStep(Object result);
}
