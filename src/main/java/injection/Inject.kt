package injection

import org.koin.java.KoinJavaComponent

/** Koin's lazy lookup by class, typed by the class it is given. */
fun <T : Any> inject(clazz: Class<T>): Lazy<T> = KoinJavaComponent.inject(clazz)
