// Stand-in for the update library's download listener (com.cretin.www.cretinautoupdatelibrary), written for this app.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

/** Called on the main thread while RootActivity downloads the new apk. */
public interface AppDownloadListener {
    void downloadFail(String msg);

    void downloadComplete(String path);

    /** progress: 0..100 */
    void downloading(int progress);

    void downloadStart();

    void reDownload();

    void pause();
}
