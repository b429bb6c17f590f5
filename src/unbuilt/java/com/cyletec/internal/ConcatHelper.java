package com.cyletec.internal;

public final class ConcatHelper
{
    /**
     * Joins the parts in argument order; a null part is appended as "null".
     */
    public static String concat(String input, e4.e_2 pTableInfo, String pMatchCondition, e4.e_2 pForeignTableInfo) {
        return new StringBuilder(input).append(pTableInfo).append(pMatchCondition).append(pForeignTableInfo).toString();
    }
}
