/*
 * Describes a cash box user by name, password, optional description and optional list of integer
 * permission codes.
 */
package by.synoza.pks.storage.model.users

import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

data class CashBoxUser(
    @PrimaryKey @JsonProperty("name") val name: String,
    @JsonProperty("description") val description: String?,
    @JsonProperty("password") val password: String,
    @JsonProperty("permissions") val permissions: List<Int>?
)
