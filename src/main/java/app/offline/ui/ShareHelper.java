/*
 * Wraps a Context for sharing and feedback: sending the app link or any text through the system
 * share chooser, a rate dialog that opens the store page, and a centered custom toast. shareApp
 * and shareText need only a Context. showRateDialog and showToast cast it to Activity, so those
 * two need an Activity-backed helper.
 */
package app.offline.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obsafen.englishstory.offline.R;

public class ShareHelper{
    /**
     * The last toast shown, kept so the next showToast can cancel it first.
     */
    public Toast toast;
    public Context context;
    public ShareHelper(Context context){
        this.context = context;
    }
    public void shareApp() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Love Poems is very good application, it's have many romantic and lovely poems...\n" +
                "https://play.google.com/store/apps/details?id=com.example.storyreader";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=com.example.storyreader");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the system show the app picker with this title each time instead of
        // reusing a default share target.
        context.startActivity(Intent.createChooser(sharingIntent, "English Stories"));
    }

    public void shareText(String content) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "English Stories");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(sharingIntent, "English Stories"));
    }

    @SuppressLint("InlinedApi")
    public void showRateDialog(){
       // Both buttons cast context to Activity, so with a non-Activity context a tap throws
       // ClassCastException.
       AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("English Stories");
        builder.setIcon(R.drawable.titleicon);
        builder.setMessage("Please rate 5 stars if you love this app.\n\n 1. Click [Yes] in this dialog\n 2. Scroll down and click 5 stars \n 3.Leave us review \n\n Thanks you for support!");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((Activity)context).finish();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.storyreader"));
                // Opens the store page in whatever app handles the URL, then finishes this
                // activity.
                context.startActivity(browserIntent);
                ((Activity)context).finish();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @SuppressLint("InflateParams")
    public void showToast(String message){

        try{
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.toat,null);
            TextView txtToast = (TextView)layout.findViewById(R.id.txtToast);

            // Cancelling the previous toast makes rapid calls replace the message instead of
            // queuing several toasts.
            if(toast != null){
                toast.cancel();
                toast = null;
            }
            toast = new Toast(context);
            toast.setView(layout);//setting the view of custom toast layout
            txtToast.setText(message);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }catch (Exception e){}


    }

}
