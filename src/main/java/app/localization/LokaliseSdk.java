package app.localization;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

import app.api.ApiController;
import app.api.listener.HeaderProvider;
import app.api.request.ApiRequest;
import app.api.request.ApiResult;
import app.api.request.body.ParamMap;
import app.api.response.ApiCallback;
import app.api.response.ApiResponse;
import app.device.InstallationId;
import app.localization.api.TranslationPayload;
import app.localization.storage.TranslationDatabase;
import app.net.http.JsonParser;

/**
 * Entry point of the over-the-air translations: keeps the project's credentials, downloads the
 * translation bundles through the API layer and stores them in the translation database.
 */
public class LokaliseSdk {

    static final String TAG = "Translations";
    /** Name of the translation server's environment; DebugSettings' "Custom" environment overrides it. */
    public static final String ENVIRONMENT = "Production";
    /** URL of the translation server when no custom environment is chosen. */
    public static final String DEFAULT_URL = "https://translations.invalid";
    /** The request header that carries the project's API token. */
    public static final String TOKEN_HEADER = "X-Api-Token";

    private static LokaliseSdk instance;
    private static boolean loggingEnabled;

    final Context context;
    final TranslationDatabase database;
    String token;
    String projectId;

    private LokaliseSdk(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.database = new TranslationDatabase(this.context);
    }

    /**
     * Starts the translations for the given project; call it once from Application.onCreate.
     */
    public static synchronized void init(String token, String projectId, Context context) {
        LokaliseSdk sdk = new LokaliseSdk(context);
        sdk.token = token;
        sdk.projectId = projectId;
        instance = sdk;
        ApiController api = ApiController.instance != null ? ApiController.instance : ApiController.init(sdk.context);
        api.addEnvironment(ENVIRONMENT, DEFAULT_URL);
        api.setHeaderProvider(new HeaderProvider() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap(TOKEN_HEADER, instance.token);
            }
        });
    }

    /**
     * Turns the SDK's own log lines (download results) on or off.
     */
    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    /**
     * Throws when init has not been called yet.
     */
    public static synchronized void ensureInitialized() {
        if (!isLocalizationEnabled()) {
            throw new IllegalStateException("The translation SDK is not initialized: call LokaliseSdk.init first");
        }
    }

    public static synchronized LokaliseSdk getInstance(Context context) {
        if (instance == null) {
            instance = new LokaliseSdk(context);
        }
        return instance;
    }

    /**
     * Translated resources are served once the SDK has been initialized.
     */
    public static synchronized boolean isLocalizationEnabled() {
        return instance != null && instance.token != null;
    }

    /**
     * Downloads the project's translation bundles in the background and replaces the stored ones.
     */
    public static void updateTranslations() {
        ensureInitialized();
        instance.downloadTranslations();
    }

    /**
     * Lookups follow the locale of the given (activity) context.
     */
    public void updateContext(Context context) {
        database.setContext(context);
    }

    void downloadTranslations() {
        ParamMap params = new ParamMap(2);
        params.put("project_id", projectId);
        params.put("device_id", InstallationId.get(context));
        ApiController.getInstance().execute(TranslationPayload.endpoint, params, new ApiCallback<TranslationPayload>() {
            @Override
            public void onSuccess(ApiRequest request, ApiResult<TranslationPayload> result) {
                TranslationPayload payload = result.getData();
                boolean saved = payload != null && payload.translations != null
                        && database.saveTranslations(payload.translations);
                log(saved ? "Translations saved" : "Translations could not be saved");
            }

            @Override
            public void onFailure(ApiRequest request, ApiResponse response, int code) {
                TranslationPayload.ApiResult error = response != null && response.getBody() != null
                        ? JsonParser.<TranslationPayload.ApiResult>fromJson(response.getBody(), TranslationPayload.ApiResult.class) : null;
                log("Translations download failed (" + code + ")"
                        + (error != null && error.meta != null ? ": " + error.meta.message : ""));
            }
        });
    }

    static void log(String message) {
        if (loggingEnabled) {
            Log.i(TAG, message);
        }
    }
}
