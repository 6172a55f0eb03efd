/*
 * Frame for SuspendWorker.process. It carries that method's working values and a label between
 * runs, and on resumption stores the incoming result, flags the label and calls process again with
 * this same frame.
 */
package unnamed;

import java.util.Set;

public final class ResumableCallback extends ContinuationBase {
    // Values kept across suspension points of SuspendWorker.process.
    public String firstText;
    public String secondText;
    public Set firstSet;
    public Set secondSet;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
    public Object result;
    public int label;
    public final SuspendWorker owner;

    public ResumableCallback(final SuspendWorker owner, final ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeStep(final Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // On every resumption the two leading arguments are null; process receives its state
        // through this frame.
        return this.owner.process(null, null, this);
    }
}
