/*
 * Holds one tab's settings: the fragment class and arguments used to build it, its title, and the
 * tag that keys its fragment lookup and page id.
 */
package com.norvania.library.views.tab;

import android.os.Bundle;

public final class TabEntry {
    String tag;
    Class<?> fragmentClass;
    Bundle arguments;
    String title;

    public void setFragment(Class<?> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
