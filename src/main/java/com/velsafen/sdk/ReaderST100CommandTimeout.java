package com.velsafen.sdk;

import java.util.TimerTask;

final class ReaderST100CommandTimeout extends TimerTask
{
  final ReaderST100 reader;

  ReaderST100CommandTimeout(ReaderST100 reader)
  {
    this.reader = reader;
  }

  @Override
  public final void run()
  {
    this.reader.controller.onReceiveSerialStatus(SerialInterfaceListener.STATE_CANCEL);
  }
}
