/*
 * Stateless zero-argument function whose invoke always returns Unit.INSTANCE; its shared instance
 * is passed to AppOpenManager.
 */
package com.minobex.pdfreader;

import gd.Function0;

import hd.CallbackLambda;

import wc.Unit;

public final class UnitSupplier extends CallbackLambda implements Function0 {
    public static final UnitSupplier instance = new UnitSupplier();

    public UnitSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
