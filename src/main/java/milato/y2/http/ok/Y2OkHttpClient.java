/*
 * Implements the transport on OkHttp. The constructor sets connect, read and write timeouts from
 * TIMEOUT_SEC and, for https urls with a trust registered in Y2HttpEnv, installs a socket factory
 * built from that trust. Every request method builds a Request on url + path and runs it through
 * execute, which reads the body fully into a Y2HttpClientResponse and then closes the response.
 * File and byte uploads share one multipart layout of md5 and file fields, while uploadDynamic
 * sends a json field plus one part per resource.
 */
package milato.y2.http.ok;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import milato.y2.http.Y2FormBinary;
import milato.y2.http.Y2HttpClient;
import milato.y2.http.Y2HttpClientResponse;
import milato.y2.http.Y2HttpEnv;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP driver on OkHttp.
 */
public class Y2OkHttpClient extends Y2HttpClient {
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final MediaType BINARY = MediaType.parse("application/octet-stream");

	private final OkHttpClient client;

	public Y2OkHttpClient(String url) throws Exception {
		super(url);
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
				.readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
				.writeTimeout(TIMEOUT_SEC, TimeUnit.SECONDS);
		// Looked up once here; a trust added to Y2HttpEnv after construction does not reach this
		// client.
		X509TrustManager trust = Y2HttpEnv.trustManager(url);
		// Without a registered trust, https uses OkHttp's default certificate checks.
		if (url.startsWith("https") && trust != null) {
			builder.sslSocketFactory(Y2HttpEnv.sslContext(trust).getSocketFactory(), trust);
		}
		this.client = builder.build();
	}

	@Override
	public Y2HttpClientResponse postJson(String path, String json) throws Exception {
		return execute(new Request.Builder().url(url + path).post(RequestBody.create(JSON, json)).build());
	}

	@Override
	public Y2HttpClientResponse uploadFile(String path, File file, String md5) throws Exception {
		return upload(path, md5, file.getName(), RequestBody.create(BINARY, file));
	}

	@Override
	public Y2HttpClientResponse uploadBinary(String path, byte[] data, String md5) throws Exception {
		// Raw bytes have no name of their own, so the md5 string doubles as the uploaded file
		// name.
		return upload(path, md5, md5, RequestBody.create(BINARY, data));
	}

	@Override
	public Y2HttpClientResponse uploadDynamic(String path, String json, Map<String, Y2FormBinary> resources) throws Exception {
		// The json text goes first as a plain form field named json; each map key then becomes the
		// part name of its resource.
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", json);
		for (Map.Entry<String, Y2FormBinary> e : resources.entrySet()) {
			Y2FormBinary fb = e.getValue();
			// The content type and file name come from the Y2FormBinary, and map iteration order
			// decides the order of the parts.
			body.addFormDataPart(e.getKey(), fb.getFileName(), RequestBody.create(MediaType.parse(fb.getMimeType()), fb.getData()));
		}
		return execute(new Request.Builder().url(url + path).post(body.build()).build());
	}

	@Override
	public Y2HttpClientResponse get(String path) throws Exception {
		return execute(new Request.Builder().url(url + path).get().build());
	}

	@Override
	public void close() {
		// Shuts down the dispatcher's thread pool and evicts idle pooled connections, so their
		// threads do not keep the process running.
		client.dispatcher().executorService().shutdown();
		client.connectionPool().evictAll();
	}

	private Y2HttpClientResponse upload(String path, String md5, String fileName, RequestBody file) throws Exception {
		// Field order is md5 first, then the file part with its name and body.
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("md5", md5)
				.addFormDataPart("file", fileName, file)
				.build();
		return execute(new Request.Builder().url(url + path).post(body).build());
	}

	private Y2HttpClientResponse execute(Request request) throws Exception {
		Response resp = client.newCall(request).execute();
		try {
			// Any status code is returned as is, with no exception for 4xx or 5xx. The body is
			// read completely before the finally block closes the response.
			return new Y2HttpClientResponse(resp.code(), resp.body().bytes());
		} finally {
			resp.close();
		}
	}
}
