/*
 * Part of the backend stand-in: reads the first file out of a multipart/form-data body (skipping
 * text fields).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Multipart {

    static byte[] firstFile(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=", "").replace("\"", "");
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // text fields (a @PartMap) may come before the file: the first part with a filename wins
        for (int from = 0; ; ) {
            int start = indexOf(body, headerEnd, from);
            if (start < 0) return new byte[0];
            boolean file = new String(body, from, start - from, StandardCharsets.ISO_8859_1).contains("filename=");
            start += headerEnd.length;
            int end = indexOf(body, next, start);
            if (file || end < 0) return Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
            from = end + next.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
