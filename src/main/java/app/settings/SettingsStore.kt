/*
 * Persists app settings as typed properties over the default MMKV instance. Each getter decodes
 * its key on every access and keeps no in-memory copy. When the key is absent the getter returns
 * the given default, so a fresh install reads those defaults. Each setter encodes straight back
 * under the same key. The super, sync and simple groups each keep a TimeBean, a ClickConfig, a
 * ConfigBeanList and a check value under their own keys, so writing one group never touches
 * another.
 */
package app.settings

import com.blankj.utilcode.util.SizeUtils
import com.torverex.cjkdldq.net.bean.user.LoginBean
import com.tencent.mmkv.MMKV
import bean.ClickConfig
import bean.ConfigBeanList
import bean.IntervalConfig
import bean.TeachConfig
import bean.TimeBean

object SettingsStore {

    /**
     * Obtained once, when the object is first accessed, so MMKV has to be initialised before any
     * property here is read or written.
     */
    val store_ =  MMKV.defaultMMKV()

    /**
     * Each read decodes a new TimeBean, so mutating the returned object changes nothing stored;
     * callers must assign the whole object back through the setter.
     */
    var superTime: TimeBean? get() = store_.decodeParcelable("superTime", TimeBean::class.java, TimeBean(0, 5, 0))

    set(value) {
        store_.encode("superTime", value)
    }

    /**
     * Defaults apply per key, so a stored superTime says nothing about whether superSelect has
     * been stored; each falls back on its own.
     */
    var superSelect: ClickConfig get() = store_.decodeParcelable("superSelect", ClickConfig::class.java,
        ClickConfig(0,1000,500,false))!!

    set(value) {
        store_.encode("superSelect", value)
    }

    /**
     * An unset configuration reads as a ConfigBeanList wrapping a new empty ArrayList, not as
     * null, despite the nullable type.
     */
    var superConfiguration: ConfigBeanList? get() = store_.decodeParcelable("superConfiguration", ConfigBeanList::class.java,
        ConfigBeanList(ArrayList()))

    set(value) {
        // value!! throws on null, so passing null never clears the stored list. The same applies
        // to every configuration setter below.
        store_.encode("superConfiguration", value!!)
    }

    /**
     * Time and count limits exist three times (super, sync and the plain click* pair further down)
     * under distinct keys, all defaulting to 300 and 100; changing one default leaves the others
     * as they are.
     */
    var clickSuperTimeLimit: Long get() = store_.decodeLong("clickSuperTimeLimit",300)

    set(value) {
        store_.encode("clickSuperTimeLimit",value)
    }

    var clickSuperCountLimit: Long get() = store_.decodeLong("clickSuperCountLimit",100)

    set(value) {
        store_.encode("clickSuperCountLimit",value)
    }


    /**
     * decodeInt returns a plain Int and falls back to 1 when the key is absent.
     */
    var superCheck: Int get() = store_.decodeInt("superCheck",1)

    set(value) {
        store_.encode("superCheck", value)
    }

    /**
     * Same shape and defaults as the super group, but under sync* keys.
     */
    var syncTime: TimeBean? get() = store_.decodeParcelable("syncTime", TimeBean::class.java, TimeBean(0, 5, 0))

    set(value) {
        store_.encode("syncTime", value)
    }

    var syncSelect: ClickConfig get() = store_.decodeParcelable("syncSelect", ClickConfig::class.java,
        ClickConfig(0,1000,500,false))!!

    set(value) {
        store_.encode("syncSelect", value)
    }

    var syncConfiguration: ConfigBeanList? get() = store_.decodeParcelable("syncConfiguration", ConfigBeanList::class.java,
        ConfigBeanList(ArrayList()))
    set(value) {
        store_.encode("syncConfiguration", value!!)
    }

    var syncCheck: Int get() = store_.decodeInt("syncCheck",1)

    set(value) {
        store_.encode("syncCheck", value)
    }

    var clickSyncTimeLimit: Long get() = store_.decodeLong("clickSyncTimeLimit",300)

    set(value) {
        store_.encode("clickSyncTimeLimit",value)
    }

    var clickSyncCountLimit: Long get() = store_.decodeLong("clickSyncCountLimit",100)

    set(value) {
        store_.encode("clickSyncCountLimit",value)
    }

    /**
     * Same shape and defaults again, under simple* keys.
     */
    var simpleTime: TimeBean? get() = store_.decodeParcelable("simpleTime", TimeBean::class.java, TimeBean(0, 5, 0))

    set(value) {
        store_.encode("simpleTime", value)
    }

    var simpleSelect: ClickConfig get() = store_.decodeParcelable("simpleSelect", ClickConfig::class.java,
        ClickConfig(0,1000,500,false))!!

    set(value) {
        store_.encode("simpleSelect", value)
    }

    var simpleConfiguration: ConfigBeanList? get() = store_.decodeParcelable("simpleConfiguration", ConfigBeanList::class.java,
        ConfigBeanList(ArrayList()))
    /**
     * The setter writes the same "simpleConfiguration" key that the getter reads. Both sides must
     * change together.
     */
    set(value) {
        store_.encode("simpleConfiguration", value!!)
    }


    var simpleCheck: Int get() = store_.decodeInt("simpleCheck",1)

    set(value) {
        store_.encode("simpleCheck", value)
    }


    var firstRequestPermission: Int get() = store_.decodeInt("firstRequestPermission",0)

    set(value) {
        store_.encode("firstRequestPermission", value)
    }

    /**
     * The stored key ("isADStatic") differs from the property name. Renaming only the property
     * keeps existing data, but changing the key string orphans stored values, and reads fall back
     * to 1.
     */
    var adStatic: Int get() = store_.decodeInt("isADStatic",1)

    set(value) {
        store_.encode("isADStatic", value)
    }

    var adTime: Long get() = store_.decodeLong("adTime",0)

    set(value) {
        store_.encode("adTime", value)
    }

    /**
     * Only the flag lives here; nothing in this object clears the store itself.
     */
    var needClearMmkv: Boolean get() = store_.decodeBool("isNeedClearMMKV",false)

    set(value) {
        store_.encode("isNeedClearMMKV", value)
    }


    /**
     * A fresh install reads a TeachConfig with all three flags false.
     */
    var needTeach: TeachConfig get() = store_.decodeParcelable("isNeedTeach", TeachConfig::class.java,
        TeachConfig(need = false, accessibility = false, runningWindows = false))!!

    set(value) {
        store_.encode("isNeedTeach", value)
    }



    var firstStartDeclaration: Int get() = store_.decodeInt("firstStartDeclaration",0)

    set(value) {
        store_.encode("firstStartDeclaration", value)
    }


    var isAgreeEnter: Boolean get() = store_.decodeBool("agreeEnter",false)

    set(value) {
        store_.encode("agreeEnter", value)
    }

    /**
     * Defaults to an empty string, so callers test isNotEmpty rather than null; UuidUtils treats
     * empty as not yet stored.
     */
    var androidId: String? get() =  store_.decodeString("androidID","")

    set(value) {
        store_.encode("androidID", value)
    }


    /**
     * Filled in by UuidUtils.getDeviceUuid the first time it finds this empty; after that the
     * stored value is returned without being regenerated.
     */
    var customDeviceUuid: String? get() =  store_.decodeString("customDeviceUUID","")

    set(value) {
        store_.encode("customDeviceUUID", value)
    }

    var orderId: String? get() =  store_.decodeString("orderId","")

    set(value) {
        store_.encode("orderId", value)
    }
    var vipSelected: Int get() = store_.decodeInt("vipSelected",1)

    set(value) {
        store_.encode("vipSelected", value)
    }

    var vipTime: Long get() = store_.decodeLong("vipTime",0)

    set(value) {
        store_.encode("vipTime", value)
    }

    var discountTime: Long get() = store_.decodeLong("discountTime",0)

    set(value) {
        store_.encode("discountTime", value)
    }

    /**
     * The three VIP flags are independent keys, each false until written; nothing here keeps them
     * consistent with one another or with vipTime.
     */
    var isVipForever: Boolean get() = store_.decodeBool("vipForever", false)

    set(value) {
        store_.encode("vipForever", value)
    }

    var isVipShow: Boolean get() = store_.decodeBool("vipShow", false)

    set(value) {
        store_.encode("vipShow", value)
    }

    var isVipState: Boolean get() = store_.decodeBool("vipState", false)

    set(value) {
        store_.encode("vipState", value)
    }



    var clickSliderSize: Float get() = store_.decodeFloat("clickSliderSize", 1.0f)

    set(value) {
        store_.encode("clickSliderSize", value)
    }
    /**
     * 设置点击手势大小
     */
    var clickHandSize: Int get() = store_.decodeInt("clickHandSize", SizeUtils.dp2px(33f))

    set(value) {
        store_.encode("clickHandSize", value)
    }

    /**
     * While the key is absent, the fallback is converted from dp with SizeUtils.dp2px on every
     * read. The default pixel size therefore depends on screen density, whereas a stored value
     * stays in pixels as written.
     */
    var clickHandNumSize: Int get() = store_.decodeInt("clickHandNumSize", SizeUtils.dp2px(5f))

    set(value) {
        store_.encode("clickHandNumSize", value)
    }

    var clickSideBarSize: Int get() = store_.decodeInt("clickSideBarSize",1)

    set(value) {
        store_.encode("clickSideBarSize", value)
    }

    /**
     * 点击手势间隔时间
     */

    var clickHandClickIntervalMs: IntervalConfig get() = store_.decodeParcelable("clickHandClickIntervalMs", IntervalConfig::class.java,
        IntervalConfig(100, 500))!!

    set(value) {
        store_.encode("clickHandClickIntervalMs", value)
    }

    /**
     * The super and sync variants use their own keys, with the same IntervalConfig(100, 500)
     * default as the plain interval above.
     */
    var clickHandSuperClickIntervalMs: IntervalConfig get() = store_.decodeParcelable("clickHandSuperClickIntervalMs", IntervalConfig::class.java,
        IntervalConfig(100, 500))!!

    set(value) {
        store_.encode("clickHandSuperClickIntervalMs", value)
    }

    var clickHandSyncClickIntervalMs: IntervalConfig get() = store_.decodeParcelable("clickHandSyncClickIntervalMs", IntervalConfig::class.java,
        IntervalConfig(100, 500))!!

    set(value) {
        store_.encode("clickHandSyncClickIntervalMs", value)
    }

    var clickTimeLimit: Long get() = store_.decodeLong("clickTimeLimit",300)

    set(value) {
        store_.encode("clickTimeLimit",value)
    }

    var clickCountLimit: Long get() = store_.decodeLong("clickCountLimit",100)

    set(value) {
        store_.encode("clickCountLimit",value)
    }

    /**
     * With nothing stored, the getter yields a placeholder LoginBean built from empty strings and
     * -1/0 fields. Callers always get a non-null object and must inspect its fields to tell that
     * no login is stored.
     */
    var loginBean: LoginBean get() = store_.decodeParcelable("loginBean", LoginBean::class.java,
        LoginBean("","",-1,"",0,-1))!!

    set(value) {
        store_.encode("loginBean", value)
    }

    var signInCount: Int get() = store_.decodeInt("signInCount",0)

    set(value) {
        store_.encode("signInCount", value)
    }


}
