/*
 * On a click, opens the profile in the installed app through its own URI scheme, and opens the web
 * page instead if starting that intent throws.
 */
package com.evrivio.genericxymirror;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FacebookClickListener implements View.OnClickListener {
        final HelpActivity activity;

        FacebookClickListener(HelpActivity act) {
            this.activity = act;
        }

        public void onClick(View v) {
            Analytics.trackClick(v, activity.getApplication());
            // startActivity throws ActivityNotFoundException when no app handles this scheme; the
            // catch below turns that into the web fallback.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
            try {
               activity.startActivity(intent);
            }
            catch(Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Examplesoft/000000000000000"));
                activity.startActivity(intent);
            }
        }
    }
