// Stand-in for the vendor's com.quararex.net multipart body: text fields and files as multipart/form-data.
package com.quararex.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultipartBuilder {
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final List<Object[]> files = new ArrayList<Object[]>();

    public void addFile(String field, byte[] data, String fileName) {
        files.add(new Object[] { field, data, fileName });
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public byte[] build(Map<String, String> fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (fields != null) {
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
            for (Object[] f : files) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
                        + f[2] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write((byte[]) f[1]);
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
