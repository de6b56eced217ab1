/*
 * On click, puts the LoadingPage back into its loading display and then starts loading again.
 */
package com.norvania.mobile91.view;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        page.showLoading();
        page.startLoading();
    }

    RetryClickListener(LoadingPage loadingpage)
    {
        page = loadingpage;
    }

    final LoadingPage page;
}
