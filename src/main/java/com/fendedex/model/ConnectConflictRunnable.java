package com.fendedex.model;

import android.widget.Toast;

import com.fendedex.sdk.r.R;

/**
 * Runs on the main thread via the handler when even a forced connect was refused: this game
 * account is bound to another account of the provider. Shows that, then finishes the activity.
 */
class ConnectConflictRunnable implements Runnable
{
  final SocialConnectTask task;
  
  ConnectConflictRunnable(SocialConnectTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(task.activity.getActivity(), R.string.connect_conflict, Toast.LENGTH_LONG).show();
    if(task.activity.getCallback() != null)
    {
      task.activity.getCallback().callback(false);
    }
    task.activity.finish();
  }
}
