/*
 * Continuation that stores the result, sets the sign bit of label and calls verifier.verify again
 * with itself, so verify resumes with this object and its result.
 */
package install;

import core.InstallVerifier;

public final class ResultContinuation extends p7.c_2 {
    public Object result;
    public int label;
    public final InstallVerifier verifier;

    public ResultContinuation(InstallVerifier verifier, p7.c_2 completion) {
        super(completion);
        this.verifier = verifier;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return verifier.verify(this);
    }
}
