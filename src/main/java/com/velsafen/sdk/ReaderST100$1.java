package com.velsafen.sdk;

import java.util.TimerTask;

final class ReaderST100$1 extends TimerTask
{
  final ReaderST100 val$reader;

  ReaderST100$1(ReaderST100 reader)
  {
    val$reader = reader;
  }

  @Override
  public final void run()
  {
    this.val$reader.controller.onReceiveSerialStatus(9);
  }
}
