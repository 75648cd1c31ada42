package com.fendedex.model;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fendedex.sdk.r.R;

/**
 * Runs on the main thread via the handler when the social account is bound to another game
 * account. Asks whether to move it here: confirming retries the connect forced, cancelling
 * finishes the activity.
 */
class ConnectPromptRunnable implements Runnable
{
  final SocialConnectTask task;
  AlertDialog dialog;
  
  ConnectPromptRunnable(SocialConnectTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    dialog = new AlertDialog.Builder(task.activity.getActivity())
        .setMessage(R.string.connect_prompt)
        .setCancelable(false)
        .setPositiveButton(R.string.connect_confirm, null)
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface d, int which)
          {
            if(task.activity.getCallback() != null)
            {
              task.activity.getCallback().callback(false);
            }
            task.activity.finish();
          }
        })
        .show();
    // Set after show, so a click does not close the dialog before the retry is on its way.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PromptClickListener(this));
  }
}
