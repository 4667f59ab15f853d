/*
 * Adds one amount to the LoginTransaction fields; in JSON it is named sum and starts at 0.00, and
 * the class is also Java-serializable.
 */
package by.synoza.pks.client.ui.client.modelintent

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class OperationTransaction : LoginTransaction(), Serializable {

    @SerializedName("sum") var amount: BigDecimal = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP)
}
