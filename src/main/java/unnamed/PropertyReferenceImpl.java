/*
 * Property reference that works without reflection: computeReflected yields the reference itself,
 * and getReflected caches that into the inherited reflected field. Equality is decided by owner,
 * name, signature and receiver, and toString falls back to a fixed text when no other reflected
 * form is cached.
 */
package unnamed;

public final class PropertyReferenceImpl extends CallableRefBase implements PropertyMarker, PropertyRef {
    public final boolean skipReflection;

    public PropertyReferenceImpl(Object receiver, Class owner, String name, String signature, int flags) {
        // Only bit 0 of flags is passed on, as the superclass's boolean.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        // Always false here, so getReflected goes through the cached field.
        this.skipReflection = false;
    }

    @Override
    public final Object describeReceiver() {
        return this.receiver.getClass().getSimpleName();
    }

    // Reflection is unavailable, so the reference stands for itself.
    @Override
    public final ReflectedCallable computeReflected() {
        return this;
    }

    public final ReflectedCallable getReflected() {
        if (this.skipReflection) {
            return this;
        }
        ReflectedCallable reflected = this.reflected;
        if (reflected == null) {
            // On first use the field is filled with this reference, and later calls return the
            // cached value.
            computeReflected();
            this.reflected = this;
            return this;
        }
        return reflected;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PropertyReferenceImpl) {
            PropertyReferenceImpl that = (PropertyReferenceImpl) other;
            if (!getOwner().equals(that.getOwner()) || !this.name.equals(that.name) || !this.signature.equals(that.signature) || !Equality.areEqual(this.receiver, that.receiver)) {
                return false;
            }
            return true;
        } else if (other instanceof PropertyRef) {
            // Other PropertyRef kinds are compared through their own equals against the reflected
            // form.
            return other.equals(getReflected());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The receiver is left out of the hash. That still agrees with equals, since equal
        // references always share owner, name and signature.
        int ownerHash = getOwner().hashCode() * 31;
        int nameHash = CommonUtils.mixHash(this.name, ownerHash, 31);
        return this.signature.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        ReflectedCallable reflected = getReflected();
        if (reflected != this) {
            return reflected.toString();
        }
        return CommonUtils.concat(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
    }
}
