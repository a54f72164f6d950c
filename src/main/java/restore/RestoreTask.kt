package restore

/** The video screen's name for the same task the picture screen uses. */
typealias RestoreTask = s3.RestoreTask
