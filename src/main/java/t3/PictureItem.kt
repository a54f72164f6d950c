package t3

/**
 * One cell of a picture grid. [pictureUri] is whatever Glide can load: a file path or a
 * content URI string.
 */
data class PictureItem(val type: String, val pictureUri: String)
