// Stand-in for pdfviewpager's downloader (es.voghdev.pdfviewpager), written for this app.
package es.voghdev.pdfviewpager.library.remote;

/** Downloads url to destinationPath and reports to its Listener on the main thread. */
public interface DownloadFile {
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
