// Stand-in for Acp's callback (com.mylhyl.acp), written for this app.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    /** permissions: those not granted. */
    void onDenied(List<String> permissions);
}
