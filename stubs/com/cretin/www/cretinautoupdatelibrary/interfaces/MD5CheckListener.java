// Stand-in for the update library's MD5 listener (com.cretin.www.cretinautoupdatelibrary), written for this app.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

/** Told whether a downloaded apk matches the MD5 the update info gives. */
public interface MD5CheckListener {
    void fileMd5CheckSuccess();

    void fileMd5CheckFail(String downloadMD5, String fileMD5);
}
