package com.velsafen.sdk;

final class ReaderMiura$ScreenHandler$1 extends Thread
{
  final ReaderMiura.ScreenHandler this$1;

  ReaderMiura$ScreenHandler$1(ReaderMiura.ScreenHandler handler)
  {
    this$1 = handler;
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
    this$1.this$0.displayIdleScreen();
  }
}
