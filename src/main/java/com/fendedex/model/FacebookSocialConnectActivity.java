/*
 * Runs a Facebook login and then links that account through the app's social connect call. It
 * clears any stored session and starts a fresh login asking for email and public_profile. On
 * success it loads friends and the user's own profile, then hands the profile to a
 * SocialConnectTask on the AppUtils executor. That task posts its outcome back through handler.
 * Cancel and error show a toast, report false to a callback if one is set, and finish. Every
 * lifecycle callback is also passed to AppUtils after the platform call.
 */
package com.fendedex.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.fendedex.sdk.r.R;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacebookSocialConnectActivity extends Activity
{

  static final Logger logger = LoggerFactory.getLogger(FacebookSocialConnectActivity.class);
  
  /**
   * Created on the main thread in onCreate, so runnables that SocialConnectTask posts from the
   * worker thread run on the main thread.
   */
  Handler handler;
  
  private FacebookCalls facebookCalls;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Passing the result on lets FacebookCalls deliver the login outcome to the LoginCallback
    // below.
    facebookCalls.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    AppUtils.prepareActivity(this);
    AppUtils.initLang(this);
    AppUtils.onCreate(this);
    // The handler must exist before login starts, because a successful login leads to a task that
    // posts to it.
    handler = new Handler();
    facebookCalls = new FacebookCalls(getApplicationContext());
    // Logging out first means the login below starts with no stored session.
    facebookCalls.logOut();
    facebookCalls.login(this, Arrays.asList("email","public_profile"), new FacebookCalls.LoginCallback()
    {
      @Override
      public void onSuccess(LoginResult loginResult)
      {
        logger.info("facebook do result {}", loginResult);
        facebookCalls.loadFriend(AppUtils.getFriendCallback());
        // The first attempt uses force false, so an unlinked status leads to the prompt rather
        // than the conflict screen.
        connectSocial(false);
      }
      @Override
      public void onCancel()
      {
        logger.info("user cannel");
        Toast.makeText(getActivity(), android.R.string.cancel, Toast.LENGTH_LONG).show();
        if(getCallback() != null)
        {
          getCallback().callback(false);
        }
        finish();
      }
      @Override
      public void onError(FacebookException exception)
      {
        logger.warn("Exception", exception);
        Toast.makeText(getActivity(), R.string.network_fail, Toast.LENGTH_LONG).show();
        if(getCallback() != null)
        {
          getCallback().callback(false);
        }
        finish();
      }
    });
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    AppUtils.onDestroy(this);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    AppUtils.onPause(this);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    AppUtils.onResume(this);
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    AppUtils.onStart(this);
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    AppUtils.onStop(this);
  }
  
  /**
   * Runs the connect on the shared executor rather than on the main thread.
   */
  final void startConnectTask(boolean force, JSONObject me)
  {
    AppUtils.getExecutor().execute(new SocialConnectTask(this,me,force));
  }
  
  final ArgCallback<Boolean> getCallback()
  {
    return null;
  }
  
  private void connectSocial(final boolean force)
  {
    logger.info("facebook do connectionSocial:{}", force);
    facebookCalls.loadMe(new GraphRequest.GraphJSONObjectCallback()
    {
      @Override
      public void onCompleted(final JSONObject jsonObject, GraphResponse response)
      {
        logger.info("facebook load me:{}", jsonObject);
        // If the profile request gives a null object, the task fails when it reads the name, and
        // its catch path finishes the activity.
        startConnectTask(force, jsonObject);
      }
    });
  }
  
  final Activity getActivity()
  {
    return this;
  }
}
