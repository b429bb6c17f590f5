/*
 * Maps a numeric code to the first HttpStatusCode whose getCode matches, scanning values() in
 * declaration order; when no constant carries that code, the loop ends with null and Unknown is
 * returned instead.
 */
package app.api2;

import de.db.dbs.traviolib.api.v1.HttpStatusCode;

public final class HttpStatusCodes {
    public static HttpStatusCode fromCode(int i) {
        HttpStatusCode httpStatusCode;
        HttpStatusCode[] httpStatusCodeArrValues = HttpStatusCode.values();
        int length = httpStatusCodeArrValues.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                httpStatusCode = null;
                break;
            }
            httpStatusCode = httpStatusCodeArrValues[i2];
            if (httpStatusCode.getCode() == i) {
                break;
            }
            i2++;
        }
        return httpStatusCode == null ? HttpStatusCode.Unknown : httpStatusCode;
    }
}
