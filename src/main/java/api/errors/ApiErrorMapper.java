/*
 * Converts any Throwable into a ZalbevikError for a given CallerName, and mapThrowable simply uses
 * CallerName.NONE. mapCaller returns an existing ZalbevikError unchanged and hands
 * ErrorCodesException and other non-HTTP throwables to buildLocalError. For an HttpException it
 * reads the error body once and tries BaseErrorDto, then IsgwErrorDto, then a reduced raw body.
 * Each path first sets a default title and message, then calls applyXmlError, which may replace
 * them with templates looked up by caller name and code. The StringResourceResolver and Moshi
 * instances come from Koin on first use and are shared by all calls.
 */
package api.errors;

import app.di3.KoinComponent;
import app.di3.KoinContext;

import com.squareup.moshi.Moshi;

import de.db.dbs.traviolib.api.v1.error.ErrorCodes;
import de.db.dbs.traviolib.api.v1.error.ErrorCodesException;
import de.db.dbs.traviolib.api.v1.error.ZalbevikError;
import de.db.dbs.traviolib.internal.error.BaseErrorDto;
import de.db.dbs.traviolib.internal.error.IsgwErrorDto;

import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import org.koin.core.Koin;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Turns any Throwable into a ZalbevikError. Checks run in this order: an existing ZalbevikError, then
 * ErrorCodesException, then HttpException, then any other throwable.
 */
public final class ApiErrorMapper implements ErrorFactory, KoinComponent {

    public final Lazy<StringResourceResolver> xmlErrors;
    public final Lazy<Moshi> jsonParser;

    public ApiErrorMapper() {
        super();
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // SYNCHRONIZED mode gives concurrent first callers one instance; the lookup uses no
        // qualifier and no parameters.
        this.xmlErrors = LazyKt.lazy(mode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(StringResourceResolver.class), null, null));
        this.jsonParser = LazyKt.lazy(mode, () -> getKoin().get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null));

        Timber.d("new()");
    }

    /**
     * The lazy lookups in the constructor go through this global Koin instance, so Koin must be
     * started before the first mapping call.
     */
    @Override
    public final Koin getKoin() {
        return KoinContext.getKoin();
    }

    /**
     * Asks the resolver twice with the same caller name, code and values: the final flag true
     * gives the title and false gives the message.
     */
    public final void applyXmlError(ZalbevikError.Builder builder, String code, String callerName, Map map) {
        var title = this.xmlErrors.getValue().resolveTemplate(callerName, code, map, true);
        var message = this.xmlErrors.getValue().resolveTemplate(callerName, code, map, false);
        // Only the message decides this, so an empty title with a non-empty message still
        // overwrites the default title; with an empty message the builder keeps the defaults its
        // caller set.
        boolean defined = message.length() > 0;

        if (defined) {
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setDefined(defined);
        } else {
            Timber.w("Undefined in ZalbevikErrorXml CallerName: %s, Code: %s", callerName, code);
        }
    }

    public final ZalbevikError mapThrowable(Throwable throwable) {
        CallerName callerName = CallerName.NONE;
        return this.mapCaller(callerName, throwable);
    }

    public final ZalbevikError mapCaller(CallerName caller, Throwable throwable) {
        if (throwable instanceof ZalbevikError) {
            return (ZalbevikError) throwable;
        }

        if (throwable instanceof ErrorCodesException) {
            // A caller name carried by the exception wins; the passed caller is used only when it
            // is null.
            String callerName = ((ErrorCodesException) throwable).getCallerName();
            if (callerName == null) {
                callerName = caller.name();
            }

            Timber.w("Error (%s): %s %s", callerName, throwable.getClass().getSimpleName(), throwable.getMessage());
            return this.buildLocalError(callerName, throwable);
        }

        if (throwable instanceof HttpException) {
            Timber.w("Error (%s): %s %s", caller, throwable.getClass().getSimpleName(), throwable.getMessage());
            HttpException httpException = (HttpException) throwable;
            // Starts with the error code "NONE", which only the BaseErrorDto and IsgwErrorDto
            // branches replace.
            ZalbevikError.Builder builder = new ZalbevikError.Builder(httpException, caller.name(), "NONE");
            int statusCode = httpException.code();
            // May be overwritten below by the status reported inside a BaseErrorDto body.
            builder.setHttpStatus(statusCode);

            String bodyString;
            // An OkHttp body can be consumed only once, so it is read into one string that every
            // parser below reuses; a missing response or body, or a read failure, yields "".
            try {
                Response<?> response = httpException.response();
                if (response != null) {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        bodyString = errorBody.string();
                        if (bodyString == null) {
                            bodyString = "";
                        }
                    } else {
                        bodyString = "";
                    }
                } else {
                    bodyString = "";
                }
            } catch (Exception e) {
                Timber.e(e, "getBodyString()");
                bodyString = "";
            }

            BaseErrorDto baseError;
            try {
                // A body that is not JSON throws and is handled like no match, so the next format
                // is tried.
                baseError = this.jsonParser.getValue().adapter(BaseErrorDto.class).fromJson(bodyString);
                // A parsed object lacking code or error counts as no match.
                if (baseError != null && (baseError.getCode() == null || baseError.getError() == null)) {
                    baseError = null;
                }
            } catch (Exception e) {
                Timber.w("Error (%s) HttpException but cannot cast to BaseErrorDto. %s", caller, e.getMessage());
                baseError = null;
            }

            if (baseError != null) {
                builder.setHttpStatus(baseError.getHttpStatus());
                // A code of 4711 with error "Not found" gives error code "4711" and message
                // "(4711) Not found"; the body's value map fills the template.
                String errorCode = String.valueOf(baseError.getCode());
                builder.setErrorCode(errorCode);
                builder.setTitle("Remote Error:");
                builder.setMessage("(" + errorCode + ") " + baseError.getError());
                this.applyXmlError(builder, errorCode, caller.name(), baseError.getValueMap());
            } else {
                IsgwErrorDto isgwError;
                try {
                    isgwError = this.jsonParser.getValue().adapter(IsgwErrorDto.class).fromJson(bodyString);
                    // All four fields must be present, otherwise the raw-body branch runs.
                    if (isgwError != null && (isgwError.getDesc() == null || isgwError.getError() == null
                            || isgwError.getSupportID() == null || isgwError.getTechnicalDesc() == null)) {
                        isgwError = null;
                    }
                } catch (Exception e) {
                    Timber.w("Error (%s) HttpException but cannot cast to IsgwErrorDto. %s", caller, e.getMessage());
                    isgwError = null;
                }

                if (isgwError != null) {
                    // A fixed code, so every such response uses the same template lookup.
                    builder.setErrorCode("ISGW_ERROR");
                    builder.setTitle("ISGW Error:");
                    // trimMargin keeps the first line, strips the indent up to "|" on the second
                    // and drops the blank last line, giving "(ISGW) Try again in 10 Sec. " and
                    // then "If not working at all create an Incident with Reference ISGW
                    // <supportID>." on the next line.
                    builder.setMessage(StringsKt.trimMargin("(ISGW) Try again in 10 Sec. \n                |If not working at all create an Incident with Reference ISGW "
                            + isgwError.getSupportID() + ".\n            ", "|"));
                    // Keys match the DTO fields so a template can refer to them.
                    Pair[] entries = new Pair[4];
                    entries[0] = new Pair("desc", isgwError.getDesc());
                    entries[1] = new Pair("error", isgwError.getError());
                    entries[2] = new Pair("supportID", isgwError.getSupportID());
                    entries[3] = new Pair("technicalDesc", isgwError.getTechnicalDesc());
                    Map valueMap = MapsKt.mapOf(entries);
                    this.applyXmlError(builder, builder.getErrorCode(), caller.name(), valueMap);
                } else {
                    // Reduce the raw body to simple characters and single spaces
                    Pattern compile = Pattern.compile("[^a-zA-Z0-9_ {}:\"]");
                    // Example: {"msg":<newline>  "bad-id"} loses the newline and hyphen here, and
                    // the next steps collapse the spaces and trim, giving {"msg": "badid"}.
                    String nativePattern = compile.matcher(bodyString).replaceAll("");
                    compile = Pattern.compile("  *");
                    String json = compile.matcher(nativePattern).replaceAll(" ");
                    String string = StringsKt.trim((CharSequence) json).toString();
                    boolean notBlank = !StringsKt.isBlank(string);
                    builder.setTitle("Remote undefined Error:");
                    // A blank result, such as an empty body, falls back to "HTTP Error: 503" for
                    // status 503, and that text becomes the lookup code too.
                    if (notBlank) {
                        builder.setMessage(string);
                    } else {
                        builder.setMessage("HTTP Error: " + statusCode);
                        string = builder.getMessage();
                    }

                    // The reduced body itself serves as the template code, with no values.
                    this.applyXmlError(builder, string, caller.name(), (Map) null);
                }
            }

            return builder.build();
        }

        // Any throwable that is neither a ZalbevikError nor an HttpException and not an
        // ErrorCodesException lands here with the passed caller name.
        Timber.w("Error (%s): %s %s", caller, throwable.getClass().getSimpleName(), throwable.getMessage());
        return this.buildLocalError(caller.name(), throwable);
    }

    /**
     * Finds error codes on the throwable itself or on its direct cause, looking only one level
     * deep.
     */
    public final ZalbevikError buildLocalError(String callerName, Throwable throwable) {
        ErrorCodes errorCodes;
        Throwable cause = throwable.getCause();
        if (throwable instanceof ErrorCodesException) {
            ErrorCodesException errorCodeException = (ErrorCodesException) throwable;
            errorCodes = errorCodeException.getErrorCodes();
        } else {
            if (cause instanceof ErrorCodesException) {
                ErrorCodesException errException = (ErrorCodesException) cause;
                errorCodes = errException.getErrorCodes();
            } else {
                errorCodes = null;
            }
        }

        if (errorCodes != null) {
            // The enum constant's name is both the error code and the template lookup code, for
            // example message "(NAME) text".
            ZalbevikError.Builder localBuilder = new ZalbevikError.Builder(throwable, callerName, errorCodes.name());
            localBuilder.setTitle("Local Error Code:");
            StringBuilder message = (new StringBuilder()).append('(').append(errorCodes.name()).append(") ");
            localBuilder.setMessage(message.append(errorCodes.getMessage()).toString());
            this.applyXmlError(localBuilder, errorCodes.name(), callerName, (Map) null);
            return localBuilder.build();
        } else {
            // Without error codes the code stays "NONE" and the message is the simple class name
            // plus the message; a null message appends "null", as in "(IOException) null".
            ZalbevikError.Builder javaBuilder = new ZalbevikError.Builder(throwable, callerName, "NONE");
            javaBuilder.setTitle("Java Error:");
            StringBuilder message = (new StringBuilder()).append('(');
            String simpleName = throwable.getClass().getSimpleName();
            javaBuilder.setMessage(message.append(simpleName).append(") ").append(throwable.getMessage()).toString());
            // The simple class name is the template lookup code.
            this.applyXmlError(javaBuilder, throwable.getClass().getSimpleName(), callerName, (Map) null);
            return javaBuilder.build();
        }
    }
}
