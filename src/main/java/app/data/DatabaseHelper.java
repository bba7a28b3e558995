/*
 * Copies a prebuilt SQLite database from the APK assets into the app's databases folder when the
 * file is missing, and again when the schema version rises. The constructor fills the static
 * databasePath. ensureDatabase and copyDatabase both join that path with the fixed file name, so a
 * helper must be built before either is called. onCreate leaves the tables alone because all
 * content comes from the copied asset.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "eso.mp3";
    public final Context context;

    /**
     * Static, and rewritten by every constructor call; it ends in a slash so that appending
     * DB_NAME gives the full file path.
     */
    public static String databasePath = ""; // databasePath/DB_NAME

    public void ensureDatabase() {
        File dbFile = new File(databasePath + DB_NAME);
        boolean dbExist = dbFile.exists();
        if (!dbExist) {
            // Opening and closing first makes the platform create the databases folder and an
            // empty file, so the FileOutputStream has a folder to write into; the copy then
            // overwrites that empty file.
            this.getReadableDatabase();
            this.close();
            try {
                this.copyDatabase();
                Log.e("DataBaseHelper", "createDatabase database created");
            } catch (IOException e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    @SuppressLint("SdCardPath")
    public DatabaseHelper(Context c) {
        super(c, DB_NAME, null, 1);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            databasePath =   new StringBuilder().append(c.getApplicationInfo().dataDir).append("/databases/").toString();
        }
        else
        {
            databasePath =  new StringBuilder("/data/data/").append(c.getPackageName()).append("/databases/").toString();
        }
        this.context = c;
    }

    public final void copyDatabase() throws IOException {
        AssetManager assetManager = context.getAssets();

        // Open your local DB as the input stream
        InputStream istr = assetManager.open(DB_NAME);
        // Path to the just created empty DB
        String outFileName = databasePath + DB_NAME;
        // Open the empty DB as the output stream
        OutputStream ostr = new FileOutputStream(outFileName);

        // Transfer bytes from the input file to the output file
        byte[] buff = new byte[1024];
        int length = 0;
        // read returns -1 at end of stream, which ends the loop, and each pass writes only the
        // bytes read, so a last block of 300 bytes is written as 300, not 1024.
        while ((length = istr.read(buff)) > 0) {
            ostr.write(buff, 0, length);
        }
        ostr.flush();
        ostr.close();
        istr.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the stored version is lower than the one given to super; the stored file is
        // deleted and the asset copied again, and a failed copy is only printed.
        context.deleteDatabase(databasePath + DB_NAME);
        try {
            this.copyDatabase();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
