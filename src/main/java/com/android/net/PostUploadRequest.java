/*
 * Volley asks for getBodyContentType and getBody when it sends the request. getBody builds the
 * whole multipart body in memory at once: the text fields from getParams come first, then one part
 * per FormImage, which supplies the field name, file name, MIME type and encoded bytes. The
 * closing delimiter ends the body. The answer is decoded as a UTF-8 string in parseNetworkResponse
 * and delivered to the listener on the main thread.
 */
package com.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * POSTs a multipart/form-data body: the text fields from getParams, then one file part per
 * FormImage. The answer is handed to the listener as UTF-8 text.
 */
public class PostUploadRequest extends Request<String> {

    /**
     * The same boundary goes into the Content-Type header and between the parts, so the header and
     * the body always agree.
     */
    private static final String BOUNDARY = "----VipiaoFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Multipart framing uses CRLF line ends.
     */
    private static final String LINE_END = "\r\n";
    private static final int TIMEOUT_MS = 30 * 1000;

    private final List<FormImage> images;
    private final Response.Listener<String> listener;

    public PostUploadRequest(String url, List<FormImage> images, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.images = images;
        this.listener = listener;
        // A 30-second timeout, zero retries and a backoff multiplier of 1 mean an upload is sent
        // once and is never repeated after a timeout.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's Request.getParams returns null unless a subclass overrides it, so the text
            // fields are optional.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    write(bos, "--" + BOUNDARY + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    // The empty line made by the two CRLFs ends the part headers, and the value
                    // follows it.
                    write(bos, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    // A null value is sent as an empty field.
                    write(bos, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            if (images != null) {
                for (FormImage image : images) {
                    write(bos, "--" + BOUNDARY + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + image.getName()
                            + "\"; filename=\"" + image.getFileName() + "\"" + LINE_END);
                    write(bos, "Content-Type: " + image.getMime() + LINE_END + LINE_END);
                    // These are the raw encoded picture bytes. The array is empty when the
                    // FormImage has no bitmap.
                    bos.write(image.getValue());
                    write(bos, LINE_END);
                }
            }
            // The boundary followed by "--" marks the end of the last part.
            write(bos, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // The IOException is wrapped because getBody may throw only AuthFailureError.
            throw new AuthFailureError("multipart body", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The parsed cache headers let Volley cache the answer according to the response
            // headers.
            return Response.success(new String(response.data, BaseRequest.UTF_8),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, the answer is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
