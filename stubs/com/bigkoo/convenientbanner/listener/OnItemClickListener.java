// Stand-in for ConvenientBanner's click listener (com.bigkoo.convenientbanner), written for this app.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position: index of the clicked page in the data list. */
    void onItemClick(int position);
}
