// Stand-in for the evtavo office engine's IOUtils: copies a stream.
package com.evtavo.office.fc.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {
    private IOUtils() {
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; total += n) out.write(buffer, 0, n);
        return total;
    }
}
