package handlers;

import com.cyletec.internal.AuthManager;
import com.cyletec.internal.JwtTokenData;
import com.cyletec.model.api.data.JwtRotationResult;
import io.reactivex.rxjava3.functions.Function;

/**
 * Sets the rotation result on the stored credentials (kind 23).
 */
public final class RotationResultHandler implements Function {
    public final JwtRotationResult result;
    public final int kind;

    public RotationResultHandler(JwtRotationResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object tokenData) {
        return AuthManager.buildRotationTokenOf(result, (JwtTokenData) tokenData);
    }
}
