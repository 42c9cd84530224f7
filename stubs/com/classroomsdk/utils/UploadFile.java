/*
 * Stand-in for the whiteboard SDK's uploader (the SDK can't be had here): a real multipart POST of
 * the file and its fields, off the main thread, handing the server's JSON reply to the listener
 * on the main thread.
 */
package com.classroomsdk.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadFile {
    public interface onUploadListener {
        void onUploadSuccess(JSONObject jsonObject);
    }

    private final Map<String, String> fields = new LinkedHashMap<>();
    private String url;
    private String path;
    private onUploadListener listener;

    public void UploadOperation(String url) {
        this.url = url;
    }

    public void packageFile(String path, String serial, String userId, String sender, int conversion, int type) {
        this.path = path;
        fields.put("serial", serial);
        fields.put("userid", userId);
        fields.put("sender", sender);
        fields.put("conversion", String.valueOf(conversion));
        fields.put("type", String.valueOf(type));
    }

    public void setOnUploadListener(onUploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(() -> {
            try {
                String boundary = "----TKUpload" + System.currentTimeMillis();
                File file = new File(path);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                StringBuilder head = new StringBuilder();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
                }
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"filedata\"; filename=\"")
                        .append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    Files.copy(file.toPath(), out);
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                JSONObject reply;
                try (InputStream in = connection.getInputStream()) {
                    reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                new Handler(Looper.getMainLooper()).post(() -> listener.onUploadSuccess(reply));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
