/*
 * Maps a click on one of the four header category views to an AppsActivity launch carrying the
 * matching AppTypes value under the BUNDLE_APP_TYPE extra.
 */
package com.norvania.mobile91.coolplay.games;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvania.mobile91.R;

class AppTypeClickListener implements View.OnClickListener {
    final GamesActivity activity;

    AppTypeClickListener(GamesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, AppsActivity.class);

        // The view id picks the type; an id outside these four cases still starts AppsActivity,
        // only without the type extra.
        switch (v.getId()) {
            case R.id.latest:
                intent.putExtra("BUNDLE_APP_TYPE", AppTypes.LATEST);
                break;

            case R.id.single:
                intent.putExtra("BUNDLE_APP_TYPE", AppTypes.SINGLE);
                break;

            case R.id.online:
                intent.putExtra("BUNDLE_APP_TYPE", AppTypes.ONLINE);
                break;

            case R.id.ranking:
                intent.putExtra("BUNDLE_APP_TYPE", AppTypes.RANKING);
                break;
        }

        context.startActivity(intent);
    }
}
