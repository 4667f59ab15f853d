/*
 * Turns catalog DTOs into Catalog records, rounding prices to two decimals and working out the
 * final price after a percentage discount. convertCatalogList walks each DTO in order and calls
 * convertCategories for that item's categories, so every Catalog gets its own new category list
 * and the output keeps the input order.
 */
package by.synoza.pks.storage.model.convertor

import by.synoza.pks.storage.model.catalog.db.catalog.Catalog
import by.synoza.pks.storage.model.catalog.db.catalog.CategoriesCatalog
import by.synoza.pks.storage.model.catalog.dto.CatalogDto
import by.synoza.pks.storage.model.catalog.dto.CategoriesDto
import java.math.BigDecimal
import java.math.RoundingMode

object ConvertForDto {
    /**
     * Copies id, external_id and name of each DTO into a new CategoriesCatalog; an empty input
     * gives an empty list.
     */
    private fun convertCategories(listCategoriesDto: List<CategoriesDto>): List<CategoriesCatalog> {
        val list = ArrayList<CategoriesCatalog>()
        listCategoriesDto.map {
            list.add(
                CategoriesCatalog(
                    id=it.id,
                    external_id=it.external_id,
                    name=it.name
                ))
        }

        return list
    }

    fun convertCatalogList(listDto: List<CatalogDto>): List<Catalog>{
        val list = ArrayList<Catalog>()
        listDto.map {
            // The final price comes from the tax-inclusive price rounded HALF_UP to two places:
            // for example 12.50 with discount 10 gives 1.25 off and 11.25 final.
            val taxWithPercent = it.priceWithTax.setScale(2, RoundingMode.HALF_UP)
            // discount is a percentage of the price with tax
            val discountPrice = ((taxWithPercent * it.discount) / BigDecimal(100.0)).setScale(2, RoundingMode.HALF_UP)
                .setScale(2, RoundingMode.HALF_UP)
            val priceWithDiscount = taxWithPercent.subtract(discountPrice)

                // priceWithTax is stored exactly as received, while price is stored as a
                // two-decimal string.
                list.add(
                    Catalog(
                        id=it.id,
                        name=it.name,
                        code=it.code,
                        type=it.code_type.toInt(),
                        quantityInStock=it.quantity,
                        price=it.price.setScale(2, RoundingMode.HALF_UP).toString(),
                        category=convertCategories(it.categories),
                        info="",
                        allowNegative=it.allowNegative,
                        isWeight=it.weight,
                        article=it.article,
                        taxRate=it.tax_rate,
                        priceWithTax = it.priceWithTax,
                        priceFinish = priceWithDiscount,
                        discount = it.discount
                    )
                )
        }
        return list
    }
}
