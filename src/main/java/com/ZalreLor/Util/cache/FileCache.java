/*
 * Disk cache for downloaded images, mapping each URL to a file named after its hash code inside a
 * fixed folder under the storage root.
 */
package com.ZalreLor.Util.cache;

import android.content.Context;

import com.ZalreLor.Util.Myutil;

public class FileCache extends AbstractFileCache {
    public FileCache(Context context){
        super(context);
    }

    @Override
    public String getSavePath(String url) {
        // hashCode can be negative, so a file name such as "-1234" is expected.
        String filename=String.valueOf(url.hashCode());
        return getCacheDir()+filename;
    }

    @Override
    public String getCacheDir() {
        return getSaveFilePath();
    }
    public String getSaveFilePath(){
        /**
         *    得到缓存图片的地址
         */
        String SDPATH="com.youlanw/files/";
        if(Myutil.hasSDCard()){
            return Myutil.getRootFilePath()+SDPATH;
        }else{
            return Myutil.getRootFilePath()+SDPATH;
        }
    }
}
