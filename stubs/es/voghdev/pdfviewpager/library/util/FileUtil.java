// Stand-in for pdfviewpager's FileUtil (es.voghdev.pdfviewpager), written for this app.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** Last path segment of url, without query or fragment: "http://h/a/b.pdf?x=1" gives "b.pdf". */
    public static String extractFileNameFromURL(String url) {
        String s = url.replaceAll("[?#].*$", "");
        return s.substring(s.lastIndexOf('/') + 1);
    }
}
