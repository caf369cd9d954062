/*
 * Ids of data-binding variables; setVariable matches variableId against them.
 */
package com.pribevel.textvoice;

public class BR {
    public static final int _all = 0;

    public static final int mixParam = 1;

    public static final int bgm = 2;
}
