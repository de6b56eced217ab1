package com.norvania.mobile91.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.coolplay.gifts.GiftsActivity;

class GiftCenterClickListener implements View.OnClickListener {
    final ArtileListFragment fragment;

    GiftCenterClickListener(ArtileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), GiftsActivity.class));
    }
}
