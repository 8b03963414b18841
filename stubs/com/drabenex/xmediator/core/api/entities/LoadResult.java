// Stand-in for XMediator's load result; the stand-in SDK only reports no fill.
package com.drabenex.xmediator.core.api.entities;

public final class LoadResult {
    private final boolean successful;

    public LoadResult(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
