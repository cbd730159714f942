package app.song2

import music.api.model.SongResponse

/**
 * 根据 [slotId] 在 contents 中查找并返回 contentUrl，
 * 找不到时按 [fileType] 查找。
 *
 * @return contentUrl，都找不到时返回 [fallback]
 */
fun SongResponse.resolveAssetPath(slotId: String, fileType: String, fallback: String = ""): String =
    contents
        ?.firstOrNull { it?.slotId == slotId }?.contentUrl
        ?: contents
            ?.firstOrNull { it?.fileType == fileType }?.contentUrl
        ?: fallback
