/*
 * Data-binding variable ids numbered in sequence: _all 0, mixParam 1, bgm 2.
 */
package com.pribevel.bsq;

public class BR {
    public static final int _all = 0;

    public static final int mixParam = BR._all + 1;

    public static final int bgm = BR.mixParam + 1;
}
