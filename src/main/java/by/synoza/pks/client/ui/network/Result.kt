package by.synoza.pks.client.ui.network

/**
 * Holds either a successful value or an error.
 */
sealed class Result<out T>{

    /**
     * The non-null bound keeps a null success value out.
     */
    data class Success<out T : Any>(val data: T) : Result<T>()

    data class Error(val exception: Exception) : Result<Nothing>()


}
