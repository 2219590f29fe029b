// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: the fields of a request, sent by HttpUtils through okhttp.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String[]> texts = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        texts.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        files.add(new Object[]{name, file});
    }

    /** GET puts the text fields in the query; POST sends them form-encoded, or multipart when a file was added. */
    public Request buildRequest(HttpRequest.HttpMethod method, String url) {
        if (method == HttpRequest.HttpMethod.GET) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (String[] t : texts) {
                query.addQueryParameter(t[0], t[1]);
            }
            return new Request.Builder().url(query.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] t : texts) {
                form.add(t[0], t[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] t : texts) {
                multi.addFormDataPart(t[0], t[1]);
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multi.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
            body = multi.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }
}
