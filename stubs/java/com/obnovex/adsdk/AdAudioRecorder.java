package com.obnovex.adsdk;

/** Stand-in for the ad SDK's microphone recorder: the level is the peak of the samples it holds. */
class AdAudioRecorder {
	private final short[] samples;

	AdAudioRecorder(short[] samples) {
		this.samples = samples;
	}

	int getAudioLevel() {
		int peak = 0;
		for (short s : samples) {
			peak = Math.max(peak, Math.abs(s));
		}
		return peak;
	}
}
