/*
 * Sends ApiRequest objects over HttpURLConnection and turns each reply into an ApiResponse.
 * performRequest builds the URL or POST body, adds provider headers, the request id, the retry
 * count and, on forceRefresh, an X-WSSE header, then derives a status code from the body through
 * JsonErrorParser. It calls itself again after a socket timeout, after a 202 reply (polling), and
 * after body codes that trigger a clock resync from the server's Date header. The resulting offset
 * is kept in timeSync and handed to the authenticator when it builds the auth header. initialize
 * creates the single instance and throws if called again.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

import app.api.debug.DebugSettings;
import app.net.http.JsonParser;
import app.net.http.QueryStringBuilder;
import app.api.listener.HeaderProvider;
import app.api.listener.Switchable;
import app.api.listener.UrlProvider;
import app.api.request.ApiRequest;
import app.api.request.ApiRequest.HttpMethod;
import app.api.request.body.ParamMap;
import app.api.response.ApiResponse;
import app.util.JsonErrorParser;
import app.util.StringUtils;
import app.prefs.PreferenceStore;

/**
 * Performs API requests over HttpURLConnection, retrying on timeouts,
 * polling accepted (202) requests and syncing the clock offset with the server.
 */
public class HttpRequestController {
	/**
	 * Holds the application context when one exists, so the long-lived singleton does not keep a
	 * shorter-lived context.
	 */
	private Context context;
	DebugSettings diagnostics;
	/**
	 * Its timeOffset, in milliseconds, is written by syncServerTime and read by addAuthHeader.
	 */
	ApiSettings timeSync;
	/**
	 * Used only when enabled and when it is also a UrlProvider; otherwise no auth header is sent.
	 */
	Switchable authenticator;
	HeaderProvider headerProvider;
	void setHeaderProvider(HeaderProvider headerProvider){
		this.headerProvider=headerProvider;
	}
	
	/**
	 * JSON field read from a 202 body and sent back as the only query parameter of the follow-up
	 * polls.
	 */
	private String requestKeyName="request_key";
	/**
	 * Polling cap: once attempts exceeds 40, performRequest returns 408 without connecting; with
	 * the 2 s pause per poll, that is roughly 80 s of polling.
	 */
	private static int maxAttempts = 40;
	public static int getMaxAttempts(){
		return maxAttempts;
	}
	/**
	 * Asks the authenticator for a value using the current clock offset and sends it as X-WSSE;
	 * returns true only if a non-empty value was added.
	 */
	private boolean addAuthHeader(HttpURLConnection connection){		
		if(authenticator !=null && authenticator.isEnabled()){
			if(authenticator instanceof UrlProvider){
				String url = ((UrlProvider) authenticator).getUrl(timeSync.timeOffset.get());
				return addHeaderIfValid(connection, "X-WSSE", url);
			}
		}
		return false;
	}
	/**
	 * Responses with code 400 or higher are read from the error stream, because getInputStream
	 * throws for them; the body is decoded as UTF-8 one character at a time.
	 */
	private String readResponse(HttpURLConnection connection) throws IOException {
		InputStream is;
		if (connection.getResponseCode() >= 400) {
			is = connection.getErrorStream();
		} else {
			is = connection.getInputStream();
		}		
		
		Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuffer buffer = new StringBuffer();
		int intCharacter = reader.read();
		while (intCharacter != -1) {
			buffer.append((char) intCharacter);
			intCharacter = reader.read();
		}
		return buffer.toString();
	}

	private HttpRequestController(Context context) {

		this.context = (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
		timeSync = new ApiSettings(new PreferenceStore(this.context, "http_controller"));
		diagnostics =new DebugSettings(this.context);
	}

	private static HttpRequestController instance;

	/**
	 * Only the first call succeeds; the instance is kept in a static field and a second call
	 * throws.
	 */
	static synchronized HttpRequestController initialize(Context context) {
		if (instance != null) {
			throw new RuntimeException("HTTPRequestController is already initialized!");
		}
		instance = new HttpRequestController(context);
		return instance;
	}

	private void logInfo(ApiRequest request, String title, String message) {
		logAtLevel(Log.INFO, request, title, message);
	}

	private boolean addHeaderIfValid(HttpURLConnection connection, String name, String value) {

		if (!StringUtils.isEmpty(value, false)) {
			connection.addRequestProperty(name, value);
			return true;
		}

		return false;

	}

	private void addHeaders(HttpURLConnection connection) {
		
		if(headerProvider!=null){
			Map<String,String> map = headerProvider.getHeaders();
			for(Entry<String, String>e : map.entrySet()){
				addHeaderIfValid(connection, e.getKey(), e.getValue());
			}
		}
		
	}
	
	
	/**
	 * Logs every value of every header on its own line, masking X-WSSE.
	 */
	private void logHeaders(Map<String,List<String>> map, ApiRequest request){
		
		for(Entry<String, List<String>> entry : map.entrySet()){
			
			String key = entry.getKey();
			List<String> list = entry.getValue();
			for(int i=0,l=list.size();i<l;i++){
				// the authentication header is not written to the log
				String value = "X-WSSE".equalsIgnoreCase(key) ? "***" : list.get(i);
				logInfo(request, key, value);
			}
		}
	}

	/**
	 * Returns null whenever the request is found completed at one of the checkpoints, 408 when
	 * polling runs out or timeouts persist, and 0 for any other exception.
	 */
	ApiResponse performRequest(ApiRequest request, String urlEncodedParameters) {


		if (isCancelled(request)) {
			return null;
		}
		HttpURLConnection connection = null;
		if (request.getListener() != null) {
			request.getListener().onRequest(request);
		}

		ApiResponse apiResponse = new ApiResponse();
		// A positive attempt count means this is a poll after a 202, so it waits 2 s first; an
		// interrupt only cuts the wait short.
		if (request.getAttempts() > 0) {
			if (request.getAttempts() > getMaxAttempts()) {
				apiResponse.setStatusCode(408);
				return apiResponse;
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

			}
		}
		String urlString = request.getFullUrl();
		
		// The timeout grows with retries: 0 retries gives 5000 ms, 3 gives 11000 ms, and the fifth
		// retry uses 15000 ms for both connect and read.
		int timeoutValue = 5000 + (request.getRetries() * 2000);
		try {
			if (request.getAttempts() <= 0 && request.getRetries() <= 0) {
				logVerbose(request, "Request start", Calendar.getInstance().getTimeInMillis() + "");
			} else {
				logVerbose(request, "Request re-start", Calendar.getInstance().getTimeInMillis() + "");
			}
			logInfo(request, "Timeout value", timeoutValue + "");
			logInfo(request, "URL", urlString);

			if (!StringUtils.isEmpty(urlEncodedParameters)) {
				logInfo(request, "Parameters", urlEncodedParameters);
			}

			// GET parameters go into the query string; for POST they are written as the body
			// further down.
			if (request.method == HttpMethod.GET) {
				if (!StringUtils.isEmpty(urlEncodedParameters)) {
					urlString += "?" + urlEncodedParameters;
				}
				logInfo(request, "Final URL", urlString);
				logInfo(request, "Method", "GET");
			}
			
			
			if (isCancelled(request)) {
				return null;
			}
			URL url = new URL(urlString);
			
			connection = (HttpURLConnection) url.openConnection();
			if(isCancelled(request))						return null;
			addHeaders(connection);			
			
			addHeaderIfValid(connection, "X-Request-Id", request.getRequestId());
			if(request.getRetries()>0){
				addHeaderIfValid(connection, "X-Retry", String.valueOf(request.getRetries()));
			}
			// The auth header is added only when forceRefresh is set.
			if(request.forceRefresh){
				addAuthHeader(connection);			
			}
			
			connection.setUseCaches(false);

			connection.setConnectTimeout(timeoutValue);
			connection.setReadTimeout(timeoutValue);
			
			
			if (isCancelled(request)) {
				return null;
			}
			Map<String,List<String>> requestProperties =null;
			if (request.method == HttpMethod.POST) {
				
				logInfo(request, "Method", "POST");
				connection.setRequestMethod("POST");

				if (!StringUtils.isEmpty(urlEncodedParameters)) {
					// Content-Length counts UTF-8 bytes, not characters, because fixed-length
					// streaming mode must match the bytes written exactly; "a=é" is 3 characters
					// but 4 bytes.
					int postDataLength = urlEncodedParameters.getBytes("UTF-8").length;
					connection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
					
					// Headers are read before getOutputStream connects, since HttpURLConnection
					// refuses getRequestProperties once connected.
					requestProperties = connection.getRequestProperties();
					logHeaders(requestProperties, request);				
					connection.setDoOutput(true);

					connection.setFixedLengthStreamingMode(postDataLength);
					OutputStream os = connection.getOutputStream();
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					writer.write(urlEncodedParameters);

					writer.flush();
					writer.close();
					os.close();
				} else {
					requestProperties = connection.getRequestProperties();
					logHeaders(requestProperties, request);
				}
				
			} else {
				requestProperties = connection.getRequestProperties();
				logHeaders(requestProperties, request);
			}
			
			
			if (isCancelled(request)) {
				return null;
			}

			// For GET this is where the connection is actually made.
			String responseText = readResponse(connection);
			apiResponse.setBody(responseText);

			if (isCancelled(request)) {
				return null;
			}

			apiResponse.setResponseCode(connection.getResponseCode());

			if (isCancelled(request)) {
				return null;
			}

			// An empty body takes the HTTP code as status; otherwise the status and message come
			// from the JSON body.
			if (StringUtils.isEmpty(apiResponse.getBody())) {
				apiResponse.setStatusCode(apiResponse.getResponseCode());
			} else {
				apiResponse.setStatusCode(JsonErrorParser.parseErrorCode(apiResponse.getBody()));
				apiResponse.onBody(JsonErrorParser.parseErrorMessage(apiResponse.getBody()));
			}
						

			logInfo(request, "Response status", apiResponse.getResponseCode() + "");
			logInfo(request, "Response text", apiResponse.getBody());

			// These body codes trigger a resync with the server Date header and one repeat of the
			// request; setting the cancelled flag first means a second such code returns the
			// response instead of syncing again.
			if (apiResponse.getStatusCode() == 100 || (apiResponse.getStatusCode() == 101 || (apiResponse.getStatusCode() == 1104 || apiResponse.getStatusCode() == 1105))) {
				logVerbose(request, "Server Date", connection.getHeaderField("Date"));
				if (!request.isCancelled()) {
					syncServerTime(connection.getHeaderField("Date"), request);
					request.setCancelled(true);
					return performRequest(request, urlEncodedParameters);
				}
			}else if(apiResponse.getResponseCode() == 202){
				if(request.method == HttpMethod.POST){
					String requestKey = null;
					try {
						JSONObject jsonObject = new JSONObject(apiResponse.getBody());
						requestKey = jsonObject.optString(this.requestKeyName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(!StringUtils.isEmpty(requestKey)){
						request.method = HttpMethod.GET;					
						ParamMap params = new ParamMap(1);
						params.put(this.requestKeyName,requestKey);
						urlEncodedParameters = QueryStringBuilder.toQueryString(params);
					}
				}				
				if (request.getCallback() != null) {
					Progress progress=null;
					try {
						JSONObject jsonObject = new JSONObject(apiResponse.getBody());
						String progressJson= jsonObject.optString("progress");
						progress = JsonParser.fromJson(progressJson,Progress.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// progress may be null when the body or its progress field does not parse.
					request.getCallback().onProgress(request, progress);
				}
				// Raising attempts makes the next call pause 2 s and count toward maxAttempts,
				// while resetting retries restores the base 5000 ms timeout.
				request.incrementAttempts();	
				request.resetRetries();
				return performRequest(request, urlEncodedParameters);
			}else if (apiResponse.getResponseCode() != 200) {
				// When the parser found no code (-1), the HTTP code is used: a 500 reply whose
				// body has no error code ends with status 500.
				if (apiResponse.getStatusCode() == -1) {
					apiResponse.setStatusCode(apiResponse.getResponseCode());
				}
			}
			
			return apiResponse;
		} catch (SocketTimeoutException e) {
			String type = e.getClass().getName();
			logInfo(request, "EXCEPTION", e.getLocalizedMessage() != null ? type + " - " + e.getMessage() : type);
			// Retries follow at once without the 2 s pause; the sixth consecutive timeout ends
			// with 408.
			if (request.getRetries() < 5) {
				request.incrementRetries();
				return performRequest(request, urlEncodedParameters);
			} else {
				apiResponse.setStatusCode(408);
			}
			return apiResponse;

		} catch (Exception e) {
		
			e.printStackTrace();
			String type = e.getClass().getName();
			logInfo(request, "EXCEPTION", e.getLocalizedMessage() != null ? type + " - " + e.getMessage() : type);
			apiResponse.setStatusCode(0);
			return apiResponse;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}

			// Retries and polls raise the counters before recursing, so "Request end" is logged
			// only for requests that finished on the first pass.
			if (!request.isCompleted() && request.getAttempts() == 0 && request.getRetries() == 0) {
				logVerbose(request, "Request end", Calendar.getInstance().getTimeInMillis() + "");
			}
		}

	}

	/**
	 * Checks isCompleted, not isCancelled, and logs each time it stops a request.
	 */
	private boolean isCancelled(ApiRequest request) {
		if (request.isCompleted()) {
			logVerbose(request, "Request cancelled", Calendar.getInstance().getTimeInMillis() + "");
			return true;
		}
		return false;

	}

	/**
	 * Stores the offset between the server's Date header and the device clock.
	 */
	private void syncServerTime(String serverDate, ApiRequest request) {
		// Locale.US lets day and month names in the Date header parse whatever the device locale
		// is.
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			Date date = formatter.parse(serverDate);
			Calendar cal = Calendar.getInstance();
			long serverTime = date.getTime() / 1000;
			long deviceTime = cal.getTimeInMillis() / 1000;
			// Worked example: server 1000100 s and device 1000000 s give 100 − 40 = 60 s, stored
			// as 60000 ms.
			long timeOffset = serverTime - (40 + deviceTime);
			logInfo(request, "Server time", serverTime + "");
			logInfo(request, "Device time", deviceTime + "");
			logInfo(request, "New offset", timeOffset + "\n\n");
			timeSync.timeOffset.set(timeOffset * 1000);

		} catch (Exception e) {
			// A missing or malformed Date header leaves the stored offset unchanged.
			logInfo(request, "EXCEPTION", "Server date not read: " + serverDate);
		}

	}
	
	private void logVerbose(ApiRequest request, String title, String message) {
		// Despite its name, it logs at Log.ASSERT priority.
		logAtLevel(Log.ASSERT, request, title, message);
	}

	private void logAtLevel(int level, ApiRequest request, String title, String message) {
	
		// The tag joins the request path and short request id, and every logged line is also
		// reported to diagnostics.
		Log.println(level, "HTTPRequest " +request.path + " "+request.getShortRequestId(), title + ": " + message);
		diagnostics.apiLog.onLogged();
		
	}
	
	/**
	 * Target type for the "progress" field of a 202 body, passed to the request callback.
	 */
	public static class Progress{
		
	}

}
