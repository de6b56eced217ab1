/*
 * Opens the channel edit screen from the article main fragment and passes it the fragment's
 * current channel key. The hosting activity, not the fragment, starts it with request code 99, so
 * that activity gets the result.
 */
package com.norvania.mobile91.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.ui.activity.ChannelEditActivity;

class ArticleChannelEditClickListener implements View.OnClickListener {
    final ArticleMainFragment fragment;

    ArticleChannelEditClickListener(ArticleMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent(fragment.getActivity(), ChannelEditActivity.class);
        intent.putExtra("MOBILE_CHANNEL_KEY", fragment.channelKey);
        fragment.getActivity().startActivityForResult(intent, 99);
    }
}
