/*
 * Holds a function value that forwards its argument to `v_2.y2`.
 */
package app.util

import rg.v_2

val itemMapper: (i_2) -> Any? = { v_2.y2(it) }
