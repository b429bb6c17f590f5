package app.metadata

/**
 * Lookup function that resolves a constant value from a [BeaconSensor]'s field map.
 */
object ConstantFromFieldLookup : (BeaconSensor, ConstantKey) -> Any? {
    override fun invoke(constantFromField: BeaconSensor, key: ConstantKey): Any? {
        // Reads fieldMap only; propertyMap is read by ConstantFromPropertyLookup instead.
        return constantFromField.fieldMap[key]
    }
}
