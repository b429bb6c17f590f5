package functions;

import com.cyletec.internal.TokenResponse;
import java.util.concurrent.Callable;

/**
 * Reads the access token of a token response (kind 20); null gives an empty Maybe.
 */
public final class ValueFunction implements Callable {
    public final TokenResponse response;
    public final int kind;

    public ValueFunction(TokenResponse response, int kind) {
        this.response = response;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return response.getAccessToken();
    }
}
