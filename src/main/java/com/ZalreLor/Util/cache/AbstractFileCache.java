package com.ZalreLor.Util.cache;

import android.content.Context;

import java.io.File;

/** A folder of downloaded files, one file an url; where it lies is the subclass's choice. */
public abstract class AbstractFileCache {

	public AbstractFileCache(Context context) {
		new File(getCacheDir()).mkdirs();
	}

	/** The file that holds, or will hold, the given url. */
	public File getFile(String url) {
		return new File(getSavePath(url));
	}

	public abstract String getSavePath(String url);

	public abstract String getCacheDir();
}
