/*
 * Result holder filled by AudioEncoder.probeMediaInfo. durationSeconds stays -1.0 until a Duration
 * line is parsed, and clone makes a shallow copy.
 */
package app.audio;

public class AudioInfo implements Cloneable {
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String codec;
	public String durationText;
	public double durationSeconds = -1.0;
	public String path;
	public AudioInfo(String path) {
		this.path = path;
	}
}
