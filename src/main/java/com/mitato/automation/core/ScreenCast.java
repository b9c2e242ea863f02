package com.mitato.automation.core;

import static org.monte.media.VideoFormatKeys.*;

import java.awt.GraphicsEnvironment;
import java.io.IOException;

import org.monte.media.Format;
import org.monte.media.math.Rational;
import org.monte.screenrecorder.ScreenRecorder;

/**
 * Holds at most one recorder, in a static field, so only one test at a time can be recorded.
 */
public class ScreenCast {

	private static ScreenRecorder screenRecorder;

	/**
	 * Starts recording the screen, without sound, into a QuickTime movie file in the user's Movies
	 * folder
	 */
	public static void StartRecorder() {
		try {
			// The movie is QuickTime animation at 24-bit depth and 15 frames per second; the mouse
			// is drawn as a black cursor, and the null audio format means no sound.
			screenRecorder = new ScreenRecorder(GraphicsEnvironment.getLocalGraphicsEnvironment()
					.getDefaultScreenDevice().getDefaultConfiguration(),
					new Format(MediaTypeKey, MediaType.FILE, MimeTypeKey, MIME_QUICKTIME),
					new Format(MediaTypeKey, MediaType.VIDEO, EncodingKey, ENCODING_QUICKTIME_ANIMATION,
							CompressorNameKey, COMPRESSOR_NAME_QUICKTIME_ANIMATION, DepthKey, 24,
							FrameRateKey, Rational.valueOf(15)),
					new Format(MediaTypeKey, MediaType.VIDEO, EncodingKey, "black", FrameRateKey, Rational.valueOf(30)),
					null);
			screenRecorder.start();
		} catch (Exception e) {
			// A failed start only prints its trace, so the test runs on without a recording.
			e.printStackTrace();
		}
	}

	/**
	 * Stops the recording, if one is running
	 * @throws IOException
	 */
	public static void StopRecorder() throws IOException {
		if (screenRecorder != null) {
			screenRecorder.stop();
			// Cleared so that a second stop does nothing.
			screenRecorder = null;
		}
	}
}
