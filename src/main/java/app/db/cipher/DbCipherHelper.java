/*
 * Derives the passphrase for three encrypted event databases and opens them through either WCDB or
 * SQLCipher. initKey keeps an AES key in AndroidKeyStore. It stores in shared preferences that
 * key's own bytes, encrypted under the key, together with the GCM IV. Decrypting them and
 * Base64-encoding the result gives cipherKey, which each open method fetches through initKey while
 * it is null. openReadable and openWritable also need loadLibs to have succeeded first. Failures
 * opening a known database name raise a per-name counter shared by all open paths, and from the
 * third failure that database is deleted.
 */
package app.db.cipher;

import Q3.DbPaths;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.support.Log;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.sqlcipher.interf.TableHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import net.sqlcipher.database.SQLiteOpenHelper;

import C1.PrefsHolder;

/**
 * 该类用于初始化数据库并且加载数据库sqlCipher的秘钥<br>
 * 秘钥保存在AndroidKeyStore中，加密后的秘钥和初始向量保存到Preference中
 */
public final class DbCipherHelper {
    public static final String TAG = RuleUtil.genTag(DbCipherHelper.class);
    /**
     * Counts initKey failures that led to a retry; the error path raises it only while it is below
     * 3, and initKey returns at once when it is 10 or more.
     */
    public static final AtomicInteger keyInitRetries = new AtomicInteger(0);

    /**
     * Failure counters per database, selected by file name in openDatabase and handleDbError;
     * reaching 3 makes that database get deleted.
     */
    public static final AtomicInteger singleEventErrors = new AtomicInteger();
    public static final AtomicInteger traceEventErrors = new AtomicInteger();
    public static final AtomicInteger fileEventErrors   = new AtomicInteger();
    /**
     * Set by loadLibs once the SQLCipher native libraries are usable; openReadable and
     * openWritable return null until then.
     */
    public static final AtomicBoolean libsLoaded = new AtomicBoolean(false);
    /**
     * sqlCipher 使用的字符串形式的秘钥
     */
    public static String cipherKey = null;

    /**
     * 使用 WCDB 的 SQLiteDatabase 打开db，连续出错达到上限时删除db文件
     */
    public static SQLiteDatabase openDatabase(Context context, String dbName, File file) {
        if (context == null) {
            return null;
        }
        // The key is derived on first use; if initKey fails the static stays null and null is
        // returned below.
        if (cipherKey == null) {
            initKey(context);
        }
        // The static is read once into a local so the null check and the open use the same value.
        String cipherKey = DbCipherHelper.cipherKey;
        if (cipherKey == null) {
            return null;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // The cipher spec (page size 1024, SQLCipher 3 format) goes with the key bytes; a file
            // must use the same settings to be read.
            SQLiteCipherSpec sqLiteCipherSpec = new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3);
            sqLiteDatabase = SQLiteDatabase
                    .openOrCreateDatabase(file, cipherKey.getBytes(), sqLiteCipherSpec, null, null);
            // Reached only when the open succeeded; the logger is changed only outside inner test
            // mode.
            if(!TestUtil.isInnerTestMode()) {
                Log.setLogger(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " get database error", e);
            // Only the three known names are counted; any other name is just logged and null is
            // returned. The counters are not reset here, so the third and every later failure for
            // a name delete its file again.
            switch (dbName) {
                case "VCodeSingleEvent.db":
                    if (singleEventErrors.incrementAndGet() >= 3) {
                        LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                        deleteDb(file);
                    }
                    break;
                case "VCodeTraceEvent.db":
                    if (traceEventErrors.incrementAndGet() >= 3) {
                        LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                        deleteDb(file);
                    }
                    break;
                case "VCodeFileEvent.db":
                    if (fileEventErrors.incrementAndGet() >= 3) {
                        LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                        deleteDb(file);
                    }
            }
        }
        return sqLiteDatabase;
    }

    /**
     * Best effort: the delete result and any exception are ignored, and the next
     * openOrCreateDatabase call starts a new file.
     */
    private static void deleteDb(File file){
        try {
            if(file != null && file.exists()){
                file.delete();
            }
        }
        catch (Exception e){
        }
    }

    /**
     * 使用 sqlCipher 的 SQLiteDatabase 以可读方式打开db(适用于使用TableHelper的场景）
     */
    public static net.sqlcipher.database.SQLiteDatabase openReadable(Context context, TableHelper helper) {
        // Without loaded native libraries this returns null before touching the key.
        if (!libsLoaded.get()) {
            return null;
        }
        if (cipherKey == null) {
            initKey(context);
        }
        String cipherKey = DbCipherHelper.cipherKey;
        if (cipherKey == null) {
            return null;
        }
        net.sqlcipher.database.SQLiteDatabase sqLiteDatabase = null;
        try {
            // helper must also be a SQLCipher SQLiteOpenHelper; the cast is how the passphrase
            // reaches it.
            sqLiteDatabase = ((SQLiteOpenHelper) helper).getReadableDatabase(cipherKey);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "getReadableDatabase error  ", e);
        } catch (Exception e) {
            LogUtil.e(TAG, "getReadableDatabase Unexpected error  ", e);
            handleDbError(helper);
        }
        return sqLiteDatabase;
    }

    /**
     * Raises the counter for the helper's database name and, from the third failure on, asks the
     * helper to delete its database; the counts add up with failures from openDatabase for the
     * same name.
     */
    public static void handleDbError(TableHelper helper) {
        switch (helper.getDBName()) {
            case "VCodeSingleEvent.db":
                if (singleEventErrors.incrementAndGet() >= 3) {
                    LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                    helper.deleteDatabase();
                }
                break;
            case "VCodeTraceEvent.db":
                if (traceEventErrors.incrementAndGet() >= 3) {
                    LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                    helper.deleteDatabase();
                }
                break;
            case "VCodeFileEvent.db":
                if (fileEventErrors.incrementAndGet() >= 3) {
                    LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                    helper.deleteDatabase();
                }
        }
    }

    //创建可写的数据库
    public static net.sqlcipher.database.SQLiteDatabase openWritable(Context context, TableHelper helper) {
        // Same flow as openReadable, but asks the helper for a writable database.
        if (!libsLoaded.get()) {
            return null;
        }
        if (cipherKey == null) {
            initKey(context);
        }
        String cipherKey = DbCipherHelper.cipherKey;
        if (cipherKey == null) {
            return null;
        }
        net.sqlcipher.database.SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = ((SQLiteOpenHelper) helper).getWritableDatabase(cipherKey);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "getWritableDatabase error  ", e);
        } catch (Exception e) {
            LogUtil.e(TAG, "getWritableDatabase Unexpected error  ", e);
            handleDbError(helper);
        }
        return sqLiteDatabase;
    }


    @SuppressWarnings({"ResultOfMethodCallIgnored", "TryFinallyCanBeTryWithResources"})
    public static synchronized void initKey(Context context) {
        // Synchronized, so callers that all saw a null key run the full derivation one after
        // another rather than together.
        if (keyInitRetries.get() >= 10) {
            return;
        }
        // The alias is built from the upper-cased package name, so each package has its own
        // keystore entry.
        String alias = "sqlCipher-" + context.getPackageName().toUpperCase();
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Null when nothing has been stored under the alias yet.
            SecretKey secretKey = (SecretKey) keyStore.getKey(alias, null);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SharedPreferences sharedPreferences = PrefsHolder.preferences;
            String sqlCipherKey = sharedPreferences.getString("sql_cipher_key", "");
            String sqlCipherIv = sharedPreferences.getString("sql_cipher_iv", "");

            // != binds tighter than ^, so this is true when exactly one side exists. For example,
            // a keystore key with an empty IV pref is a mismatch. When neither exists there is no
            // mismatch, but a fresh key is still made below.
            boolean keyMismatch = secretKey != null ^ (!TextUtils.isEmpty(sqlCipherKey) && !TextUtils.isEmpty(sqlCipherIv));
            if (keyMismatch) {
                LogUtil.i(TAG, "sqlCipher key not match delete db");
                // Databases made with the previous passphrase are removed, because a new key is
                // created right after.
                File singEventFile = context.getDatabasePath("VCodeSingleEvent.db");
                File traceEventFile = context.getDatabasePath("VCodeTraceEvent.db");
                File fileEventFile = context.getDatabasePath("VCodeFileEvent.db");
                try {
                    singEventFile.delete();
                    traceEventFile.delete();
                    fileEventFile.delete();
                } catch (Exception e) {
                    LogUtil.i(TAG, "delete db error" + e);
                }
                // 删除进程db文件
                File singEventPFile = context.getDatabasePath(SystemUtil.getProcessDBName(context,"VCodeSingleEvent.db"));
                File traceEventPFile = context.getDatabasePath(SystemUtil.getProcessDBName(context,"VCodeTraceEvent.db"));
                File fileEventPFile = context.getDatabasePath(SystemUtil.getProcessDBName(context,"VCodeFileEvent.db"));
                try {
                    singEventPFile.delete();
                    traceEventPFile.delete();
                    fileEventPFile.delete();
                } catch (Exception e) {
                    LogUtil.i(TAG, "delete db error" + e);
                }
                // Also deletes every direct entry of the directory from DbPaths.getDbFileDir.
                String dbFileDir=DbPaths.getDbFileDir();
                File file = new File(dbFileDir);
                if(file.exists()){
                    File[] childFiles=file.listFiles();
                    if(childFiles !=null){
                        for (File f:childFiles) {
                            f.delete();
                        }
                    }
                }
            }
            // 秘钥不匹配时删库后重新生成秘钥
            if (!keyMismatch && secretKey != null) {
                // Consistent pair: the stored IV rebuilds the GCM spec with a 128-bit tag,
                // matching what was used when the key text was encrypted.
                byte[] iv = Base64.decode(sqlCipherIv, Base64.DEFAULT);
                GCMParameterSpec spec = new GCMParameterSpec(128, iv);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
            } else {
                LogUtil.d(TAG, "create key");
                // The key is generated in software so its raw bytes are available through
                // getEncoded, then imported into AndroidKeyStore under the alias.
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
                keyGenerator.init(256);
                secretKey = keyGenerator.generateKey();

                // The import limits the stored key to encrypt and decrypt with GCM and no padding,
                // matching the AES/GCM/NoPadding cipher used here.
                KeyProtection keyProtectionSpec = new KeyProtection.Builder(
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build();

                keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(secretKey), keyProtectionSpec);
                // No IV is given, so the cipher chooses one, which is read back from its
                // parameters and saved.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);

                AlgorithmParameters params = cipher.getParameters();
                //保存初始化向量IV
                "GCM".equalsIgnoreCase(params.getAlgorithm());
                GCMParameterSpec parameterSpec = params.getParameterSpec(GCMParameterSpec.class);
                sqlCipherIv = Base64.encodeToString(parameterSpec.getIV(), Base64.DEFAULT);
                //对原始秘钥进行加密
                byte[] encryptedKey = cipher.doFinal(secretKey.getEncoded());
                sqlCipherKey = Base64.encodeToString(encryptedKey, Base64.DEFAULT);
                //保存加密后的密文和初始向量
                SharedPreferences prefs = PrefsHolder.preferences;
                prefs.edit().putString("sql_cipher_key", sqlCipherKey).apply();
                prefs.edit().putString("sql_cipher_iv", sqlCipherIv).apply();

                // Switching to decryption with the same parameters lets the shared step below turn
                // the fresh ciphertext back into the raw key, so both branches end on one path.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, cipher.getParameters());
            }
            // Decrypts the stored text to the 32 raw key bytes; a wrong IV or altered text fails
            // the GCM tag check and lands in the catch.
            byte[] raw = cipher.doFinal(Base64.decode(sqlCipherKey, Base64.DEFAULT));
            // Base64.DEFAULT adds line breaks, which the next two lines strip.
            byte[] encoded = Base64.encode(raw, Base64.DEFAULT);
            cipherKey = new String(encoded, StandardCharsets.UTF_8);
            cipherKey = cipherKey.replaceAll("\n", "");
            cipherKey = cipherKey.trim();
        } catch (Exception e) {
            LogUtil.e(TAG, "initKey error ", e);
            // Clearing both prefs means a later attempt that finds a keystore key sees a mismatch,
            // wipes the databases and makes a new key. The counter is only raised here, so at most
            // three retries happen in total, and cipherKey stays null if all of them fail.
            SharedPreferences prefs = PrefsHolder.preferences;
            prefs.edit().putString("sql_cipher_iv", "").apply();
            prefs.edit().putString("sql_cipher_key", "").apply();
            if (keyInitRetries.get() < 3) {
                keyInitRetries.getAndIncrement();
                initKey(context);
            }
        }
    }

    public static void loadLibs(Context context) {
        LogUtil.i(TAG, "load sqlCipher so ");
        try {
            net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
            libsLoaded.set(true);
        } catch (UnsatisfiedLinkError e) {
            // A library that another class loader has already opened counts as available.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("already opened by ClassLoader")) {
                //类加载器已加载
                LogUtil.i(TAG, "load sqlCipher so already loaded", e);
                libsLoaded.set(true);
            } else {
                LogUtil.e(TAG, "load sqlCipher so error", e);
            }
        }
    }
}
