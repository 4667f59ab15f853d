package by.synoza.pks.client.ui.ui.coommon

/**
 * Layout resource of a screen; BaseActivity and BaseFragment read it at run time to inflate the view.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Layout(val id: Int)
