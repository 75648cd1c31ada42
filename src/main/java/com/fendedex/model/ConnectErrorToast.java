/*
 * Shows the failure toast after a social connect call fails, then closes the connect screen. It
 * runs on the activity's handler, so the toast and finish happen on the main thread. The text
 * comes from the server result when it has one.
 */
package com.fendedex.model;

import android.widget.Toast;

import com.fendedex.sdk.r.R;
import com.google.gson.JsonObject;

class ConnectErrorToast implements Runnable
{
  final JsonObject result;
  final SocialConnectTask task;
  
  ConnectErrorToast(SocialConnectTask task, JsonObject result)
  {
    this.task = task;
    this.result = result;
  }
  
  @Override
  public void run()
  {
    // A null result, or one without codeValue, falls back to the generic unknown-failure string.
    if(result == null || !result.has("codeValue"))
    {
      Toast.makeText(task.activity.getActivity(), R.string.unknown_fail, Toast.LENGTH_LONG).show();
    }
    else
    {
      // For example, code 1001 gives the message for codeValue followed by "(1001)"; with no code, the message alone.
      Toast.makeText(task.activity.getActivity(), AppUtils.getCodeMessage( result.get("codeValue").getAsString()) + (result.has("code") ? "(" + result.get("code").getAsInt() + ")" : ""), Toast.LENGTH_LONG).show();
    }
    // The caller, if any, is told of the failure before the activity finishes.
    if(task.activity.getCallback() != null)
    {
      task.activity.getCallback().callback(false);
    }
    task.activity.finish();
  }
}
