package com.fendedex.model;

/**
 * Runs on the executor after the user confirmed the prompt: closes it and connects again, forced.
 */
class ConnectRetryTask implements Runnable
{
  final PromptClickListener listener;
  
  ConnectRetryTask(PromptClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    final ConnectPromptRunnable prompt = listener.prompt;
    prompt.task.activity.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        prompt.dialog.dismiss();
      }
    });
    new SocialConnectTask(prompt.task.activity, prompt.task.me, true).run();
  }
}
