/*
 * Serves two jobs, and the declaration field decides which one works. In the first constructor,
 * declaration holds a package fragment provider, and resolveClassByJvmName uses it to find class
 * descriptors for Java classes. In the no-argument constructor, which getInstance uses,
 * declaration starts as null. updateLanguage then fills it with a VoiceSession and pushes the
 * default locale to that session's engine. Each method casts declaration to the type it needs, so
 * resolveClassByJvmName needs the provider, and updateLanguage needs null or a VoiceSession.
 */
package app.asr

import com.vivo.accessibility.BaseApplication
import com.vivo.speechsdk.api.SpeechSdk
import app.tts.TtsSdkStatus
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider as JavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache as ResolverCache
import app.sdk.SdkStatusHolder
import app.speech.LanguageEngine
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import helpers.DebugLog
import app.util.LogUtil2
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

internal class LanguageCallback {

    /**
     * Set by each constructor to something different: ResolverCache.EMPTY, the thread that built
     * the object, or the string "LanguageHelper".
     */
    @JvmField
    val tag: Any?

    @JvmField
    var declaration: Any? = null

    constructor(provider: JavaPackageFragmentProvider) {
        declaration = provider
        tag = ResolverCache.EMPTY
    }

    constructor(declaration: Any?) {
        this.declaration = declaration
        tag = Thread.currentThread()
    }

    constructor() {
        tag = "LanguageHelper"
    }

    /**
     * Works recursively. A nested class is looked up by its simple name in the inner-class scope
     * of its resolved outer class. For Outer.Inner, Outer is resolved first and its scope is then
     * asked for "Inner". Returns null as soon as any level finds nothing. The jClass.fqName value
     * must not be null, or the !! throws.
     */
    fun resolveClassByJvmName(jClass: JavaClass): ClassDescriptor? {
        val name: FqName = jClass.fqName!!
        val kind: LightClassOriginKind? = LightClassOriginKind.SOURCE
        // kind 恒不为 null，此分支不会执行
        if (kind == null) {
            tag as ResolverCache
            return null
        }
        val outerClass: JavaClass? = jClass.outerClass
        return if (outerClass != null) {
            val outerDescriptor = resolveClassByJvmName(outerClass)
            val classifier = outerDescriptor?.unsubstitutedInnerClassesScope?.getContributedClassifier(
                jClass.name,
                NoLookupLocation.FROM_JAVA_LOADER
            ) as? ClassDescriptor
            classifier
        } else {
            // For a top-level class such as a.b.C, name.parent() is a.b, and only the first
            // fragment found for that package is searched.
            val packageFragment = (declaration as JavaPackageFragmentProvider)
                .getPackageFragments(name.parent())
                .firstOrNull()
            val descriptor = packageFragment?.let {
                it.getMemberScope().getContributedClassifier(jClass.name, NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
            }
            descriptor
        }
    }

    fun updateLanguage() {
        LogUtil2.logError("LanguageHelper", "updateFreeDes")
        // Builds the session only once. Its options field points back to this object, and that
        // value is later passed along with the language.
        if (declaration == null) {
            val context = BaseApplication.appContext
            val d1: VoiceSession = VoiceSession()
            d1.initCallback = VoiceSession.InitCallback(d1)
            d1.context = context
            d1.options = this@LanguageCallback
            declaration = d1
        }
        val lang: String = DebugLog.concat(
            Locale.getDefault().language, "_",
            Locale.getDefault().country
        )
        // This cast fails unless declaration is null on entry or already holds a VoiceSession.
        val session: VoiceSession = declaration as VoiceSession
        // 设置当前的语言
        session.voiceName = lang
        // 更新语言
        val engine: LanguageEngine? = session.engine
        val param: LanguageCallback? = session.options
        // The engine counts as ready only when its inner engine reports isInit as true. Otherwise
        // the SDK status decides the next step.
        if (engine != null && engine.engine?.isInit == true &&
            param != null
        ) {
            session.engine.sendLanguageSynchronized(
                session.voiceName,
                param
            )
        } else {
            val sdkStatus: TtsSdkStatus? = SdkStatusHolder.getInstance().status
            // A missing status counts as 0, which leads to SDK initialization.
            val status: Int = if (sdkStatus != null) sdkStatus.status else 0
            LogUtil2.logError("HearLanguageController", "initAsrSdkReal : $status")
            // For status 0 the SDK is started. For status 2 networking is enabled and an engine is
            // created or reused. Any other status only logs a warning, and the language is not
            // sent.
            if (status == 0) {
                val initCallback: VoiceSession.InitCallback = session.initCallback
                session.initSdk(session.context, true, initCallback)
            } else if (status == 2) {
                SpeechSdk.setNetEnable(true)
                // A newly created engine is given the language at once if param is not null.
                // Otherwise the existing engine is reused.
                if (session.engine == null) {
                    val languageEngine: LanguageEngine = LanguageEngine()
                    session.engine = languageEngine
                    if (param != null) {
                        languageEngine.sendLanguageSynchronized(session.voiceName, param)
                    }
                } else {
                    param?.let {
                        engine?.sendLanguageSynchronized(
                            session.voiceName,
                            it
                        )
                    }
                }
            } else {
                LogUtil2.logWarning("HearLanguageController", "online sdk is initializing!")
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: LanguageCallback? = null

        @JvmStatic
        fun getInstance(): LanguageCallback {
            if (instance == null) {
                synchronized(LanguageCallback::class.java) {
                    if (instance == null) {
                        instance = LanguageCallback()
                    }
                }
            }

            return instance!!
        }
    }

}
