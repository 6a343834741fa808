/*
 * On a noisy audio stream event, calls MobileReader.a(reader, false) and reports DEVICE_PLUGOUT
 * through the object from MobileReader.a_4, doing nothing when that object is null.
 */
package unnamed;

import com.gdseed.mobilereader.MobileReader;
import com.gdseed.mobilereader.MobileReaderPlayer;

public class DevicePlugoutListener
  implements MobileReaderPlayer.onNoisyAudioStreamListener
{
  final MobileReader reader;
  
  public DevicePlugoutListener(MobileReader reader)
  {
    this.reader = reader;
  }
  
  public void onReceiver()
  {
    if (MobileReader.a_4(reader) != null)
    {
      MobileReader.a(reader, false);
      MobileReader.a_4(reader).call(MobileReader.ReaderStatus.DEVICE_PLUGOUT);
    }
  }
}
