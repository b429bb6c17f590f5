package app.metadata

/**
 * Lookup function that resolves a constant value from a [BeaconSensor]'s property map.
 */
object ConstantFromPropertyLookup : (BeaconSensor, ConstantKey) -> Any? {
    override fun invoke(constantFromField: BeaconSensor, key: ConstantKey): Any? {
        // Reads propertyMap only; fieldMap is read by ConstantFromFieldLookup instead.
        return constantFromField.propertyMap[key]
    }
}
