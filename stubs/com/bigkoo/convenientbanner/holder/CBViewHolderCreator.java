// Stand-in for ConvenientBanner's holder factory (com.bigkoo.convenientbanner), written for this app.
package com.bigkoo.convenientbanner.holder;

/** Returns a new Holder for each banner page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
