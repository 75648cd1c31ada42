package com.fendedex.model;

import android.widget.Toast;

import com.fendedex.sdk.r.R;

/**
 * Runs on the main thread via the handler. Tells the user the account is connected, then finishes
 * the activity.
 */
class ConnectSuccessRunnable implements Runnable
{
  final SocialConnectTask task;
  
  ConnectSuccessRunnable(SocialConnectTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(task.activity.getActivity(), R.string.connect_success, Toast.LENGTH_LONG).show();
    if(task.activity.getCallback() != null)
    {
      task.activity.getCallback().callback(true);
    }
    task.activity.finish();
  }
}
