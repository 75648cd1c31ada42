/*
 * Handles a click on the connect prompt by queueing a ConnectRetryTask, given this listener, on
 * the shared executor.
 */
package com.fendedex.model;

import android.view.View;

class PromptClickListener implements View.OnClickListener
{
  final ConnectPromptRunnable prompt;
  
  PromptClickListener(ConnectPromptRunnable prompt)
  {
    this.prompt = prompt;
  }
  
  @Override
  public void onClick(View v)
  {
    AppUtils.getExecutor().execute(new ConnectRetryTask(this));
  }
}
