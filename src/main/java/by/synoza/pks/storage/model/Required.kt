package by.synoza.pks.storage.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the revocation-list update check: whether the lists must be downloaded again.
 */
data class Required(
    @SerializedName("required") val required: Boolean = false
)
