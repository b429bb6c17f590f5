/*
 * Joins a string, a Room TableInfo, a match condition and a second TableInfo, in that order, with
 * StringBuilder.
 */
package com.cyletec.internal;

import androidx.room.util.TableInfo;

public final class ConcatHelper
{
    public static String concat(String input, TableInfo pTableInfo, String pMatchCondition, TableInfo pForeignTableInfo) {
        return new StringBuilder(input).append(pTableInfo).append(pMatchCondition).append(pForeignTableInfo).toString();
    }
}
