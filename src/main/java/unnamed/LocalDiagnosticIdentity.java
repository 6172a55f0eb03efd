/*
 * Holds the identity values of a build and its platform: app and module versions, two digest
 * strings and an SDK level. It provides value equality, a matching hash and a readable text form.
 * The constructor rejects null versions but does not check the digest strings.
 */
package unnamed;

public final class LocalDiagnosticIdentity {
    public final String appVersion;
    public final String moduleVersion;
    public final String artifactSha256;
    public final String certificateSha256;
    public final int sdk;

    public LocalDiagnosticIdentity(
            String appVersion,
            String moduleVersion,
            String artifactSha256,
            String certificateSha256,
            int sdk
    ) {
        // Only the two versions are checked, which hashCode relies on because it calls their
        // hashCode directly.
        if (appVersion == null) throw new NullPointerException();
        if (moduleVersion == null) throw new NullPointerException();
        this.appVersion = appVersion;
        this.moduleVersion = moduleVersion;
        this.artifactSha256 = artifactSha256;
        this.certificateSha256 = certificateSha256;
        this.sdk = sdk;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LocalDiagnosticIdentity)) return false;
        LocalDiagnosticIdentity rhs = (LocalDiagnosticIdentity)obj;
        // Compares all five fields; the constant source-commit term is the same for every
        // instance, so it needs no comparison.
        return Equality.areEqual(
                this.appVersion,
                rhs.appVersion
        ) && Equality.areEqual(
                this.moduleVersion,
                rhs.moduleVersion
        ) && Equality.areEqual(this.artifactSha256, rhs.artifactSha256) && Equality.areEqual(this.certificateSha256, rhs.certificateSha256) && this.sdk == rhs.sdk;
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals compares, in declaration order with multiplier 31, so equal
        // objects get equal hashes.
        int hash = this.appVersion.hashCode() * 31;
        // 1527838165 is the fixed term contributed by the embedded source commit
        hash = ((this.moduleVersion.hashCode() + hash) * 31 + 1527838165) * 31;
        hash = CommonUtils.mixHash(this.artifactSha256, hash, 31);
        hash = CommonUtils.mixHash(this.certificateSha256, hash, 31);
        return Integer.hashCode(this.sdk) + hash;
    }

    @Override
    public String toString() {
        // The fixed sourceCommit entry sits between moduleVersion and artifactSha256, matching
        // where its constant enters the hash.
        StringBuilder builder = DiagnosticTextBuilder.newBuilder("LocalDiagnosticIdentity(appVersion=", this.appVersion, ", moduleVersion=", this.moduleVersion,
                ", sourceCommit=9778773e3d601e28829df92e4e076f041429fd33, artifactSha256=");
        DiagnosticTextBuilder.appendFields(builder, this.artifactSha256, ", certificateSha256=", this.certificateSha256, ", sdk=");
        // The SDK level is appended last as a plain number before the closing parenthesis.
        return builder.append(this.sdk).append(")").toString();
    }
}
