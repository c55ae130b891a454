/*
 * Holds only a public static, mutable slot for one AccountSdkCore instance.
 */
package app.account;

/**
 * 账号SDK核心
 */
public final class AccountSdkCore {

    public static AccountSdkCore INSTANCE;
}
