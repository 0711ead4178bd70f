// Stand-in for the phone maker's Routines SDK v3 class ActionResult: the outcome of a performed action.
package com.samsung.android.sdk.routines.v3.data;

public abstract class ActionResult {
    private final ResultCode resultCode;

    ActionResult(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public ResultCode getResultCode() {
        return this.resultCode;
    }

    public enum ResultCode {
        SUCCESS,
        FAIL_NOT_AVAILABLE
    }

    /** A result with a code only. */
    public static class Default extends ActionResult {
        public Default(ResultCode resultCode) {
            super(resultCode);
        }
    }
}
