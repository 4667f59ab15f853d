/*
 * Declares a callback that receives a boolean outcome paired with a string.
 */
package by.synoza.pks.client.ui.ui.utils.callback

interface CallBackPairResult : MyParceble{
    fun back(result: Pair<Boolean,String>)
}
