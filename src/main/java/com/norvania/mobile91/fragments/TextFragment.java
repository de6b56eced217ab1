/*
 * Fragment whose view is the about layout, inflated without a parent container, so no parent
 * layout parameters are applied; it keeps no state.
 */
package com.norvania.mobile91.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.mobile91.R;

public class TextFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about, null);
    }
}
