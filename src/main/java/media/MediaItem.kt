package media

/**
 * One cell of the video grid. [path] is the file path of the video, as the media store's DATA
 * column gives it.
 */
data class MediaItem(val type: String, val path: String)
