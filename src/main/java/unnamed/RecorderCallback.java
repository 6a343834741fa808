/*
 * Turns recorder events into reader statuses. BEGIN_RECEIVE, BUF_OVERFLOW and RECODER_START_ERROR
 * each map to a single status. RECEIVE_OK first reports END_RECEIVE and then decodes the recorded
 * samples with PulseDecoder. A decoded length in range is copied into the array from
 * MobileReader.a_7, unwrapped when it is framed, and reported as DECODE_OK; otherwise
 * RECEIVE_ERROR is reported. Every event is ignored while MobileReader.a_6 returns false.
 */
package unnamed;

import com.gdseed.mobilereader.MobileReader;
import com.gdseed.mobilereader.MobileReaderRecorder;

public class RecorderCallback
  implements MobileReaderRecorder.CallInterface
{
  final MobileReader reader;
  
  public RecorderCallback(MobileReader reader)
  {
    this.reader = reader;
  }
  
  public void call(MobileReaderRecorder.RecordStatus status)
  {
    if (!MobileReader.a_6(reader)) {
      return;
    }
    if (MobileReaderRecorder.RecordStatus.BEGIN_RECEIVE == status)
    {
      MobileReader.a_4(reader).call(MobileReader.ReaderStatus.BEGIN_RECEIVE);
      return;
    }
    if (MobileReaderRecorder.RecordStatus.BUF_OVERFLOW == status)
    {
      MobileReader.a_4(reader).call(MobileReader.ReaderStatus.BUF_OVERFLOW);
      return;
    }
    if (MobileReaderRecorder.RecordStatus.RECODER_START_ERROR == status)
    {
      MobileReader.a_4(reader).call(MobileReader.ReaderStatus.RECORDER_ERROR);
      return;
    }
    if (MobileReaderRecorder.RecordStatus.RECEIVE_OK == status)
    {
      MobileReader.a_4(reader).call(MobileReader.ReaderStatus.END_RECEIVE);
      short[] samples = MobileReader.a_5(reader).a_5();
      if (MobileReader.a_4(reader) != null) {
        if (samples == null) {
          // A null sample array from MobileReader.a_5 is reported as a decode error without
          // running the decoder.
          MobileReader.a_4(reader).call(MobileReader.ReaderStatus.DECODE_ERROR);
        } else {
          // The char literal is U+0800, so the buffer holds 2048 bytes.
          byte[] buffer = new byte['ࠀ'];
          // The decoder's result is stored with MobileReader.a(reader, int) and read back through
          // MobileReader.a(reader) in the checks below.
          MobileReader.a(reader, PulseDecoder.decode(samples, MobileReader.a_5(reader).a_7, buffer));
          // The length must be positive and must fit both the decode buffer and the destination
          // array, so neither copy below can run past either one.
          if ((MobileReader.a(reader) > 0) && (MobileReader.a(reader) <= buffer.length) && (MobileReader.a(reader) <= MobileReader.a_7(reader).length))
          {
            reader.log("Decode Ok");
            // A framed packet (0x02, length, payload, 0x03, trailer) is stripped down to its payload
            if ((MobileReader.a(reader) >= 4) && (2 == buffer[0]) && (3 == buffer[(MobileReader.a(reader) - 2)]) && (MobileReader.a(reader) == (buffer[1] & 0xFF) + 4))
            {
              // Example: for bytes 02 03 p p p 03 t the length 7 equals 3 + 4 and buffer[5] is 03,
              // so the length drops to 3 and the three payload bytes from index 2 are copied.
              MobileReader.a(reader, MobileReader.a(reader) - 4);
              System.arraycopy(buffer, 2, MobileReader.a_7(reader), 0, MobileReader.a(reader));
              reader.log("mDeocdeDataLength:" + MobileReader.a(reader));
            }
            else
            {
              // An unframed result is copied whole, starting at index 0.
              System.arraycopy(buffer, 0, MobileReader.a_7(reader), 0, MobileReader.a(reader));
            }
            MobileReader.a_4(reader).call(MobileReader.ReaderStatus.DECODE_OK);
          }
          else
          {
            if (MobileReader.a(reader) > 0) {
              // Only a positive length is reset, so a zero or negative decoder result is kept as
              // it is.
              MobileReader.a(reader, 0);
            }
            reader.log("Decode Error");
            MobileReader.a_4(reader).call(MobileReader.ReaderStatus.RECEIVE_ERROR);
          }
        }
      }
    }
  }
}
