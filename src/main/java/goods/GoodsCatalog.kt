package goods

/**
 * The three VIP plans on sale. Each map is sent as it is in the createOrder body, on top of the
 * buyer, package_name and pay_platform keys.
 *
 * goods_title is the plan's length as "N天"; the longest plan has no "天" and is read as a
 * lifetime plan (the order query then grants 5 * 365 days and sets vipForever). total is the
 * price in yuan, each below the struck-out original price the purchase screen shows beside it.
 */
object GoodsCatalog {

    val goodsPlan1: Map<String, String> = mapOf(
        "goods_id" to "1",
        "goods_title" to "30天",
        "total" to "9.9"
    )

    val goodsPlan2: Map<String, String> = mapOf(
        "goods_id" to "2",
        "goods_title" to "365天",
        "total" to "29.9"
    )

    val goodsPlan3: Map<String, String> = mapOf(
        "goods_id" to "3",
        "goods_title" to "永久",
        "total" to "49.9"
    )
}
