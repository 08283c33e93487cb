package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lanmenia.mapontracker.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.request.ApiRequest;
import app.api.request.ApiRequest.HttpMethod;
import app.api.request.ApiResult;
import app.api.request.body.ParamMap;
import app.api.response.ApiCallback;
import app.api.response.ApiResponse;
import app.prefs.PreferenceStore;
import app.util.JsonErrorParser;

@RunWith(RobolectricTestRunner.class)
public class ApiControllerTest {

    public static class Model {
        public String name;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /** Raw HTTP answers, one a connection, in order. */
    private final ConcurrentLinkedQueue<String> answers = new ConcurrentLinkedQueue<>();
    /** "METHOD target body" of each request the server got. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private ApiController api;

    @Before
    public void startServer() throws Exception {
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        new Thread(this::serve).start();
        ApiSingletons.reset();
        api = ApiController.init(app);
        api.addEnvironment("Test", "http://127.0.0.1:" + server.getLocalPort());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        ApiSingletons.reset();
    }

    @Test
    public void getAndPostSendTheirParametersAndCallBackInOrderWithTheModel() throws Exception {
        answer(200, "{\"name\":\"first\"}");
        answer(200, "{\"name\":\"second\"}");
        answer(200, "{\"name\":\"third\"}");

        call(new ApiRequest("/items", HttpMethod.GET), params());
        call(new ApiRequest("/items", HttpMethod.POST), params());
        api.setBodyType(ApiController.BodyType.JSON);
        call(new ApiRequest("/items", HttpMethod.POST), params());

        assertEquals(Arrays.asList("GET /items?n=7&q=a+b ", "POST /items n=7&q=a+b",
                "POST /items {\"n\":7,\"q\":\"a b\"}"), received);
        assertEquals(Arrays.asList("start", "success first", "complete true", "start", "success second",
                "complete true", "start", "success third", "complete true"), calls);
    }

    @Test
    public void offlineFailsWith499WithoutARequest() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        call(new ApiRequest("/items", HttpMethod.GET), params());

        assertEquals(Arrays.asList("failure 499", "complete false"), calls);
        assertEquals(0, received.size());
    }

    @Test
    public void acceptedPostIsPolledWithItsRequestKey() throws Exception {
        answer(202, "{\"request_key\":\"k-42\",\"progress\":{}}");
        answer(200, "{\"name\":\"done\"}");

        call(new ApiRequest("/jobs", HttpMethod.POST), params());

        assertEquals(Arrays.asList("POST /jobs n=7&q=a+b", "GET /jobs?request_key=k-42 "), received);
        assertEquals(Arrays.asList("start", "progress", "success done", "complete true"), calls);
    }

    @Test
    @Config(qualifiers = "de")
    public void error1104TakesTheClockOffsetFromTheDateHeaderAndRepeats() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        answer(200, "{\"error\":{\"code\":1104}}", "Date: " + format.format(new Date(System.currentTimeMillis() + 3_600_000)));
        answer(200, "{\"name\":\"synced\"}");

        call(new ApiRequest("/items", HttpMethod.GET), null);

        assertEquals(Arrays.asList("GET /items ", "GET /items "), received);
        assertEquals(Arrays.asList("start", "success synced", "complete true"), calls);
        // the offset is stored 40 s short of the server's clock
        long offset = new ApiSettings(new PreferenceStore(app, "http_controller")).timeOffset.get();
        assertEquals(3_560_000, offset, 2_000);
    }

    @Test
    public void errorCodesComeFromTheJsonBodyOrTheHttpStatus() throws Exception {
        answer(200, "{\"error\":{\"code\":1203,\"override\":true,\"message\":\"Try later\"}}");
        answer(404, "Not found");
        answer(200, "[1, 2]");

        call(new ApiRequest("/items", HttpMethod.GET), null);
        call(new ApiRequest("/items", HttpMethod.GET), null);
        call(new ApiRequest("/items", HttpMethod.GET), null);

        // 422: the body is not the model
        assertEquals(Arrays.asList("start", "failure 1203 Try later", "complete false", "start", "failure 404 null",
                "complete false", "start", "failure 422 null", "complete false"), calls);
        assertEquals(7, JsonErrorParser.parseErrorCode("{\"error\":7}"));
        assertEquals(9, JsonErrorParser.parseErrorCode("{\"errorCode\":9}"));
        assertNull(JsonErrorParser.parseErrorMessage("{\"error\":{\"code\":5,\"override\":false,\"message\":\"x\"}}"));
    }

    private static ParamMap params() {
        ParamMap params = new ParamMap();
        params.put("n", 7);
        params.put("q", "a b");
        return params;
    }

    /** Runs the request and waits for its last callback. */
    private void call(ApiRequest request, ParamMap params) throws Exception {
        int before = calls.size();
        api.execute(request, params, new ApiCallback<Model>() {
            @Override
            public void onStart(ApiRequest request) {
                calls.add("start");
            }

            @Override
            public void onSuccess(ApiRequest request, ApiResult<Model> result) {
                calls.add("success " + result.getData().name);
            }

            @Override
            public void onFailure(ApiRequest request, ApiResponse response, int code) {
                calls.add("failure " + code + (response == null ? "" : " " + JsonErrorParser.parseErrorMessage(response.getBody())));
            }

            @Override
            public void onProgress(ApiRequest request, HttpRequestController.Progress progress) {
                calls.add("progress");
            }

            @Override
            public void onComplete(ApiRequest request, boolean isSuccess) {
                calls.add("complete " + isSuccess);
            }
        });
        Await.until(() -> calls.size() > before && calls.get(calls.size() - 1).startsWith("complete"));
    }

    private void answer(int status, String body, String... headers) {
        StringBuilder answer = new StringBuilder("HTTP/1.1 " + status + " X\r\nConnection: close\r\nContent-Length: "
                + body.getBytes(StandardCharsets.UTF_8).length + "\r\n");
        for (String header : headers) {
            answer.append(header).append("\r\n");
        }
        answers.add(answer.append("\r\n").append(body).toString());
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String[] requestLine = in.readLine().split(" ");
                int length = 0;
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                received.add(requestLine[0] + " " + requestLine[1] + " " + new String(body));
                OutputStream out = socket.getOutputStream();
                out.write(answers.remove().getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception ignored) {
                // closed, or a request without an answer
            }
        }
    }
}
