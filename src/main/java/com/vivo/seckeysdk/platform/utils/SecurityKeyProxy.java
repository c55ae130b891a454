/*
 * Forwards device ID lookup, encryption, decryption, signing, verification, key update and key
 * export to a platform cipher service object that is built and called only through reflection.
 * vivoSecurityKeyInit should run first: the calls that go through operate send the caller package
 * and a Base64 public key of the app's signing certificate, both derived from the context it
 * stores. Entry points check input sizes, then funnel into operate, which calls the remote
 * vivoSecurityKeyOperate with nine arguments and copies whichever of two known result classes
 * comes back into this SDK's VivoSecurityKeyResult. Bad input gives code -201; an unrecognised or
 * null reply gives -1000.
 */
package com.vivo.seckeysdk.platform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.platform.ISecurityKey;
import com.vivo.seckeysdk.utils.Logger;
import com.vivo.seckeysdk.utils.Reflection;
import com.vivo.seckeysdk.utils.VivoBase64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

public class SecurityKeyProxy implements ISecurityKey{

        //获取包签名
        @Override
        public String getAppSign(){
            // An empty cache triggers a recompute, so when computeAppSign returns "" the digest is
            // attempted again on every call instead of being cached.
            if (TextUtils.isEmpty(mAppSign)) {
                mAppSign = computeAppSign();
            }
            return mAppSign;
        }
        /**
         * Set by vivoSecurityKeyInit; while it is null, getSignaturePublicKey returns null and
         * getCallerPackage has no fallback.
         */
        public Context context = null;
        /**
         * Caller identity sent to the service; for the package "android" it carries an appended
         * appID suffix (see vivoSecurityKeyInit).
         */
        public String callerPackage = null;
        /**
         * Reflectively created instance of the class named in remoteClassName, used as the target
         * of each reflective call.
         */
        public Object remoteProxy = null;
        public String remoteClassName = "";
        /**
         * Cache for getAppSign; the empty string means not yet computed.
         */
        public String mAppSign = "";
        public Object reserved = null;

        /**
         * Ordinals line up with the aesORrsa argument used below: AES is 1 and RSA is 2, the two
         * values encrypt and decrypt check for size limits.
         */
        public enum EncryptType
        {
        	NONE,
        	AES,
        	RSA,
        	END,
        };
        /**
         * Ordinals are passed as operateType to the service, e.g. SIGN is 3 and GET_UNIQUE_ID is
         * 7, matching the literals used in vivoSecurityKeySKSign and vivoSecurityKeyGetDeviceInfo;
         * reordering these constants would change which operation is requested.
         */
        public enum OperateType
        {
        	NONE,
        	ENCRYPT,
        	DECRYPT,
        	SIGN,
        	VERIFY,
            UPDATE,
            UPDATE_WITH_NAME,
        	GET_UNIQUE_ID,
            WRITE_SFS,
            READ_SFS,
            EXPORT_KEY,
        	END,
        };
        /**
         * Explicit ids, not ordinals, are sent as keyType; VK has id 4 but ordinal 3, so callers
         * must use getId().
         */
        public enum KeyType
        {
            NONE(0x00),
            EK(0x01),
            SK(0x02),
            VK(0x04),
            END(0x05);

            public int id;
            KeyType(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }
        };

	/**
	 * The instance and the later method lookups use the same class name, so remoteClassName and
	 * remoteProxy must stay in step.
	 */
	public SecurityKeyProxy() {
		super();
		remoteClassName = "com.vivo.services.cipher.utils.SecurityKeyProxy";
		remoteProxy = Reflection.newInstance("com.vivo.services.cipher.utils.SecurityKeyProxy");
	}

	/**
	 * 功能描述：获取设备ID接口</br>
	 * 接口说明：获取设备唯一标识 </br>
	 *@return android.os.String 设备唯一标识
	 */
    @Override
    public String vivoKeystoreGetUniqueID() {
    	String uniqueID = "";
    	// Calls the remote method with no arguments; a null reply leaves the empty string as the
    	// result.
    	Object obj = Reflection.invokeByClassName(remoteClassName, "vivoKeystoreGetUniqueID", remoteProxy, new Class[0], new Object[0]);

    	if (obj != null) {
    		uniqueID = (String)obj;
    	}

    	return uniqueID;
    }

	/**
	 *
	 * 功能描述：初始化</br>
	 * 接口说明：初始化</br>

	 * @param appID appID -- 应用唯一标识 (默认不填，当需要多APK调用该接口时，需要应用自带appID能够唯一标识调用者）</br>
	 *@return boolean -- success or failure
	 */
	@Override
	public boolean vivoSecurityKeyInit(Context appContext, String appID){
		if(appContext == null)
			return false;

		// Context and package are stored before the appID check, so a false return for the
		// "android" package still leaves them set.
		context = appContext;
		callerPackage = appContext.getPackageName();

		// Callers whose package is "android" share that name, so appID is appended to tell them
		// apart, e.g. appID "x" gives "android.x".
		if(callerPackage.equals("android")){
			if(appID == null)
				return false;
			callerPackage = callerPackage + "." + appID ;
		}

		return true;
	}

    /**
     *
     * 功能描述：获取设备信息接口</br>
     * 接口说明：获取设备信息</br>
     *@return VivoSecurityKeyResult
     */
    @Override
    public VivoSecurityKeyResult vivoSecurityKeyGetDeviceInfo(int appUID){
        String signData = getSignaturePublicKey();

        String servicePackage = getCallerPackage();
        OperateType operate = OperateType.GET_UNIQUE_ID;
    	// Uses operateType 7, the GET_UNIQUE_ID ordinal, with no key type, version, alias or
    	// payload.
    	VivoSecurityKeyResult result = operate(appUID, 7, 0, 0, servicePackage, 0, null, signData, null);
    	return result;
    }

    @Override
    public VivoSecurityKeyResult vivoSecurityKeyVKEncrypt(int appUID, byte[] data) {
        // aesORrsa 2 and keyType 4 select RSA with the VK key, so data is limited to 245 bytes.
        return encrypt(appUID, 2, 4, null, data);
    }

    public final VivoSecurityKeyResult encrypt(int appUID, int aesORrsa, int keyType,
                String keyAlias, byte[] data) {
        String signData = getSignaturePublicKey();
        String servicePackage = getCallerPackage();

        // Size limits by algorithm: AES input up to 204800 bytes (200 KB), RSA input up to 245
        // bytes; other aesORrsa values only need non-empty data. Rejection returns -201 without
        // calling the service.
        if (null == data || data.length == 0
                || (aesORrsa == 1 && data.length > 200 * 1024)
                || (aesORrsa == 2 && data.length > 245)) {
            Logger.d("SecurityKeyProxy", "input data error");
            return new VivoSecurityKeyResult(-201);
        }

        OperateType operate = OperateType.ENCRYPT;

        // Key version is 0 here; only decrypt and verify pass a caller-supplied version.
        return operate(appUID, operate.ordinal(), aesORrsa, keyType,
                    servicePackage, 0, keyAlias, signData, data);
    }

    /**
     * Prefers the value from vivoSecurityKeyInit, which may carry an appID suffix, and falls back
     * to the context's package name; null when neither is set.
     */
    public final String getCallerPackage() {
        if (null != callerPackage) {
            return callerPackage;
        }

        return null == context ? null : context.getPackageName();
   }

    /**
     * 功能描述：AES加密接口</br> 接口说明：通过AES算法，使用应用公钥加密数据</br>
     *
     *@param data  - byte[] -- 输入的加密数（最多200K）
     *@return com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult -- VivoSecurityKeyResult
     */
	@Override
	public VivoSecurityKeyResult vivoSecurityKeyEKEncrypt(int appUID, byte[] data){
        // AES with the EK key, so the 200 KB input limit applies.
        return encrypt(appUID, 1, KeyType.EK.getId(), null, data);
	}


    /**
     * 功能描述：签名接口</br> 接口说明：使用SK密钥对数据签名</br>
     * @param data - byte[] -- 输入的待签名数据（最多200K）</br>
     * @return com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult -- VivoSecurityKeyResult </br>
     */
    @Override
    public VivoSecurityKeyResult vivoSecurityKeySKSign(int appUID, byte[] data){
        String signData = getSignaturePublicKey();
        String servicePackage = getCallerPackage();

        // Same 200 KB bound as AES encryption; null or empty data gives -201.
        if (null == data || data.length == 0 || data.length > 200 * 1024) {
            Logger.d("SecurityKeyProxy",
                    "input data error");
            return new VivoSecurityKeyResult(-201);
        }

        // operateType 3 is SIGN and keyType 2 is the SK id.
        return operate(appUID, 3, 0, 2,
                servicePackage, 0, null, signData, data);
    }

    /**
     * Reads the first signing certificate of the context's own package and returns its public key
     * as Base64, or null when there is no context, no key, or any exception is thrown.
     */
    public final String getSignaturePublicKey() {
        if (null == context) {
            Logger.d("SecurityKeyProxy", "SecurityKeyContext is null");
            return null;
        }

        String packagename = context.getPackageName();

        PackageManager packageManager = context.getPackageManager();
        if (null == packagename || null == packageManager) return null;

        String base64PubString = null;
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(packagename,
                    PackageManager.GET_SIGNATURES);
            if (pInfo != null && pInfo.signatures.length > 0) {
                Signature appSignature = pInfo.signatures[0];
                // getPublicKey is reached through reflection; a null result leaves the return
                // value null.
                PublicKey pubKey =
                        (PublicKey) Reflection.invoke(Signature.class, "getPublicKey", 
                                appSignature, new Class[0], new Object[0]);
                if (null != pubKey) {
                    // Base64.DEFAULT inserts line breaks, so the string contains newlines;
                    // computeAppSign hashes this exact text, so changing the flags changes the
                    // computed app signature.
                    byte [] encodeBytes = Base64.encode(pubKey.getEncoded(), Base64.DEFAULT);
                    base64PubString = new String(encodeBytes);
                }
            }

        } catch (PackageManager.NameNotFoundException ex) {
            Logger.e("SecurityKeyProxy", "NameNotFoundException", ex);
        } catch (Exception e) {
            Logger.e("SecurityKeyProxy", "Exception", e);
        }

        return base64PubString;
    }

    @Override
    public VivoSecurityKeyResult vivoSecurityKeySKDecrypt(int appUID, 
                int keyVersion,
                byte[] encData) {
        // RSA with the SK key, so ciphertext is limited to 256 bytes.
        return decrypt(appUID, 2, KeyType.SK.getId(),
                    keyVersion, null, encData);
    }

    /**
     * 功能描述：AES解密接口</br> 接口说明：通过AES算法解密数据</br>
     * @param keyVersion -- int对象 要使用的密钥版本</br>
     * @param encData - byte[] -- 输入的解密数（最多200K+16）</br>
     * @return com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult -- VivoSecurityKeyResult
     */
    @Override
    public VivoSecurityKeyResult vivoSecurityKeyEKDecrypt(int appUID,
        int keyVersion,
        byte[] encData){
        // AES with the EK key; ciphertext may be up to 16 bytes longer than the 200 KB plaintext
        // limit.
        return decrypt(appUID, 1, KeyType.EK.getId(),
                keyVersion, null, encData);
    }

    public final VivoSecurityKeyResult decrypt(int appUID, int aesORrsa, int keyType,
                int keyVersion, String keyAlias, byte[] encData) {

        String signData = getSignaturePublicKey();
        String servicePackage = getCallerPackage();

        // Decryption bounds exceed encryption bounds: AES allows 204816 bytes (204800 plus 16),
        // RSA allows 256 bytes against 245 for encryption.
        if (null == encData || encData.length == 0
                || (aesORrsa == 1 && encData.length > 200 * 1024 + 16)
                || (aesORrsa == 2 && encData.length > 256)) {
            Logger.d("SecurityKeyProxy", "input data error");
            return new VivoSecurityKeyResult(-201);
        }

        OperateType operate = OperateType.DECRYPT;

        return operate(appUID, operate.ordinal(), aesORrsa, keyType,
                    servicePackage, keyVersion, keyAlias, signData, encData);
    }

    /**
     * SHA-256 over the bytes of the Base64 public key string in the platform default charset, then
     * Base64 via VivoBase64; returns "" when the key is missing or hashing throws.
     */
    public String computeAppSign() {
        String base64Sig = "";

        try {
            MessageDigest mdSign = MessageDigest.getInstance("SHA-256");

            String abs = getSignaturePublicKey();
            if (abs == null) return base64Sig;
            mdSign.update(abs.getBytes());

            byte[] appSig = mdSign.digest();

            base64Sig = VivoBase64.encodeBytes(appSig);

        } catch (NoSuchAlgorithmException ex) {
            Logger.e("SecurityKeyProxy", "Error: " + ex.getMessage(), ex);
        } catch (Exception ex) {
            Logger.e("SecurityKeyProxy", "Error: " + ex.getMessage(), ex);
        }

        return base64Sig;
    }

    public final VivoSecurityKeyResult operate(int appUID,
                    int operateType, int aesORrsa,
                    int keyType, String servicePackage,
                    int keyVersion, String keyAliasName,
                    String appSign, byte[] input) {
        // The parameter type array must match the remote method's signature in both order and
        // types, and the value array must follow the same order.
        Object obj = Reflection.invokeByClassName(
                remoteClassName, "vivoSecurityKeyOperate", remoteProxy,
                new Class[] { int.class, int.class, int.class, int.class,
                        String.class, int.class, String.class,
                        String.class, byte[].class },
                new Object[] { appUID, operateType, aesORrsa,
                        keyType, servicePackage, keyVersion,
                        keyAliasName, appSign, input });
        com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult result = null;

        // The reply may be either the cipher service's result class or the keymaster one; both
        // expose the same six fields, which are copied into this SDK's type.
        if (obj instanceof com.vivo.services.cipher.utils.VivoSecurityKeyResult) {
            com.vivo.services.cipher.utils.VivoSecurityKeyResult tmpResult =
                    (com.vivo.services.cipher.utils.VivoSecurityKeyResult) obj;
            result = new com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult(
                    tmpResult.resultCode,
                    tmpResult.operateData,
                    tmpResult.keyVersion,
                    tmpResult.uniqueId,
                    tmpResult.publicKeyHash,
                    tmpResult.needUpdateKey);
        }

        else if (obj instanceof android.security.keymaster.VivoSecurityKeyResult) {
            android.security.keymaster.VivoSecurityKeyResult tmpResult =
                    (android.security.keymaster.VivoSecurityKeyResult) obj;
            result = new com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult(
                    tmpResult.resultCode,
                    tmpResult.operateData,
                    tmpResult.keyVersion,
                    tmpResult.uniqueId,
                    tmpResult.publicKeyHash,
                    tmpResult.needUpdateKey);
        }

        // Null replies and any other type map to -1000, so callers always receive a non-null
        // result.
        return (result == null) ? (new com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult(-1000)) : result;
    }

    /**
     * 功能描述：导出可信设备密钥</br>
     * 接口说明：导出可信设备密钥</br>
     *
     * @param keyType keyType -- 密钥类型</br>
     *@return VivoSecurityKeyResult
     */
    @Override
    public VivoSecurityKeyResult vivoSecurityKeyExportKey(int appUID,
                int keyType){
        String signData = getSignaturePublicKey();
        String servicePackage = getCallerPackage();

        // No algorithm, key version, alias or payload is sent; only keyType selects what is
        // exported.
        OperateType operate = OperateType.EXPORT_KEY;

        return operate(appUID, operate.ordinal(), 0, keyType,
                servicePackage, 0, null, signData, null);
    }

    /**
     * 功能描述：更新密钥 </br> 接口说明：更新密钥 </br>
     * @param keyType keyType -- 密钥类型</br>
     * @param verifyData - byte[] -- 用于升级验签的数据</br>
     * @return com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult -- VivoSecurityKeyResult
     */
    @Override
    public VivoSecurityKeyResult vivoSecurityKeyUpdate(int appUID,
                int keyType, byte[] verifyData){
        String signData = getSignaturePublicKey();
        String servicePackage = getCallerPackage();

        // Only null is rejected; an empty array is passed through to the service.
        if (null == verifyData) {
            Logger.d("SecurityKeyProxy",
                    "input data error");
            return new VivoSecurityKeyResult(-201);
        }

        OperateType operate = OperateType.UPDATE;

        return operate(appUID, operate.ordinal(), 0,
                keyType, servicePackage, 0, null, signData, verifyData);
    }


    /**
     * 功能描述：使用公钥进行验签</br>
     * 接口说明：进行验签</br>
     * @param keyVersion keyVersion - 密钥版本</br>
     * @param data data - byte[] -- 待验签数据</br>
     */
    @Override
    public VivoSecurityKeyResult vivoSecurityKeyVKVerify(int appUID,
                int keyVersion,
				byte[] data){
        String signData = getSignaturePublicKey();
        String servicePackage = getCallerPackage();

        // Allows up to 205056 bytes (204800 plus 256); null or empty data gives -201.
        if (null == data || data.length == 0
                || data.length > 200 * 1024 + 256) {
            Logger.d("SecurityKeyProxy",
                    "input data error");
            return new VivoSecurityKeyResult(-201);
        }

        OperateType operate = OperateType.VERIFY;

        // KeyType.VK's id (4) is passed as keyType.
        return operate(appUID, operate.ordinal(), 0, KeyType.VK.getId(),
                servicePackage, keyVersion, null, signData, data);
    }
       
}
