package com.velsafen.sdk;

final class ReaderMiuraIdleScreenDelay extends Thread
{
  final ReaderMiura.ScreenHandler handler;

  ReaderMiuraIdleScreenDelay(ReaderMiura.ScreenHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(3000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    handler.reader.displayIdleScreen();
  }
}
