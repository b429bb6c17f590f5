/*
 * Creates a fresh StateHolder backed by an empty, insertion-ordered LinkedHashMap.
 */
package app.state

import java.util.LinkedHashMap

object MapHolderFactory : () -> StateHolder {

    override fun invoke(): StateHolder {
        return StateHolder(LinkedHashMap())
    }
}
