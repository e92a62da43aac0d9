package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request; it carries nothing, as no ad server is asked.
 */
public class AdRequest {

	public static class Builder {

		/**
		 * Ignores the id; AdMob's builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
