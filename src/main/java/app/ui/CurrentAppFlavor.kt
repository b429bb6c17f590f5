package app.ui

import app.theme2.AppFlavor
import app.theme2.AppFlavorCompanion

/** The flavor this build was made for (as Koin and MainNavActivity resolve it). */
fun currentAppFlavor(): AppFlavor = AppFlavorCompanion.findFlavor()
