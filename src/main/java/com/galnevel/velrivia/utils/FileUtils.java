/*
 * Deletes single files and whole directory trees on the local file system. delAllFile walks one
 * directory level: it deletes plain files directly, and for each subdirectory it recurses and then
 * calls delFolder. delFolder empties the folder through delAllFile again before removing the
 * folder itself.
 */
package com.galnevel.velrivia.utils;

import java.io.File;

/**
 * 文件操作相关工具类
 */
public class FileUtils {

    /**
     * 删除文件
     *
     * @param path 文件绝对路径
     * @return true:删除成功;false:删除失败
     */
    public static boolean delFile(String path) {
        // An empty path returns false before any File is built, so nothing is touched.
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            // The result comes straight from File.delete, so a non-empty directory here yields
            // false.
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹下所有的文件
     * 包括文件夹内文件、文件夹
     *
     * @param path 文件夹绝对路径(/mnt/sdcard/test)
     * @return true:删除过子文件夹;false:路径不存在、不是文件夹或没有子文件夹
     */
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        // Each child name is joined to path, so /mnt/sdcard/test plus a.txt becomes
        // /mnt/sdcard/test/a.txt whether or not path ends with the separator.
        for (int i = 0; i < tempList.length; i++) {
            //如果path以路径分隔符("/")结尾,则生成的temp为:(/mnt/sdcard/test/xxx)
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                //否则补上路径分隔符,生成的temp同样为:(/mnt/sdcard/test/xxx)
                temp = new File(path + File.separator + tempList[i]);
            }
            //如果是文件,则直接删除
            if (temp.isFile()) {
                temp.delete();
            }
            //如果是文件夹,则先删除文件夹内的文件,再删除文件夹
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);
                delFolder(path + "/" + tempList[i]);
                // The flag is set only when a subdirectory is met, so a folder holding only files
                // returns false.
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹绝对路径
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath);
            File myFilePath = new File(folderPath);
            // The folder itself can be removed only after delAllFile has emptied it.
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
