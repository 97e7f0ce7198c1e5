/*
 * Holds seven fixed int constants grouped in a nested class and has no behavior of its own.
 */
package com.google.android.gms.ads.d;

public final class a {
    public static final class a_2 {
        public static final int s1 = 2131623972;
        public static final int s2 = 2131623973;
        public static final int s3 = 2131623974;
        public static final int s4 = 2131623975;
        public static final int s5 = 2131623976;
        public static final int s6 = 2131623977;
        public static final int s7 = 2131623978;
    }
}
