/*
 * Holds one immutable set of purchase figures tied to a sku string: a purchase count, a total
 * amount and an unconverted count, all fixed at construction. Its toString builds a labelled text
 * form and passes the last count and the closing parenthesis to ToStringUtils.appendAndBuild.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.ToStringUtils;

public final class PurchasesStats {

    public final String sku;
    public final int purchaseCount;
    public final double totalAmount;
    public final int unconvertedCount;

    public PurchasesStats(String sku, int purchaseCount, double totalAmount, int unconvertedCount) {
        this.sku = sku;
        this.purchaseCount = purchaseCount;
        this.totalAmount = totalAmount;
        this.unconvertedCount = unconvertedCount;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PurchasesStats(sku=");
        sb.append(this.sku);
        sb.append(", purchaseCount=");
        sb.append(this.purchaseCount);
        sb.append(", totalAmount=");
        sb.append(this.totalAmount);
        sb.append(", unconvertedCount=");
        return ToStringUtils.appendAndBuild(sb, this.unconvertedCount, ')');
    }
}
