/*
 * Record of how one JSON name is bound: its adapter, a property, an optional parameter and an
 * index, all held in final fields. Equality, hashing and text are built from all five.
 */
package app.json;

import app.reflect.ParameterInfo;
import app.reflect.PropertyInfo;
import app.ticket.TicketScreens;
import app.ui2.ComposeHelpers;
import json.JsonAdapter;

public final class JsonBinding {
    public final String jsonName;
    public final JsonAdapter adapter;
    public final PropertyInfo property;
    public final ParameterInfo parameter;
    public final int propertyIndex;

    /**
     * Only jsonName is checked for null; the other arguments are stored as given.
     */
    public JsonBinding(String jsonName, JsonAdapter jsonAdapter, PropertyInfo propertyInfo, ParameterInfo parameterInfo, int i) {
        TicketScreens.checkNotNullParam(jsonName, "jsonName");
        this.jsonName = jsonName;
        this.adapter = jsonAdapter;
        this.property = propertyInfo;
        this.parameter = parameterInfo;
        this.propertyIndex = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonBinding)) {
            return false;
        }
        JsonBinding other = (JsonBinding) obj;
        // Fields are compared in order with null-safe equality, and the first mismatch returns
        // false; propertyIndex is compared last, as an int.
        if (!TicketScreens.equalsNullSafe(this.jsonName, other.jsonName)) {
            return false;
        }
        if (!TicketScreens.equalsNullSafe(this.adapter, other.adapter)) {
            return false;
        }
        if (!TicketScreens.equalsNullSafe(this.property, other.property)) {
            return false;
        }
        if (!TicketScreens.equalsNullSafe(this.parameter, other.parameter)) {
            return false;
        }
        return this.propertyIndex == other.propertyIndex;
    }

    /**
     * Uses the 31-multiplier chain ((((name*31+adapter)*31+property)*31+parameter)*31)+index,
     * wrapping on overflow. A null parameter adds 0, while adapter and property are dereferenced
     * and must be non-null. For example, all-zero hashes with index 2 give 2.
     */
    public final int hashCode() {
        int hashCode = this.jsonName.hashCode();
        int hashCode2 = ( hashCode * 31 ) + this.adapter.hashCode();
        int hashCode3 = ( hashCode2 * 31 ) + this.property.hashCode();
        ParameterInfo parameterInfo = this.parameter;
        return Integer.hashCode(this.propertyIndex) + ( ( ( hashCode3 * 31 ) + ( parameterInfo == null ? 0 : parameterInfo.hashCode() ) ) * 31 );
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Binding(jsonName=");
        sb.append(this.jsonName);
        sb.append(", adapter=");
        sb.append(this.adapter);
        sb.append(", property=");
        sb.append(this.property);
        sb.append(", parameter=");
        sb.append(this.parameter);
        sb.append(", propertyIndex=");
        // appendIntChar receives the index and ')' to finish the text.
        return ComposeHelpers.appendIntChar(sb, this.propertyIndex, ')');
    }
}
