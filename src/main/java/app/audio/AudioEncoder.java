/*
 * Runs a bundled ffmpeg executable. The constructor copies the executable from a raw resource into
 * the app's private bin directory and records its path, and the other methods build ffmpeg
 * argument lists and pass them to runCommand. runCommand sends the command line to the callback,
 * starts the process, drains stdout and stderr on two reader threads into
 * ShellCallback.onOutputLine, and blocks until ffmpeg exits. joinAudio joins its inputs into one
 * MP3. probeMediaInfo runs ffmpeg with only an input so that a parser callback can fill an
 * AudioInfo from the log lines. Both methods need ffmpegPath to be non-null.
 */
package app.audio;

import android.content.Context;
import android.util.Log;

import com.evtera.mp3joiner.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AudioEncoder {
  public String ffmpegPath;

  /**
   * Any earlier copy is deleted first, so each construction reinstalls the binary from the
   * resource. On any failure ffmpegPath is left null.
   */
  public AudioEncoder(Context context) {
    ffmpegPath = null;
    try {
      File ffmpeg = new File(context.getDir("bin", Context.MODE_PRIVATE), "ffmpeg");
      if (ffmpeg.exists()) {
        ffmpeg.delete();
      }

      copyRawResource(context, R.raw.ffmpeg, ffmpeg, "0755");
      // The canonical path is what gets stored; joinAudio also uses its parent directory as the
      // working directory.
      ffmpegPath = ffmpeg.getCanonicalPath();
    } catch (final Exception e) {
      Log.e("FFMPEG", "installBinary failed: " + e.getLocalizedMessage());
      ffmpegPath = null;
    }

      Log.i("INFORMATION", String.valueOf(ffmpegPath));
  }

/**
 * Inputs are added in list order and concat joins them in that same order. For example, sources
 * [a, b] give "-i a -i b" with concat=n=2, and a plays before b in the output.
 */
public void joinAudio(ArrayList<String> sources, String outputPath, ShellCallback callback) throws IOException, InterruptedException {
   List<String> cmd = new ArrayList<String>();
    cmd.add(ffmpegPath);
    cmd.add("-y");
    for (String s : sources) {
      cmd.add("-i");
      cmd.add(s);
    }
    cmd.add("-filter_complex");
    // n must equal the number of -i inputs. v=0:a=1 asks for audio only, labelled [out], which
    // -map then selects for encoding.
    cmd.add("concat=n=" + sources.size() + ":v=0:a=1 [out]");
    cmd.add("-map");
    cmd.add("[out]");
    cmd.add("-acodec");
    cmd.add("libmp3lame");
    cmd.add(outputPath);

    runCommand(cmd, callback, new File(ffmpegPath).getParentFile());
}

  /**
   * Blocks the caller until the process exits. Output lines reach the callback on the reader
   * threads, not on the calling thread.
   */
  public final void runCommand(List<String> cmd, ShellCallback shellCallback, File workDirectory) throws IOException, InterruptedException {

    // Reapplies owner-only execute permission before every run.
    Runtime.getRuntime().exec("chmod 700 " + ffmpegPath).waitFor();

    ProcessBuilder builder = new ProcessBuilder(cmd);
    builder.directory(workDirectory);
    StringBuffer sb = new StringBuffer();

    for (String token : cmd) {
      sb.append(token);
      sb.append(' ');
    }

    String commandString = sb.toString();

    // The callback first receives the whole command as if it were an output line, joined with
    // spaces and ending in a trailing space.
    shellCallback.onOutputLine(commandString);

    Process process = builder.start();
    shellCallback.onProcessStarted(process);
    // Both streams are read at the same time so that neither pipe fills and stalls ffmpeg, which
    // writes most of its log to stderr.
    Thread errorThread = new StreamReaderThread(process.getErrorStream(), "ERROR", shellCallback);
    Thread outputThread = new StreamReaderThread(process.getInputStream(), "OUTPUT", shellCallback);
    errorThread.start();
    outputThread.start();

    // The reader threads are not joined, so onProcessExit can fire before every line has been
    // delivered.
    final int result = process.waitFor();
    shellCallback.onProcessExit(result);
  }

  /**
   * Forwards each line of one stream to the listener until the stream ends. The type label is
   * accepted but not stored.
   */
  private class StreamReaderThread extends Thread {
    public InputStream stream;
    public ShellCallback listener;

    public StreamReaderThread(InputStream stream, String type, ShellCallback listener) {
      this.stream = stream;
      this.listener = listener;
    }

    public void run() {
      try {
        InputStreamReader isr = new InputStreamReader(stream);
        BufferedReader br = new BufferedReader(isr);
        String line = null;
        while ((line = br.readLine()) != null) {
          if (listener != null) {
            listener.onOutputLine(line);
          }
        }

      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Copies the resource in 1 KB chunks, then sets the file mode with chmod. For example, "0755"
   * lets everyone read and execute the file but only the owner write it.
   */
  public static void copyRawResource(Context context, int resId, File target, String mode) throws IOException, InterruptedException {
    final String abspath = target.getAbsolutePath();
    final FileOutputStream out = new FileOutputStream(target);
    final InputStream is = context.getResources().openRawResource(resId);
    byte buf[] = new byte[1024];
    int len;
    // read returns -1 at the end of the stream; a return of 0 also ends the loop.
    while ((len = is.read(buf)) > 0) {
      out.write(buf, 0, len);
    }
    out.close();
    is.close();
    Runtime.getRuntime().exec("chmod " + mode + " " + abspath).waitFor();
  }

  /**
   * Fills the given AudioInfo in place and returns it. When ffmpeg gets an input but no output it
   * prints the stream details and exits with an error; that exit code is ignored, and only the
   * parsed lines matter.
   */
  public AudioInfo probeMediaInfo(AudioInfo audioInfo) throws IOException, InterruptedException {
    final File targetFile = new File(audioInfo.path);

    List<String> cmd = new ArrayList<String>();
    cmd.add(ffmpegPath);
    cmd.add("-y");
    cmd.add("-i");
    cmd.add(targetFile.getCanonicalPath());
    // With a null work directory the process inherits the app's current directory.
    runCommand(cmd, new MediaInfoParser(audioInfo), null);
    // The short sleep gives the reader threads time to pass on the last lines, because runCommand
    // does not wait for them.
    try {
      Thread.sleep(200);
    }catch (Exception e)
    {}
    return audioInfo;
  }

  /**
   * Callback that picks the duration and the audio codec out of ffmpeg's input summary and writes
   * them straight into target.
   */
  private class MediaInfoParser implements ShellCallback {
    public AudioInfo target;

    public MediaInfoParser(AudioInfo audioInfo) {
      this.target = audioInfo;
    }


    @Override
    public void onProcessExit(int result) {
    }

    @Override
    public void onProcessStarted(Process process) {
    }

    @Override
    public void onOutputLine(String line) {

       Log.i("videoINfo",line);
      if (line.contains("Duration:")) {
        // Example: "  Duration: 00:03:25.50, start: 0.000000, bitrate: 128 kb/s" splits into "
        // Duration", " 00", "03" and "25.50". That gives 0 h + 3×60 + 25.5 = 205.5 seconds, and
        // durationText becomes "00:03:25.50".
        String[] parts = line.split(",")[0].split(":");
        this.target.durationText = line.split(",")[0].replace("Duration:", "").trim();
        double seconds = 0.0d;
        try {
          double hours = Double.parseDouble(parts[1].trim()) * 60.0 * 60.0;
          seconds = Double.parseDouble(parts[2].trim()) * 60.0 + hours + Double.parseDouble(parts[3].trim());
        } catch (NumberFormatException exc) {
        }
        this.target.durationSeconds = seconds;
      } else if (line.contains(": Video:")) {
        String[] parts = line.split(":");
        parts = parts[3].split(",");
        String videoCodec = parts[0];

      } else if (line.contains(": Audio:")) {
        // Example: "Stream #0:0: Audio: mp3, 44100 Hz, stereo" yields parts[3] " mp3, 44100 Hz,
        // stereo", so codec becomes " mp3" with its leading space kept.
        String[] parts = line.split(":");
        parts = parts[3].split(",");
        this.target.codec = parts[0];
      }
    }
  }
}
