/*
 * Holds one mutable static flag, AOA_POSSIBLE, which starts true, plus a Companion instance built
 * through its marker-taking constructor.
 */
package com.akexorcist.localizationactivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MyGlobalClass {

    public static final Companion Companion = new Companion(null);
    public static boolean AOA_POSSIBLE = true;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
