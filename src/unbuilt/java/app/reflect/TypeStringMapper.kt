package app.reflect

import java.lang.reflect.Type

/**
 * Function that turns a Java reflection [Type] into a string representation.
 */
object TypeStringMapper : (Type) -> String {

    /**
     * Converts [p1] to its string representation.
     */
    override fun invoke(p1: Type): String {
        // Being a singleton object, one shared instance serves every caller.
        return p1.typeToString()
    }
}
