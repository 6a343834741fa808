/*
 * Fires when its timer expires: it always logs the timeout, and while MobileReader.b returns true
 * it also sends TIMER_OUT through the object from MobileReader.a_4.
 */
package unnamed;

import com.gdseed.mobilereader.MobileReader;

import java.util.TimerTask;

public class TimeoutTask
  extends TimerTask
{
  final MobileReader reader;
  
  public TimeoutTask(MobileReader reader)
  {
    this.reader = reader;
  }
  
  public void run()
  {
    reader.log("++++++++++TIMER_OUT++++++++");
    if (MobileReader.b(reader))
    {
      reader.log("Device is Opened:" + MobileReader.b(reader));
      MobileReader.a_4(reader).call(MobileReader.ReaderStatus.TIMER_OUT);
    }
  }
}
