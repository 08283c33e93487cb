package app.api.response;

import app.api.HttpRequestController;
import app.api.request.ApiRequest;
import app.api.request.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiCallback<M> {
	private Class<M> modelClass;

	/**
	 * Default constructor.<br>
	 * Creates a new ApiCallback object and retrieves the model's class from the generic type.
	 */
	@SuppressWarnings("unchecked")
	public ApiCallback() {
		Type genericSuperclass = getClass().getGenericSuperclass();
		if (genericSuperclass instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
			Type[] typeArguments = parameterizedType.getActualTypeArguments();
			modelClass = (Class<M>) typeArguments[0];
		}
	}

	/**
	 * Returns the result object class.
	 * @return The result object class.
	 */
	public Class<M> getModelClass() {
		return modelClass;
	}

	/**
	 * A success callback function that is called when the API call was successful.
	 * @param request The request object.
	 * @param data    The ApiResult object for added interaction.
	 */
	public void onSuccess(ApiRequest request, ApiResult<M> data) {}

	/**
	 * A failure callback function that is called when the API call was unsuccessful.
	 * @param request  The request object.
	 * @param response The response object of the API call, may be null.
	 * @param code     The error code of the API call.
	 */
	public void onFailure(ApiRequest request, ApiResponse response, int code) {}

	/**
	 * A callback function that receives a progress object of the API call.
	 * @param request  The request object.
	 * @param progress The progress object.
	 */
	public void onProgress(ApiRequest request, HttpRequestController.Progress progress) {}

	/**
	 * A callback function that is called when the API request is started.
	 * @param request The request object.
	 */
	public void onStart(ApiRequest request) {}

	/**
	 * A callback function that is called when the API request is completed, whether successful or not.
	 * @param request   The request object.
	 * @param isSuccess {@code true} if the API call was successful.
	 */
	public void onComplete(ApiRequest request, boolean isSuccess) {
		onDone();
	}

	private void onDone() {

	}
}
