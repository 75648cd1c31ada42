/*
 * Runs on the executor thread. It sends the app unid, the Facebook provider code, the current
 * token's user id and the profile name to SocialApi. It then posts one of four runnables to the
 * activity's handler, depending on the reply.
 */
package com.fendedex.model;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.json.JSONObject;

class SocialConnectTask implements Runnable
{
  final FacebookSocialConnectActivity activity;
  final JSONObject me;
  final boolean force;
  
  SocialConnectTask(FacebookSocialConnectActivity activity, JSONObject me, boolean force)
  {
    this.activity = activity;
    this.me = me;
    this.force = force;
  }
  
  @Override
  public void run()
  {
    try
    {
      activity.logger.info("facebook object:{}", me);
      JsonObject result = SocialApi.connectSocial(
          AppUtils.getUnid(),
          SocialProvider.FACEBOOK.getCode(),
          AccessToken.getCurrentAccessToken().getUserId(),
          me.getString("name"),
          force);
      // For example, a reply with code present but not CODE_OK is treated the same as no reply:
      // the error toast is shown.
      if(result == null 
          || ! result.has("code") 
          || result.get("code").getAsInt() != AppUtils.CODE_OK)
      {
        activity.handler.post(new ConnectErrorToast(this, result));
        return;
      }
      
      // A status of true means the account was linked. False with force shows the conflict screen.
      // False without force shows the prompt.
      if(result.getAsJsonObject("data").getAsJsonPrimitive("status").getAsBoolean())
      {
        activity.handler.post(new ConnectSuccessRunnable(this));
      }
      else
      {
        if(force)
        {
          activity.handler.post(new ConnectConflictRunnable(this));
        }
        else
        {
          activity.handler.post(new ConnectPromptRunnable(this));
        }
      }
    }
    catch(Exception e)
    {
      // Any exception, such as a missing token or name or a reply without data, ends the activity
      // with no toast.
      if(activity.getCallback() != null)
      {
        activity.getCallback().callback(false);
      }
      activity.finish();
      activity.logger.warn("Exception", e);
    }
  }
}
