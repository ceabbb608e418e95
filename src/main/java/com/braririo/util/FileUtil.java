/*
 * Copies a bundled asset into a directory on disk and returns its absolute path, and builds
 * timestamped file names. copyAssets creates the target directory when needed. It skips the copy
 * when a file of the same name already exists, and otherwise streams the asset into a newly
 * created file. generateFileName only formats a path and touches no disk.
 */
package com.braririo.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     *
     * @param fileName
     * 要新建的文件名
     * @param Path
     * 要新建的文件目录，最终文件路径为Path/filename
     * @return fullPath
     * 创建文件的绝对路径
     */
    public static String copyAssets(Context context,String fileName, String Path) {
        String fullPath="";
        AssetManager assets = context.getResources().getAssets();
        File dir = new File(Path);
        // The result of mkdirs is not checked; if the directory cannot be made, creating the file
        // below throws and is caught further down.
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        try
        {
            File file = new File(dir +"/"+ fileName);
            fullPath = file.getAbsolutePath();
            // An existing file is returned as is, so its contents are never compared with the
            // asset or refreshed from it.
            if (!file.exists())
            {
                file.createNewFile();
            }
            else
            {
                return fullPath;
            }
            //将文件内容写入到创建的文件中
            FileOutputStream out = new FileOutputStream(file);
            InputStream in = assets.open(fileName);
            byte[] buffer = new byte[1024];
            int read = 0;
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // bytes actually read.
            while ((read = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return fullPath;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Reached only after a caught exception; fullPath then holds whatever path was set before
        // the failure, or "" if none was.
        return fullPath;
    }
    /**
     *
     * @param FileDir 文件目录家
     * @param fileType
     *            文件类型
     * @return
     * 返回生成文件名
     */
    public static String generateFileName(String FileDir,String fileType) {
        // For FileDir "/data/pics" and fileType "jpg" this yields "/data/pics/<current
        // millis>.jpg"; two calls in the same millisecond give the same name.
        return FileDir + File.separator + System.currentTimeMillis() + "."+fileType;
    }

}
