package app.api;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import app.api.debug.DebugSettings;
import app.api.listener.HeaderProvider;
import app.net.http.JsonParser;
import app.net.http.ConnectivityChecker;
import app.net.http.QueryStringBuilder;
import app.api.request.ApiRequest;
import app.api.request.ApiRequest.HttpMethod;
import app.api.request.ApiResult;
import app.api.request.body.ParamMap;
import app.api.response.ApiCallback;
import app.api.response.ApiResponse;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the API implementation.
 */
public class ApiController {
	public enum BodyType {
		URL,
		JSON
	}
	public static ApiController instance;

	private static Context appContext;
	private ArrayMap<String, String> environments = new ArrayMap<>();
	private List<ApiRequest> activeRequests = new ArrayList<>();

	private HttpRequestController httpController;
	DebugSettings debugSettings;
	ConnectivityChecker networkChecker;
	private ApiCallback callback;
	private BodyType bodyType = BodyType.URL;

	private ApiController(Context context) {
		appContext = ((context.getApplicationContext() == null) ? context : context.getApplicationContext());
		httpController = HttpRequestController.initialize(appContext);
		networkChecker = new ConnectivityChecker(context);
		debugSettings = new DebugSettings(context);
	}

	/**
	 * Gets the singleton instance of APIController class.
	 * @return The singleton instance of APIController class.
	 */
	public synchronized static ApiController getInstance() {
		if (instance == null) {
			throw new RuntimeException("APIController is not initialized! Did you forgot to call APIController.init(context) in the Application class?");
		}
		return instance;
	}

	/**
	 * Initializes the APIController singleton with the given context.
	 * @param context The application context.
	 * @return The singleton instance of the APIController class.
	 */
	public synchronized static ApiController init(Context context) {
		if (instance != null) {
			throw new RuntimeException("APIController is already initialized!");
		}
		instance = new ApiController(context);
		return instance;
	}

	/**
	 * Adds an environment to the environments list.
	 * @param name The name of the environment.
	 * @param url  The url of the environment.
	 */
	public void addEnvironment(String name, String url) {
		if (name.equals("Custom")) {
			throw new RuntimeException("\"Custom\" is a reserved environment name! Please use other environment names!");
		}
		environments.put(name, url);
	}

	/**
	 * Returns the environment URL from the list of environments.<br>
	 * If the environment does not exist in the List, then it returns the first element from the List.
	 * @param environmentName The name of the environment.
	 * @return The environment URL.
	 */
	@Nullable
	public String getEnvironmentUrl(String environmentName) {
		String url = null;
		if (!StringUtils.isEmpty(environmentName)) {
			if (environmentName.equals("Custom")) {
				url = debugSettings.customEnvironmentUrl.get();
			} else {
				url = environments.get(environmentName);
			}
		}
		return StringUtils.isEmpty(url) ? environments.valueAt(0) : url;
	}

	/**
	 * Sets how the parameters of POST requests are sent.
	 * @param bodyType URL for a URL-encoded body, JSON for a JSON body.
	 */
	public void setBodyType(BodyType bodyType) {
		this.bodyType = bodyType;
	}

	/**
	 * Sets the header provider used by the HTTP controller.
	 * @param provider The provider.
	 */
	public void setHeaderProvider(HeaderProvider provider) {
		httpController.setHeaderProvider(provider);
	}

	/**
	 * Performs an API operation without parameters by calling the HTTP controller.
	 * @param request  The request to be performed.
	 * @param callback The callback of the request.
	 */
	public void execute(final ApiRequest request, final ApiCallback callback) {
		execute(request, null, callback);
	}

	/**
	 * Performs a API operation by calling the HTTP controller.
	 * @param request  The request to be performed.
	 * @param paramMap The parameter map.
	 * @param callback The callback of the request.
	 */
	public void execute(final ApiRequest request, ParamMap paramMap, final ApiCallback callback) {
		String body;
		if (!request.method.equals(HttpMethod.POST) || bodyType != BodyType.JSON) {
			body = QueryStringBuilder.toQueryString(paramMap);
		} else {
			body = (paramMap != null) ? JsonParser.toJson(paramMap) : null;
		}
		executeRequest(request, body, callback);
	}

	/**
	 * Sends a request to the server.
	 *
	 * @param request  The request to be performed.
	 * @param postBody The encoded request body, may be null.
	 * @param callback The callback of the request.
	 */
	public synchronized void executeRequest(final ApiRequest request, final String postBody, final ApiCallback callback) {
		if (environments.size() <= 0)
			throw new RuntimeException("No API environments provided! Please add at least one environment using the addEnvironment method!");
		if (activeRequests.contains(request)) return;
		activeRequests.add(request);
		request.setCallback(callback);
		new Thread(new Runnable() {
			boolean cancelled = false;
			@Override
			public void run() {
				try {
					if (!networkChecker.isOnline()) {
						if (callback != null) {
							callback.onFailure(request, null, 499);
							callback.onComplete(request, false);
						}
						if (ApiController.this.callback != null) {
							ApiController.this.callback.onFailure(request, null, 499);
							ApiController.this.callback.onComplete(request, false);
						}
						return;
					}
					boolean isSuccess = true;
					long time = System.currentTimeMillis();
					if (callback != null) callback.onStart(request);
					if (ApiController.this.callback != null)
						ApiController.this.callback.onStart(request);

					DebugSettings debugSettings = new DebugSettings(appContext);
					String environmentName = debugSettings.environmentName.get();
					request.defaultBaseUrl = getEnvironmentUrl(environmentName);
					request.restart();

					ApiResponse response = httpController.performRequest(request, postBody);

					request.setDelayMillis(System.currentTimeMillis() - time);
					// performRequest answers null for a request that was completed meanwhile
					if (response == null) isSuccess = false;
					else if (!cancelled) {
						if (!response.hasStatusCode()) {
							ApiResult result = new ApiResult<>();
							result.setMessage(response.getBody());
							if (callback != null) {
								Class modelClass = callback.getModelClass();
								if (modelClass != null) {
									result.setData(JsonParser.fromJson(response.getBody(), modelClass));
									// 422: the body could not be parsed into the model class
									if (result.getData() == null) response.setStatusCode(422);
								}
								if (!response.hasStatusCode()) callback.onSuccess(request, result);
							}
							if (!response.hasStatusCode() && ApiController.this.callback != null)
								ApiController.this.callback.onSuccess(request, result);
						}
						if (response.hasStatusCode()) {
							isSuccess = false;
							if (callback != null) callback.onFailure(request, response, response.getStatusCode());
							if (ApiController.this.callback != null)
								ApiController.this.callback.onFailure(request, response, response.getStatusCode());
						}
					}
					if (callback != null) callback.onComplete(request, isSuccess);
					if (ApiController.this.callback != null)
						ApiController.this.callback.onComplete(request, isSuccess);
				} finally {
					if (!cancelled) synchronized (ApiController.this) {
						activeRequests.remove(request);
					}
				}
			}
		}).start();
	}
}
