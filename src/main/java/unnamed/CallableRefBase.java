/*
 * Base for callable references, holding a receiver, owner class, name and signature; subclasses
 * compute the reflected form and describe the receiver.
 */
package unnamed;

/**
 * A callable reference without reflection. reflected caches the reflected form once computed.
 * getOwner returns the owner class whether or not the reference is top-level.
 */
public abstract class CallableRefBase implements ReflectedCallable {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    /**
     * Public and non-final, and this constructor leaves it null; for PropertyReferenceImpl the
     * tests expect it to be the reference itself.
     */
    public ReflectedCallable reflected;

    protected CallableRefBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    public Class getOwner() {
        return this.owner;
    }

    public abstract ReflectedCallable computeReflected();

    public abstract Object describeReceiver();
}
