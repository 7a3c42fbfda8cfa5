/*
 * Builds the directory paths where pictures are kept: ".jsBill/.billImg/" for captured pictures
 * and ".jsAvatarImg/" for avatar pictures, both under the external storage root. When external
 * storage is unmounted and removable, the device data directory is used as the root instead.
 */
package imgUpLoad.jsUpload;

import android.os.Environment;

import java.io.File;

/**
 * 图片文件存储路径
 */

public class FilePathTools {

    //图片存放路径
    public static String getSDCardImgPath() {
        // Ends with "/" so a file name can be appended directly; with a root of
        // /storage/emulated/0 this gives "/storage/emulated/0/.jsBill/.billImg/".
        return getSDCardRegPath()+"/.billImg/";
    }

    private static String getSDCardRegPath() {

        return getSDCardPath()+"/.jsBill";
    }


    //存储用户头像本地图片
    public static String getSDCardAvatarImgPath() {
        return getSDCardPath()+"/.jsAvatarImg/";
    }

    /**
     * 获取手机根目录地址
     * Environment 是环境变量  Directory 目录
     */
    private static String getSDCardPath(){
        File sdDir = null;
        //判断sd卡是否存在
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // Both conditions must hold; an unmounted volume that is not removable still yields the
        // external storage path below.
        if (!sdCardExist && Environment.isExternalStorageRemovable()) {
            return getPhoneCardPath();
        }
        sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        return sdDir.getAbsolutePath();//获取绝对路径
    }

    private static String getPhoneCardPath(){
        File sdDir = Environment.getDataDirectory();
        return sdDir.getPath();
    }

}
