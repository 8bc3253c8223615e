/*
 * Sets Glide's disk cache, decode format and memory cache from a GlideModule. Glide calls
 * applyOptions while building itself. The memory cache holds 20 * 1024 * 1024 = 20,971,520 bytes
 * of decoded resources.
 */
package com.beltaro;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //磁盘缓存放到自定义目录，上限80MB
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // The folder comes from StoragePaths.CACHE_DIR and is created before use; mkdirs
                // returns false without error when it already exists.
                File cacheLocation = new File(StoragePaths.CACHE_DIR);
                cacheLocation.mkdirs();
                // 1024 * 1024 * 80 = 83,886,080 bytes; past that size, the least recently used
                // entries are evicted.
                return DiskLruCacheWrapper.get(cacheLocation, 1024 * 1024 * 80);
            }
        });

        //给了一个更小的bitmap格式:
        //RGB565 使用的内存是ARGB_8888的一半, 而且对于没有透明度的图片没有明显的视觉差别.
        //更低的内存消耗也意味着较少的GC, 从而有更流畅的用户体验.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        //内存缓存大小 20MB
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));
    }

    /**
     * Left empty, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
