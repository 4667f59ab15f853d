/*
 * Room entity for one catalog item; Room can persist its BigDecimal and category list fields only
 * through type converters.
 */
package by.synoza.pks.storage.model.catalog.db.catalog

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

@Entity
data class Catalog(
    @PrimaryKey
    val id : Long,
    val name : String,
    val code : Long,
    val type: Int,
    val quantityInStock: BigDecimal,
    val price : String,
    val category: List<CategoriesCatalog>,
    val info : String,
    val allowNegative : Boolean = true,
    val isWeight : Boolean = true,
    val article: String?,
    val taxRate: BigDecimal? = null,
    val priceWithTax: BigDecimal = BigDecimal.ZERO,
    val priceFinish: BigDecimal = BigDecimal.ZERO,
    val discount : BigDecimal = BigDecimal.ZERO
)
