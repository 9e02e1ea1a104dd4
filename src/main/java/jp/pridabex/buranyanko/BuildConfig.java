package jp.pridabex.buranyanko;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
