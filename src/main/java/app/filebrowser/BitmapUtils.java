/*
 * Groups static helpers that share no state and can be called in any order. They cover writing a
 * Bitmap to a file, putting plain text on the clipboard, and opening the package-named
 * preferences. They also call a public no-argument method by name through reflection, shake a view
 * sideways, and scale a Bitmap to cover a target size before cropping its middle. The file,
 * clipboard and reflection helpers catch exceptions from their main work, print them, and report
 * failure through the return value instead of throwing.
 */
package app.filebrowser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import ad.mediation.util.Codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * Bitmap 工具类
 * 用于保存、复制、获取属性和图片处理
 */
public final class BitmapUtils {

    /**
     * Returns true only when compress reports success. A null or recycled bitmap returns false
     * before the disk is touched. Otherwise an existing file at the path is deleted first, then
     * missing parent directories are created.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        OutputStream fos = null;
        boolean result = false;

        // 创建目标文件对象
        File targetFile = new File(filename);

        // 检查 Bitmap 是否有效
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        // 如果文件已存在，先删除它
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // 确保父目录存在，如果不存在则创建
        File parentDir = targetFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        // An exception while opening, compressing or flushing leaves result false. The stream goes
        // to Codec.closeQuietly in finally on every path, including when it is still null after a
        // failed open.
        try {
            // 创建文件输出流
            fos = new FileOutputStream(targetFile);

            // 保存 Bitmap 到输出流，质量 100
            boolean compressed = bitmap.compress(format, 100, fos);

            // 刷新输出流，确保数据写入
            fos.flush();

            // 记录保存状态
            result = compressed;
        } catch (Exception ex) {
            // 打印异常堆栈信息
            ex.printStackTrace();
        } finally {
            // 安静地关闭输出流
            Codec.closeQuietly(fos);
        }

        // 返回保存状态
        return result;
    }

    /**
     * Places value on the primary clip as plain text under the label "Label". Returns false
     * instead of throwing if the service lookup or the set fails.
     */
    public static boolean copyToClipboard(Context context, String value) {
        try {
            // 获取剪贴板服务
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // 创建剪贴板数据
            ClipData clip = ClipData.newPlainText("Label", value);

            // 设置剪贴板数据
            clipboard.setPrimaryClip(clip);

            // 记录复制状态
            return true;
        } catch (Exception ex) {
            // 打印异常堆栈信息
            ex.printStackTrace();

            // 记录复制状态
            return false;
        }
    }

    /**
     * Opens the preferences file named after the package with mode 0, which is
     * Context.MODE_PRIVATE. Every caller passing any Context of this app gets the same store.
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        // 获取包名
        String packageName = context.getPackageName();

        // 获取默认偏好设置
        return context.getSharedPreferences(packageName, 0);
    }

    /**
     * getMethod finds only public methods, inherited ones included, that take no arguments. A
     * missing method, or an exception thrown inside it, yields null, so a null result can mean
     * failure or a real null return value.
     */
    public static <T> T callGetter(Object obj, String methodName) {
        try {
            Class cls = obj.getClass();
            Method afterChanged = cls.getMethod(methodName);
            return (T) afterChanged.invoke(obj);
        } catch (Exception ex) {
            // 打印异常堆栈信息
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * CycleInterpolator(5) drives the offset through a sine that runs from -1 to 1, so the view
     * swings up to 10 pixels left and right. It makes five full cycles in 1000 ms and ends back
     * where it started.
     */
    public static void shakeView(View view) {
        // 创建位移动画
        Animation mTranslateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        // 设置插值器
        mTranslateAnimation.setInterpolator(new CycleInterpolator(5.0f));
        // 设置动画时长
        mTranslateAnimation.setDuration(1000L);
        // 启动动画
        view.startAnimation(mTranslateAnimation);
    }

    /**
     * Scales uniformly so the image covers the whole target box, then cuts out the middle. Returns
     * null for a null or recycled source.
     */
    public static Bitmap centerCrop(Bitmap src, int targetWidth, int targetHeight) {
        // 检查 Bitmap 是否有效
        if (src == null || src.isRecycled()) {
            return null;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        float scaleX = (targetWidth * 1.0f) / srcWidth;
        float scaleY = (targetHeight * 1.0f) / srcHeight;
        // Taking the larger factor makes both scaled sides at least the target size. For example,
        // a 200x100 source into 50x50 gives scaleX 0.25, scaleY 0.5 and scale 0.5. The scaled
        // image is 100x50, so the offsets are 25 and 0.
        float scale = scaleX > scaleY ? scaleX : scaleY;
        int intWidth = (int) (srcWidth * scale);
        int intHeight = (int) (srcHeight * scale);

        // 计算剪切偏移量
        int offsetX = (intWidth - targetWidth) / 2;
        // Integer division drops an odd surplus pixel. A surplus of 5 gives an offset of 2, so the
        // crop sits half a pixel from exact center.
        int offsetY = (intHeight - targetHeight) / 2;

        Matrix matrix = new Matrix();
        // The matrix only scales. The createBitmap call below passes filter false, so no smoothing
        // is applied.
        matrix.postScale(scale, scale);

        // 创建缩放后的 Bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, false);
        // 创建居中剪切后的 Bitmap
        Bitmap result = Bitmap.createBitmap(scaledBitmap, offsetX, offsetY, targetWidth, targetHeight);

        // 如果缩放后的 Bitmap 未回收，则回收它
        if (scaledBitmap != result && !scaledBitmap.isRecycled()) {
            // If createBitmap returned the source itself for scale 1, this recycles the caller's
            // bitmap; a crop that is the whole scaled bitmap is the result and is kept.
            scaledBitmap.recycle();
        }
        return result;
    }
}
