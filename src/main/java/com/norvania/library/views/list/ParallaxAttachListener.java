/*
 * Callback that is given the parallax list view it is attached to.
 */
package com.norvania.library.views.list;

public interface ParallaxAttachListener {
    public void onAttach(ParallaxScollListView listView);
}
