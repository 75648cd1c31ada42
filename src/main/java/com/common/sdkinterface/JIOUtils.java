/*
 * Writes and reads small UTF-8 text files in the app's private internal storage, without letting
 * any failure escape. Errors are only logged under the JIOUtils tag, and reads fall back to an
 * empty string. Both paths close their stream in finally through a helper that skips null.
 */
package com.common.sdkinterface;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;

public class JIOUtils {
    private static final String TAG = "JIOUtils";

    public static void save2Local( Context context, String filename, String value){
        FileOutputStream outStream = null;
        try {
            // MODE_PRIVATE replaces any existing content; a null value throws inside try and is
            // only logged.
            outStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            outStream.write(value.getBytes("utf-8"));
        } catch (Exception e) {
            Log.v(TAG, "J/I save to local："+e.getMessage());
        }finally {
            closeStream(outStream);
        }
    }

    public static String getLocalData(Context context, String filename){
        InputStream is = null;
        // Returns "" when the file is missing, empty or unreadable. Otherwise it reads available()
        // bytes in one read and decodes them as UTF-8.
        try {
            is = context.openFileInput(filename);

            if(is == null) return "";
            int size = is.available();

            if(size <= 0) return "";
            byte[] buffer = new byte[size];

            is.read(buffer);
            return new String(buffer, "utf-8");
        }catch (Exception e){
            Log.v(TAG, "J/I get from local："+e.getMessage());
            return "";
        }finally {
            closeStream(is);
        }
    }

    private static void closeStream(Closeable os){
        try{
            if(null != os) os.close();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
