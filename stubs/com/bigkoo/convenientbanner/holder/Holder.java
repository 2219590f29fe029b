// Stand-in for ConvenientBanner's page holder (com.bigkoo.convenientbanner), written for this app.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page and fills it with the data at a position. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
