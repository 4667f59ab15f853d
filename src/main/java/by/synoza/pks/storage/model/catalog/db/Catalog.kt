package by.synoza.pks.storage.model.catalog.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * Описание товара
 */
@Entity
data class Catalog(
    @PrimaryKey val id: Long,
    val name: String,
    val code: String,
    val quantityInStock: BigDecimal,
    val price: String,
    val category: List<CategoriesCatalog>,
    val info: String
)
