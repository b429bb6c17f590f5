/*
 * Supertype callbacks for owner, chosen by kind. Kind 2 lists a constructor's supertypes, kind 3
 * reports a loop at a node, and any other kind finalises a computed SupertypeSet by storing its
 * loop-free supertypes.
 */
package app.serial

internal class SupertypeLookup(private val owner: SupertypeResolver, private val kind: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {

        when (kind) {
            2 -> {
                val constructor = p1 as TypeConstructorNode
                val resolver = constructor as? SupertypeResolver
                val collection: Collection<TypeNode>
                // Resolvers combine their additional supertypes with the already computed set;
                // other constructors answer from supertypes().
                if (resolver != null) {
                    val supertypes = resolver.supertypesProvider.invoke() as SupertypeSet
                    collection = resolver.additionalSupertypes(false) + supertypes.all
                } else {
                    collection = constructor.supertypes()
                }
                return collection
            }
            3 -> {
                owner.reportLoop(p1 as TypeNode)
                return Unit
            }

            else -> {
                val supertypes = p1 as SupertypeSet
                // owner must have a loop checker at this point; a null one throws
                // NullPointerException.
                owner.loopChecker()!!
                var superTypes: Collection<TypeNode> = supertypes.all
                // Without declared supertypes the default one is used, if any
                if (superTypes.isEmpty()) {
                    // Example: an empty set with a default supertype D becomes [D]; with no
                    // default it stays empty.
                    superTypes = owner.defaultSupertype()?.let { listOf(it) } ?: emptyList()
                }
                supertypes.withoutLoops = owner.processSupertypes(superTypes as? List<TypeNode> ?: superTypes.toList())
                return Unit
            }
        }
    }
}
