/*
 * Builds the multipart body by hand: each param becomes a text part, each file a binary part
 * carrying its file name, and a closing boundary ends the body. Every constructor passes through
 * the first one, which rewrites the URL through RequestManagerApi.backendUrl and routes Volley's
 * error callback to the listener; the file constructors always use POST. The boundary string is
 * fixed once per request and appears both in the content type and in the body, so the two always
 * match.
 */
package qa.aspirezone.hc.chatassistant.data;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A backend request whose JSON reply Gson parses into the given class (null for an empty body).
 * The reply or the error reaches the ResultListenerNG on the main thread. With params or files
 * it sends them as multipart/form-data parts; without, it sends no body.
 */
public class MultipartRequest<T> extends Request<T> {
    private final Class<T> clazz;
    private final ResultListenerNG<T> listener;
    /**
     * May be null; hasParts treats null and empty the same.
     */
    private final HashMap<Object, Object> params;
    /**
     * Pairs of form field name and file, kept as a list so one name can carry several files, as
     * the ArrayList constructor needs.
     */
    private final List<Map.Entry<String, File>> files = new ArrayList<>();
    private final String boundary = "part-" + System.nanoTime();

    public MultipartRequest(int method, String url, HashMap<Object, Object> params, Class<T> clazz,
                            final ResultListenerNG<T> listener) {
        super(method, RequestManagerApi.backendUrl(url), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        this.params = params;
        this.clazz = clazz;
        this.listener = listener;
    }

    public MultipartRequest(String url, HashMap<Object, Object> params, Class<T> clazz, ResultListenerNG<T> listener,
                            String key, File file) {
        this(Method.POST, url, params, clazz, listener);
        files.add(new AbstractMap.SimpleEntry<>(key, file));
    }

    public MultipartRequest(String url, HashMap<Object, Object> params, Class<T> clazz, ResultListenerNG<T> listener,
                            HashMap<String, File> files) {
        this(Method.POST, url, params, clazz, listener);
        this.files.addAll(files.entrySet());
    }

    public MultipartRequest(String url, HashMap<Object, Object> params, Class<T> clazz, ResultListenerNG<T> listener,
                            String key, ArrayList<File> files) {
        this(Method.POST, url, params, clazz, listener);
        for (File file : files) {
            this.files.add(new AbstractMap.SimpleEntry<>(key, file));
        }
    }

    /**
     * True when there is anything to send; it decides both the content type and whether any body
     * is produced.
     */
    private boolean hasParts() {
        return (params != null && !params.isEmpty()) || !files.isEmpty();
    }

    @Override
    public String getBodyContentType() {
        return hasParts() ? "multipart/form-data; boundary=" + boundary : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (!hasParts()) {
            // Without parts no body is sent and Volley's default content type stays, as for the
            // conversation start in ChatFragment, which passes null params and no files.
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<Object, Object> param : params.entrySet()) {
                    // Each value is written as its String.valueOf form in UTF-8, so a null value
                    // becomes the text null.
                    writePart(out, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n",
                            String.valueOf(param.getValue()).getBytes(StandardCharsets.UTF_8));
                }
            }
            // File parts follow all params. Each file is read wholly into memory and sent as
            // application/octet-stream, whatever its real type.
            for (Map.Entry<String, File> file : files) {
                writePart(out, "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                                + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n",
                        Files.readAllBytes(file.getValue().toPath()));
            }
            // The closing delimiter is the boundary with two trailing dashes; without it the
            // server cannot find the end of the last part.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A file that cannot be read fails the whole request, and Volley reports it as an
            // AuthFailureError.
            throw new AuthFailureError("cannot read a file part", e);
        }
        return out.toByteArray();
    }

    /**
     * Writes one part: the delimiter line, the part's own headers ending in a blank line, the
     * content, then a line break before the next delimiter. For a param a=1 that is the boundary
     * line, the Content-Disposition line, a blank line, 1, and a line break.
     */
    private void writePart(ByteArrayOutputStream out, String headers, byte[] content) throws IOException {
        out.write(("--" + boundary + "\r\n" + headers).getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the response headers, falling back to UTF-8 when
            // none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // A new Gson per response; fields absent from the JSON keep their default values in
            // the result.
            T result = new Gson().fromJson(json, clazz);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Malformed JSON or an unknown charset becomes a ParseError, which Volley passes to
            // the error listener and so to onError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onSuccess(response);
    }
}
