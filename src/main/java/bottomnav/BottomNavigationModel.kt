package bottomnav

/** The bottom navigation's model its observer is built with (NavGraphBuilderContent type 0); no member is read. */
class BottomNavigationModel
