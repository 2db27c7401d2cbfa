/*
 * Stand-in for es.voghdev.pdfviewpager.library.util.FileUtil (PdfViewPager, not served).
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** The last part of the URL's path: ".../docs/a.pdf?v=2" gives "a.pdf". */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
