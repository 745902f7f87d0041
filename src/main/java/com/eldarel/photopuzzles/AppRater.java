/*
 * Shows a custom rating dialog with two tappable text views: one opens the app's store page, the
 * other only closes the dialog.
 */
package com.eldarel.photopuzzles;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class AppRater {
    private final static String APP_PNAME = "com.eldarel.photopuzzles";

    /**
     * Static helper that needs a context able to host an AlertDialog, such as an Activity.
     */
    public static void showRateDialog(final Context mContext) {
        LayoutInflater factory = LayoutInflater.from(mContext );
        // Inflated with a null parent because setView places the layout in the dialog's own
        // container.
        final View dialogView = factory.inflate(R.layout.dialog_rating, null);
        final AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        final TextView rateButton = dialogView.findViewById(R.id.rateApp);
        final TextView noThanks = dialogView.findViewById(R.id.no_thnaks_view);
        final AlertDialog alertDialog=builder.create();
        // Listeners are attached after show, but clicks are delivered on the UI thread only after
        // this method returns, so none are missed.
        alertDialog.show();

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from APP_PNAME, which must match the application id. The
                // dialog closes whether or not an app takes the link.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                    // Without a store handler, startActivity throws ActivityNotFoundException. The
                    // toast reports this instead of letting the app crash.
                    Toast.makeText(mContext, "No app can open the store", Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without opening anything or recording the choice.
                alertDialog.dismiss();
            }
        });
    }
}
