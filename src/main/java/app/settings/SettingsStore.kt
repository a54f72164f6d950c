package app.settings

import com.blankj.utilcode.util.h1_2
import com.torverex.cjkdldq.net.bean.user.LoginBean
import com.tencent.mmkv.MMKV
import model.ClickConfig
import model.ConfigBeanList
import model.IntervalConfig
import model.TeachConfig
import model.TimeBean

/**
 * Process-wide key-value store. Each getter supplies its own default, so a key that was never
 * written reads back as that default.
 */
object SettingsStore {

    /**
     * Created when the object is first used, so MMKV must already be initialized before any call
     * into this object.
     */
    val store_ =  MMKV.defaultMMKV()

    /**
     * The super, sync and simple modes each keep their own time, select, configuration and check
     * keys. They share the defaults TimeBean(0, 5, 0), ClickConfig(0, 1000, 500, false), an empty
     * ConfigBeanList and check value 1.
     */
    fun getSuperTime(): TimeBean? = store_.decodeParcelable("superTime", TimeBean::class.java, TimeBean(0, 5, 0))

    fun setSuperTime(value: TimeBean?) {
        store_.encode("superTime", value)
    }

    /**
     * The !! relies on the supplied default when "superSelect" was never written.
     */
    fun getSuperSelect(): ClickConfig = store_.decodeParcelable("superSelect", ClickConfig::class.java,
        ClickConfig(0,1000,500,false))!!

    fun setSuperSelect(value: ClickConfig) {
        store_.encode("superSelect", value)
    }

    fun getSuperConfiguration(): ConfigBeanList? = store_.decodeParcelable("superConfiguration", ConfigBeanList::class.java,
        ConfigBeanList(ArrayList()))

    fun setSuperConfiguration(value: ConfigBeanList?) {
        // value!! throws on null, so passing null never clears the stored list. The same applies
        // to every check and configuration setter below.
        store_.encode("superConfiguration", value!!)
    }

    /**
     * Each mode keeps its own time and count limit pair, with defaults of 300 and 100.
     */
    fun getClickSuperTimeLimit() = store_.decodeLong("clickSuperTimeLimit",300)

    fun setClickSuperTimeLimit(value: Long) {
        store_.encode("clickSuperTimeLimit",value)
    }

    fun getClickSuperCountLimit() = store_.decodeLong("clickSuperCountLimit",100)

    fun setClickSuperCountLimit(value: Long) {
        store_.encode("clickSuperCountLimit",value)
    }


    /**
     * Declared nullable, but decodeInt returns a plain Int and falls back to 1 when the key is
     * absent.
     */
    fun getSuperCheck(): Int? = store_.decodeInt("superCheck",1)

    fun setSuperCheck(value: Int?) {
        store_.encode("superCheck", value!!)
    }

    fun getSyncTime(): TimeBean? = store_.decodeParcelable("syncTime", TimeBean::class.java, TimeBean(0, 5, 0))

    fun setSyncTime(value: TimeBean?) {
        store_.encode("syncTime", value)
    }

    fun getSyncSelect(): ClickConfig = store_.decodeParcelable("syncSelect", ClickConfig::class.java,
        ClickConfig(0,1000,500,false))!!

    fun setSyncSelect(value:ClickConfig) {
        store_.encode("syncSelect", value)
    }

    fun getSyncConfiguration(): ConfigBeanList? = store_.decodeParcelable("syncConfiguration", ConfigBeanList::class.java,
        ConfigBeanList(ArrayList()))
    fun setSyncConfiguration(value:ConfigBeanList?) {
        store_.encode("syncConfiguration", value!!)
    }

    fun getSyncCheck(): Int? = store_.decodeInt("syncCheck",1)

    fun setSyncCheck(value: Int?) {
        store_.encode("syncCheck", value!!)
    }

    fun getClickSyncTimeLimit() = store_.decodeLong("clickSyncTimeLimit",300)

    fun setClickSyncTimeLimit(value: Long) {
        store_.encode("clickSyncTimeLimit",value)
    }

    fun getClickSyncCountLimit() = store_.decodeLong("clickSyncCountLimit",100)

    fun setClickSyncCountLimit(value: Long) {
        store_.encode("clickSyncCountLimit",value)
    }

    fun getSimpleTime(): TimeBean? = store_.decodeParcelable("simpleTime", TimeBean::class.java, TimeBean(0, 5, 0))

    fun setSimpleTime(value: TimeBean?) {
        store_.encode("simpleTime", value)
    }

    fun getSimpleSelect(): ClickConfig = store_.decodeParcelable("simpleSelect", ClickConfig::class.java,
        ClickConfig(0,1000,500,false))!!

    fun setSimpleSelect(value:ClickConfig) {
        store_.encode("simpleSelect", value)
    }

    fun getSimpleConfiguration(): ConfigBeanList? = store_.decodeParcelable("simpleConfiguration", ConfigBeanList::class.java,
        ConfigBeanList(ArrayList()))


    fun getSimpleCheck(): Int? = store_.decodeInt("simpleCheck",1)

    fun setSimpleCheck(value: Int?) {
        store_.encode("simpleCheck", value!!)
    }

    /**
     * Writes the same "simpleConfiguration" key that getSimpleConfiguration reads. Both sides must
     * change together.
     */
    fun setSimpleConfiguration(value:ConfigBeanList?) {
        store_.encode("simpleConfiguration", value!!)
    }

    fun getFirstRequestPermission() = store_.decodeInt("firstRequestPermission",0)

    fun setFirstRequestPermission(value:Int) {
        store_.encode("firstRequestPermission", value)
    }

    /**
     * The stored key is "isADStatic", not the function name. Renaming the key would lose values
     * already saved.
     */
    fun getAdStatic() = store_.decodeInt("isADStatic",1)

    fun setAdStatic(value:Int) {
        store_.encode("isADStatic", value)
    }

    fun getAdTime() = store_.decodeLong("adTime",0)

    fun setAdTime(value:Long) {
        store_.encode("adTime", value)
    }

    /**
     * Only a flag. This object never clears the store itself.
     */
    fun getNeedClearMmkv() = store_.decodeBool("isNeedClearMMKV",false)

    fun setNeedClearMmkv(value:Boolean) {
        store_.encode("isNeedClearMMKV", value)
    }


    /**
     * All three teach flags default to false when nothing is stored.
     */
    fun getNeedTeach(): TeachConfig = store_.decodeParcelable("isNeedTeach", TeachConfig::class.java,
        TeachConfig(need = false, accessibility = false, runningWindows = false))!!

    fun setNeedTeach(value:TeachConfig) {
        store_.encode("isNeedTeach", value)
    }



    fun getFirstStartDeclaration() = store_.decodeInt("firstStartDeclaration",0)

    fun setFirstStartDeclaration(value:Int) {
        store_.encode("firstStartDeclaration", value)
    }


    fun getAgreeEnter() = store_.decodeBool("agreeEnter",false)

    fun setAgreeEnter(value:Boolean) {
        store_.encode("agreeEnter", value)
    }

    /**
     * Returns "" when absent. UuidUtils treats an empty value as not stored.
     */
    fun getAndroidId(): String? =  store_.decodeString("androidID","")

    fun setAndroidId(value:String?) {
        store_.encode("androidID", value)
    }


    /**
     * Once a non-empty value is stored here, UuidUtils.getDeviceUuid returns it instead of
     * generating a new one.
     */
    fun getCustomDeviceUuid(): String? =  store_.decodeString("customDeviceUUID","")

    fun setCustomDeviceUuid(value:String?) {
        store_.encode("customDeviceUUID", value)
    }

    fun getOrderId(): String? =  store_.decodeString("orderId","")

    fun setOrderId(value:String?) {
        store_.encode("orderId", value)
    }
    fun getVipSelected() = store_.decodeInt("vipSelected",1)

    fun setVipSelected(value:Int) {
        store_.encode("vipSelected", value)
    }

    fun getVipTime() = store_.decodeLong("vipTime",0)

    fun setVipTime(value:Long) {
        store_.encode("vipTime", value)
    }

    fun getDiscountTime() = store_.decodeLong("discountTime",0)

    fun setDiscountTime(value:Long) {
        store_.encode("discountTime", value)
    }

    fun getVipForever() = store_.decodeBool("vipForever", false)

    fun setVipForever(value:Boolean) {
        store_.encode("vipForever", value)
    }

    fun getVipShow() = store_.decodeBool("vipShow", false)

    fun setVipShow(value:Boolean) {
        store_.encode("vipShow", value)
    }

    fun getVipState() = store_.decodeBool("vipState", false)

    fun setVipState(value:Boolean) {
        store_.encode("vipState", value)
    }



    fun getClickSliderSize() = store_.decodeFloat("clickSliderSize", 1.0f)

    fun setClickSliderSize(value:Float) {
        store_.encode("clickSliderSize", value)
    }
    /**
     * 设置点击手势大小
     */
    fun getClickHandSize() = store_.decodeInt("clickHandSize", h1_2.b(33f))

    fun setClickHandSize(value:Int) {
        store_.encode("clickHandSize", value)
    }

    fun getClickHandNumSize() = store_.decodeInt("clickHandNumSize", h1_2.b(5f))

    fun setClickHandNumSize(value:Int) {
        store_.encode("clickHandNumSize", value)
    }

    fun getClickSideBarSize() = store_.decodeInt("clickSideBarSize",1)

    fun setClickSideBarSize(value:Int) {
        store_.encode("clickSideBarSize", value)
    }

    /**
     * 点击手势间隔时间
     */

    fun getClickHandClickIntervalMs(): IntervalConfig = store_.decodeParcelable("clickHandClickIntervalMs", IntervalConfig::class.java,
        IntervalConfig(100, 500))!!

    fun setClickHandClickIntervalMs(value:IntervalConfig) {
        store_.encode("clickHandClickIntervalMs", value)
    }

    /**
     * All three hand interval keys share the default IntervalConfig(100, 500).
     */
    fun getClickHandSuperClickIntervalMs(): IntervalConfig = store_.decodeParcelable("clickHandSuperClickIntervalMs", IntervalConfig::class.java,
        IntervalConfig(100, 500))!!

    fun setClickHandSuperClickIntervalMs(value:IntervalConfig) {
        store_.encode("clickHandSuperClickIntervalMs", value)
    }

    fun getClickHandSyncClickIntervalMs(): IntervalConfig = store_.decodeParcelable("clickHandSyncClickIntervalMs", IntervalConfig::class.java,
        IntervalConfig(100, 500))!!

    fun setClickHandSyncClickIntervalMs(value:IntervalConfig) {
        store_.encode("clickHandSyncClickIntervalMs", value)
    }

    fun getClickTimeLimit() = store_.decodeLong("clickTimeLimit",300)

    fun setClickTimeLimit(value: Long) {
        store_.encode("clickTimeLimit",value)
    }

    fun getClickCountLimit() = store_.decodeLong("clickCountLimit",100)

    fun setClickCountLimit(value: Long) {
        store_.encode("clickCountLimit",value)
    }

    /**
     * The default holds empty strings, -1 and 0 in place of a stored login.
     */
    fun getLoginBean(): LoginBean = store_.decodeParcelable("loginBean", LoginBean::class.java,
        LoginBean("","",-1,"",0,-1))!!

    fun setLoginBean(value:LoginBean) {
        store_.encode("loginBean", value)
    }

    fun getSignInCount() = store_.decodeInt("signInCount",0)

    fun setSignInCount(value:Int) {
        store_.encode("signInCount", value)
    }


}
